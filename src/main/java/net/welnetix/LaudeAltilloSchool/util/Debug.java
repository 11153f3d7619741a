package net.welnetix.LaudeAltilloSchool.util;

import android.util.Log;

import net.welnetix.LaudeAltilloSchool.BuildConfig;

/**
 * Writes the app's messages to the Android log under one tag. Trace messages only appear in
 * debug builds; errors are always logged.
 */
public class Debug {

	private static final String TAG = "LaudeAltilloSchool";

	/**
	 * Logs a trace message when the build is a debug build.
	 */
	public static void Log(String message) {
		if (BuildConfig.DEBUG) {
			Log.d(TAG, message);
		}
	}

	/**
	 * Logs an error with its stack trace, in every build.
	 */
	public static void LogError(Throwable error) {
		Log.e(TAG, error.toString(), error);
	}
}
