package com.ralnevan.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the SDK's settings (app key, sender id, the device's XID) in the SDK's preferences.
 */
public class SdkData {

	private static final String PREFS_NAME = "com.ralnevan.sdk";
	private static final String APP_KEY = "appKey";
	private static final String SENDER_ID = "senderId";
	private static final String XID = "xid";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * @return the app key given to RalnevanSDK.start, or null before it
	 */
	public static String getAppKey(Context context) {
		return getPrefs(context).getString(APP_KEY, null);
	}

	public static void setAppKey(Context context, String appKey) {
		getPrefs(context).edit().putString(APP_KEY, appKey).commit();
	}

	public static void setSenderId(Context context, String senderId) {
		getPrefs(context).edit().putString(SENDER_ID, senderId).commit();
	}

	/**
	 * @return the device's XID, or null if none was given yet
	 */
	public static String getXid(Context context) {
		return getPrefs(context).getString(XID, null);
	}

	public static void setXid(Context context, String xid) {
		getPrefs(context).edit().putString(XID, xid).commit();
	}
}
