package net.welnetix.LaudeAltilloSchool.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads files over HTTP. It blocks, so it must run off the main thread.
 */
public class Downloader {

	private static final int TIMEOUT_MILLIS = 15000;

	/**
	 * Writes the body found at url into file, creating its folders. Errors are logged, not thrown;
	 * a failed download removes the file so that a later attempt fetches it again.
	 */
	public static void DownloadFile(String url, File file) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}

			File folder = file.getParentFile();
			if (folder != null) {
				folder.mkdirs();
			}

			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			} finally {
				out.close();
				in.close();
			}
		} catch (IOException ex) {
			Debug.LogError(ex);
			file.delete();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
