package net.welnetix.LaudeAltilloSchool.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.welnetix.LaudeAltilloSchool.R;

/**
 * Small helpers shared by the screens: feedback, network state, screen sizes, sharing and mail.
 */
public class Utils {

	/** Length of the tap feedback vibration, in milliseconds. */
	private static final long VIBRATION_MILLIS = 40;

	/**
	 * Gives a short vibration as tap feedback.
	 */
	public static void vibrate(Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(VIBRATION_MILLIS);
		}
	}

	/**
	 * True when the device has an active network that is connected.
	 */
	public static boolean networkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The longer side of the screen in pixels, the largest size an image needs to be decoded at.
	 */
	public static int getLongestScreenDimension(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return Math.max(metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * The screen's current width in pixels.
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Converts a size in dip to pixels for this screen.
	 */
	public static int convertFromDipToPixels(Context context, int dips) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * The URI a thumbnail of a stored image is fetched from. The image fetcher scales what it
	 * downloads itself, so the thumbnail comes from the image's own URL; this URL is also the key
	 * the list's cache lookups by position rely on.
	 */
	public static String getUriForImageThumb(String imagePath) {
		return imagePath;
	}

	/**
	 * Offers a plain-text share of a title and a text through the system chooser.
	 *
	 * @param chooserTitle the chooser's title, or null for the system's default
	 */
	public static void share(Context context, String chooserTitle, String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, chooserTitle));
	}

	/**
	 * Opens a new mail in the user's mail app. With a null address the user picks the recipient;
	 * with a null body the mail starts empty.
	 */
	public static void requestSendMail(Context context, String to, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO,
				Uri.fromParts("mailto", to == null ? "" : to, null));
		if (to != null) {
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		if (body != null) {
			intent.putExtra(Intent.EXTRA_TEXT, body);
		}

		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			Debug.LogError(ex);
			Toast.makeText(context, "No hay ninguna aplicación de correo disponible",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Hides a view at once while it slides down out of sight; the parent keeps drawing the
	 * animation until it ends.
	 */
	public static void hideAndAnimateView(Context context, View view) {
		view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slideout_up_to_bottom));
		view.setVisibility(View.GONE);
	}

	/**
	 * Formats a time as a day/month/year date, e.g. "07/03/1998".
	 */
	public static String formatTimeString3(long millis) {
		return new SimpleDateFormat("dd/MM/yyyy").format(new Date(millis));
	}
}
