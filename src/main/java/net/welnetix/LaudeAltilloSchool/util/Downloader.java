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
	 * Writes the body found at url into file, creating its folders. The body goes to a temporary
	 * file first, so file is never seen half written. Errors are logged, not thrown; after a failed
	 * download file does not exist, so a later attempt fetches it again.
	 */
	public static void DownloadFile(String url, File file) {
		HttpURLConnection connection = null;
		File tmp = null;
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

			tmp = File.createTempFile("download", null, folder);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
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
			if (!tmp.renameTo(file)) {
				throw new IOException("Can't move the download to " + file);
			}
		} catch (IOException ex) {
			Debug.LogError(ex);
			file.delete();
		} finally {
			if (tmp != null) {
				tmp.delete();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
