package net.welnetix.LaudeAltilloSchool.imageutilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * Image cache in two levels: decoded bitmaps in memory (least recently used ones are dropped
 * beyond an eighth of the heap) and downloaded image files in a folder of the app's cache dir.
 */
public class ImageCache {
	/** One cache per folder, so screens naming the same cache share it. */
	private static final HashMap<String, ImageCache> sCaches = new HashMap<String, ImageCache>();

	private final LruCache<String, Bitmap> mMemoryCache;
	private final File mDiskCacheDir;

	private ImageCache(File diskCacheDir) {
		mDiskCacheDir = diskCacheDir;
		// Sizes in kilobytes
		mMemoryCache = new LruCache<String, Bitmap>(
				(int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	/** Returns the cache named uniqueName, creating it on first use. */
	public static synchronized ImageCache findOrCreateCache(Context context, String uniqueName) {
		final File dir = new File(context.getCacheDir(), uniqueName);
		ImageCache cache = sCaches.get(dir.getPath());
		if (cache == null) {
			cache = new ImageCache(dir);
			sCaches.put(dir.getPath(), cache);
		}
		return cache;
	}

	public void addBitmapToCache(String key, Bitmap bitmap) {
		if (mMemoryCache.get(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}

	/** The file where the image for key is kept on disk (it may not exist yet). */
	public File getDiskCacheFile(String key) {
		return new File(mDiskCacheDir, hashKey(key));
	}

	/** Turns a key (a URL) into a safe file name: the hex MD5 of the key. */
	private static String hashKey(String key) {
		try {
			final byte[] digest = MessageDigest.getInstance("MD5").digest(
					key.getBytes(StandardCharsets.UTF_8));
			return new BigInteger(1, digest).toString(16);
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(key.hashCode());
		}
	}
}
