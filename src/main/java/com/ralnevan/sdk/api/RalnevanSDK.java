package com.ralnevan.sdk.api;

import android.content.Context;

import com.ralnevan.sdk.SdkData;

import java.util.UUID;

/**
 * Entry point of the SDK for the application.
 */
public class RalnevanSDK {

	/**
	 * Starts the SDK: keeps the app key and sender id, and gives the device
	 * its XID the first time.
	 * 
	 * @param context
	 * @param appKey
	 *            the application's key on the push server
	 * @param senderId
	 *            the sender id for push messages
	 */
	public static synchronized void start(Context context, String appKey, String senderId) {
		SdkData.setAppKey(context, appKey);
		SdkData.setSenderId(context, senderId);
		if (SdkData.getXid(context) == null) {
			SdkData.setXid(context, UUID.randomUUID().toString());
		}
	}

	/**
	 * @return the device's XID, or null if the SDK was never started
	 */
	public static String getXidKey(Context context) {
		return SdkData.getXid(context);
	}
}
