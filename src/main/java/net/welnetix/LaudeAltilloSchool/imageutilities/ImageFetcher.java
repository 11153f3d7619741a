package net.welnetix.LaudeAltilloSchool.imageutilities;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

import net.welnetix.LaudeAltilloSchool.util.Debug;
import net.welnetix.LaudeAltilloSchool.util.Downloader;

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
				Downloader.DownloadFile(url, file);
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
}
