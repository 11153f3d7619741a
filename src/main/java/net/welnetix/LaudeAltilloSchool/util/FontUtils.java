package net.welnetix.LaudeAltilloSchool.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.EnumMap;

/**
 * Applies the app's Anomoly typefaces, loaded once from assets/fonts and then kept.
 */
public class FontUtils {

	/** The faces shipped in assets/fonts. */
	public enum Font {
		ANOMOLY_REGULAR("fonts/Anomoly-Regular.ttf"),
		ANOMOLY_BLACK("fonts/Anomoly-Black.ttf");

		private final String mAssetPath;

		Font(String assetPath) {
			mAssetPath = assetPath;
		}
	}

	/** Tag that asks for the heavy face on a text view. */
	private static final String TAG_BOLD = "bold";

	private static final EnumMap<Font, Typeface> sTypefaces = new EnumMap<Font, Typeface>(Font.class);

	/**
	 * Returns the typeface of a face, loading it from the assets on first use.
	 */
	public static Typeface getTypeface(Context context, Font font) {
		synchronized (sTypefaces) {
			Typeface typeface = sTypefaces.get(font);
			if (typeface == null) {
				typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(),
						font.mAssetPath);
				sTypefaces.put(font, typeface);
			}
			return typeface;
		}
	}

	/**
	 * Walks the whole tree under root and gives every text view (buttons and edit boxes included)
	 * the regular face, or the black face when the view is tagged "bold". Other tags are left
	 * alone.
	 */
	public static void setAnomolyTypeFace(Context context, ViewGroup root) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View view = root.getChildAt(i);
			if (view instanceof ViewGroup) {
				setAnomolyTypeFace(context, (ViewGroup) view);
			} else if (view instanceof TextView) {
				Font font = TAG_BOLD.equals(view.getTag()) ? Font.ANOMOLY_BLACK : Font.ANOMOLY_REGULAR;
				((TextView) view).setTypeface(getTypeface(context, font));
			}
		}
	}
}
