package net.welnetix.LaudeAltilloSchool.util;

import android.content.SharedPreferences;

/**
 * Saves preference edits in one place for every screen.
 */
public class SharedPreferencesCompat {

	/**
	 * Commits the editor's changes to memory at once and writes them to disk in the background.
	 */
	public static void apply(SharedPreferences.Editor editor) {
		editor.apply();
	}
}
