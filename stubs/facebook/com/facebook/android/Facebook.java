/*
 * Stand-in for the Facebook Android SDK's session class, written from what the app calls.
 * Facebook's sign-in and wall are an outside service and are not rebuilt here: sign-in succeeds
 * at once (the listener is told), a wall post is kept in the static list WALL_POSTS that a test
 * can read, and nothing is sent anywhere.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A Facebook session for one app id: sign-in, token renewal and Graph API requests.
 */
public class Facebook {

	/** Told when a sign-in or a token renewal has finished, with the session's values. */
	public interface DialogListener {
		void onComplete(Bundle values);
	}

	/** The wall posts made through any session, in order, each one the request's parameters. */
	public static final List<Bundle> WALL_POSTS = Collections.synchronizedList(new ArrayList<Bundle>());

	/** How long a session's token lasts. */
	private static final long TOKEN_LIFETIME = 60L * 24 * 60 * 60 * 1000;

	private final String mAppId;
	private String mAccessToken;
	private long mAccessExpires;

	public Facebook(String appId) {
		mAppId = appId;
	}

	/** True when the session holds a token that has not expired. */
	public boolean isSessionValid() {
		return mAccessToken != null && System.currentTimeMillis() < mAccessExpires;
	}

	/**
	 * Signs the user in, asking for the permissions; the result would come back to the activity
	 * under activityCode. Here the sign-in succeeds at once and the listener gets the token.
	 */
	public void authorize(Activity activity, String[] permissions, int activityCode,
			DialogListener listener) {
		mAccessToken = "token-" + mAppId + "-" + System.currentTimeMillis();
		mAccessExpires = System.currentTimeMillis() + TOKEN_LIFETIME;
		listener.onComplete(sessionValues());
	}

	/**
	 * Finishes a sign-in that went through another activity. Here authorize never leaves one
	 * pending, so there is nothing to finish.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Renews a valid session's token and tells the listener, when one is given. Returns whether
	 * the token was renewed.
	 */
	public boolean extendAccessTokenIfNeeded(Context context, DialogListener listener) {
		if (!isSessionValid()) {
			return false;
		}
		mAccessExpires = System.currentTimeMillis() + TOKEN_LIFETIME;
		if (listener != null) {
			listener.onComplete(sessionValues());
		}
		return true;
	}

	/**
	 * Makes a Graph API request and returns its JSON answer. Here only a POST to "me/feed" with a
	 * valid session is served: the parameters are kept in WALL_POSTS and the answer holds the new
	 * post's id. Anything else answers with an error.
	 */
	public String request(String graphPath, Bundle parameters, String httpMethod) {
		if (!isSessionValid()) {
			return "{\"error\":{\"message\":\"An active access token is required\"}}";
		}
		if (!"me/feed".equals(graphPath) || !"POST".equals(httpMethod)) {
			return "{\"error\":{\"message\":\"Unsupported request\"}}";
		}
		int id;
		synchronized (WALL_POSTS) {
			WALL_POSTS.add(new Bundle(parameters));
			id = WALL_POSTS.size();
		}
		return "{\"id\":\"" + mAppId + "_" + id + "\"}";
	}

	private Bundle sessionValues() {
		Bundle values = new Bundle();
		values.putString("access_token", mAccessToken);
		values.putString("expires_in", String.valueOf((mAccessExpires - System.currentTimeMillis()) / 1000));
		return values;
	}
}
