package net.welnetix.LaudeAltilloSchool.imageutilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An ImageWorker that decodes image files sampled down to about the requested size, so large
 * images don't take more memory than the screen can show.
 */
public class ImageResizer extends ImageWorker {
	protected int mImageSize;

	public ImageResizer(Context context, int imageSize) {
		super(context);
		mImageSize = imageSize;
	}

	/** Decodes the image file whose path is data. */
	@Override
	protected Bitmap processBitmap(Object data) {
		final String path = String.valueOf(data);
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decodeFile(path, options);

		// Halves the size while both sides stay at least the requested size.
		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= mImageSize
				&& options.outHeight / (inSampleSize * 2) >= mImageSize) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return decodeFile(path, options);
	}

	/**
	 * Decodes the file at path from a stream this method opens and closes itself (on a desktop JVM,
	 * BitmapFactory.decodeFile closes its stream through Android internals that fail there).
	 */
	private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
		try {
			final InputStream in = new FileInputStream(path);
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
