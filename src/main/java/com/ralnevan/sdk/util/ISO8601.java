package com.ralnevan.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats dates in ISO 8601 form, e.g. 2013-05-21T14:03:09+02:00.
 */
public class ISO8601 {

	/**
	 * @return the date in the local time zone with its offset
	 */
	public static String toString(Date date) {
		String formatted = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(date);
		// "Z" gives the offset as +0200; ISO 8601 extended form wants +02:00.
		int len = formatted.length();
		return formatted.substring(0, len - 2) + ":" + formatted.substring(len - 2);
	}
}
