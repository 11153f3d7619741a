package net.welnetix.LaudeAltilloSchool.customcontrols;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.android.Facebook;

import org.json.JSONException;
import org.json.JSONObject;

import net.welnetix.LaudeAltilloSchool.model.FacebookWallPost;
import net.welnetix.LaudeAltilloSchool.util.Debug;

/**
 * A button that publishes FacebookWallPost entries on the user's Facebook wall through its own
 * Facebook session. The screen sets the click listener and calls init before using it, and hands
 * its sign-in results back through getFacebookIntance().authorizeCallback.
 */
public class FacebookButton extends Button implements ISocialContract {

	/** The app's id on Facebook. */
	private static final String FACEBOOK_APP_ID = "392000000000000";

	/** Permission needed to write on the user's wall. */
	private static final String[] PERMISSIONS = { "publish_stream" };

	private final Facebook mFacebook = new Facebook(FACEBOOK_APP_ID);
	private Activity mActivity;
	private int mRequestCode;

	public FacebookButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Binds the button to its screen; the sign-in result comes back to that activity under
	 * requestCode.
	 */
	public void init(Activity activity, int requestCode) {
		mActivity = activity;
		mRequestCode = requestCode;
	}

	/** The Facebook session the button signs in and publishes with. */
	public Facebook getFacebookIntance() {
		return mFacebook;
	}

	@Override
	public boolean isSessionValid() {
		return mFacebook.isSessionValid();
	}

	@Override
	public void LogInAndPublish(final IWallPost post) {
		mFacebook.authorize(mActivity, PERMISSIONS, mRequestCode, new Facebook.DialogListener() {

			@Override
			public void onComplete(Bundle values) {
				publishOnWall(post);
			}
		});
	}

	/**
	 * Posts the entry (a FacebookWallPost) to the user's feed off the main thread and tells the
	 * user how it went.
	 */
	@Override
	public void publishOnWall(IWallPost post) {
		FacebookWallPost entry = (FacebookWallPost) post;
		Bundle params = new Bundle();
		params.putString("name", entry.getTitleInfo());
		params.putString("caption", entry.getSubtitleInfo());
		params.putString("description", entry.getDescriptionInfo());
		params.putString("picture", entry.getURLMainPictureInfo());
		params.putString("link", entry.getLinkInfo());
		new PublishTask().execute(params);
	}

	/**
	 * Sends the feed request and reports success when the answer carries the new post's id.
	 */
	private class PublishTask extends AsyncTask<Bundle, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Bundle... params) {
			try {
				String response = mFacebook.request("me/feed", params[0], "POST");
				return new JSONObject(response).has("id");
			} catch (JSONException ex) {
				Debug.LogError(ex);
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean published) {
			Toast.makeText(getContext(), published ? "Publicado en Facebook"
					: "No se pudo publicar en Facebook", Toast.LENGTH_SHORT).show();
		}
	}
}
