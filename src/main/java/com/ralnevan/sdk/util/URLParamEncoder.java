package com.ralnevan.sdk.util;

import java.nio.charset.Charset;

public class URLParamEncoder {
	public static String encode(String input) {
		StringBuilder resultStr = new StringBuilder();
		// Escapes the UTF-8 bytes, so every escape is two hex digits.
		for (byte b : input.getBytes(Charset.forName("UTF-8"))) {
			char ch = (char) (b & 0xFF);
			if (isUnsafe(ch)) {
				resultStr.append('%');
				resultStr.append(toHex(ch / 16));
				resultStr.append(toHex(ch % 16));
			} else {
				resultStr.append(ch);
			}
		}
		return resultStr.toString();
	}

	private static char toHex(int ch) {
		// Maps 0 to 9 to digits and 10 to 15 to A to F, e.g. 58 gives 3 and A, so ':' becomes %3A.
		return (char) (ch < 10 ? '0' + ch : 'A' + ch - 10);
	}

	private static boolean isUnsafe(char ch) {
		// Bytes from 128 up are always escaped.
		if (ch > 127)
			return true;
		return " %$&+,/:;=?@<>#%".indexOf(ch) >= 0;
	}
}
