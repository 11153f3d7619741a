package net.welnetix.LaudeAltilloSchool.imageutilities;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.welnetix.LaudeAltilloSchool.util.Debug;

/**
 * An ImageResizer whose data are image URLs: each image is downloaded once into the disk cache
 * and decoded from there.
 */
public class ImageFetcher extends ImageResizer {

	public ImageFetcher(Context context, int imageSize) {
		super(context, imageSize);
	}

	/** Downloads the image at the URL data (unless the disk cache has it) and decodes it. */
	@Override
	protected Bitmap processBitmap(Object data) {
		final String url = String.valueOf(data);
		try {
			// Without a cache the download goes to a temporary file, removed once decoded.
			final File file = mImageCache != null ? mImageCache.getDiskCacheFile(url)
					: File.createTempFile("image", null, mContext.getCacheDir());
			if (mImageCache == null || !file.exists()) {
				downloadUrlToFile(url, file);
			}
			final Bitmap bitmap = super.processBitmap(file.getPath());
			if (mImageCache == null) {
				file.delete();
			}
			return bitmap;
		} catch (IOException e) {
			Debug.LogError(e);
			return null;
		}
	}

	/**
	 * Writes the body at urlString into file. It is written to a temporary file first, so a failed
	 * download never leaves a partial file in the cache.
	 */
	private static void downloadUrlToFile(String urlString, File file) throws IOException {
		final HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlString)
				.openConnection();
		file.getParentFile().mkdirs();
		final File tmp = File.createTempFile("download", null, file.getParentFile());
		try {
			final InputStream in = new BufferedInputStream(urlConnection.getInputStream());
			final OutputStream out = new BufferedOutputStream(new FileOutputStream(tmp));
			try {
				final byte[] buffer = new byte[8192];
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
		} finally {
			urlConnection.disconnect();
			tmp.delete();
		}
	}
}
