package com.ralnevan.sdk.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends HTTP requests to the SDK's servers.
 */
public class HttpHelper {

	/**
	 * The server's answer: HTTP status code and body text.
	 */
	public static class Response {

		private final int httpResponseCode;
		private final String responseMessage;

		Response(int httpResponseCode, String responseMessage) {
			this.httpResponseCode = httpResponseCode;
			this.responseMessage = responseMessage;
		}

		public int getHttpResponseCode() {
			return httpResponseCode;
		}

		/**
		 * @return the body of the answer, trimmed; empty if there is none
		 */
		public String getResponseMessage() {
			return responseMessage;
		}
	}

	/**
	 * POSTs json to url with Content-Type application/json.
	 * 
	 * @throws IOException
	 *             if the server cannot be reached
	 */
	public static Response postJson(String url, String json) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();

			int code = connection.getResponseCode();
			// Error answers have their body on the error stream.
			InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
			return new Response(code, readText(in));
		} finally {
			connection.disconnect();
		}
	}

	private static String readText(InputStream in) throws IOException {
		if (in == null)
			return "";
		StringBuilder text = new StringBuilder();
		Reader reader = new InputStreamReader(in, "UTF-8");
		try {
			char[] buffer = new char[1024];
			int n;
			while ((n = reader.read(buffer)) != -1) {
				text.append(buffer, 0, n);
			}
		} finally {
			reader.close();
		}
		return text.toString().trim();
	}
}
