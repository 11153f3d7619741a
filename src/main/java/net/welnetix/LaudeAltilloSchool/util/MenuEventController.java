package net.welnetix.LaudeAltilloSchool.util;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

/**
 * Slides the main screen's content aside to uncover the side menu under it, and back. The view
 * takes its new place at once; a short animation shows the move.
 */
public class MenuEventController {

	/** Share of the screen width the content moves aside when no place is given. */
	private static final float DEFAULT_OFFSET_SHARE = 0.75f;

	private static final long SLIDE_DURATION = 300;

	/**
	 * Moves the view right to x pixels from its original place, or by three quarters of the screen
	 * width when x is null.
	 */
	public static void open(Context context, View view, Integer x) {
		slideTo(view, x != null ? x.intValue()
				: (int) (Utils.getScreenWidth(context) * DEFAULT_OFFSET_SHARE));
	}

	/**
	 * Moves the view back to x, or to its original place when x is null.
	 */
	public static void close(Context context, View view, Integer x) {
		slideTo(view, x != null ? x.intValue() : 0);
	}

	/**
	 * Hides the soft keyboard shown for the window the view belongs to.
	 */
	public static void closeKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Places the view at translation x and animates it there from where it was.
	 */
	private static void slideTo(View view, float x) {
		float from = view.getTranslationX();
		view.setTranslationX(x);
		TranslateAnimation slide = new TranslateAnimation(from - x, 0, 0, 0);
		slide.setDuration(SLIDE_DURATION);
		view.startAnimation(slide);
	}
}
