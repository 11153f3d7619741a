package net.welnetix.LaudeAltilloSchool.imageutilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads images into ImageViews off the main thread. Subclasses say how a bitmap is obtained from
 * its data (processBitmap); results are kept in the ImageCache and set on the view on the main
 * thread, with an optional fade-in and a loading image while pending.
 */
public abstract class ImageWorker {
	private static final int FADE_IN_TIME = 200;

	protected Context mContext;
	protected ImageCache mImageCache;
	private ImageWorkerAdapter mImageWorkerAdapter;
	private int mLoadingImageId;
	private boolean mFadeInBitmap = true;
	private volatile boolean mExitTasksEarly = false;
	/** Results are posted to the main thread; loadImage may be called from a background thread. */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/** The load each view is waiting for; a newer request for the same view replaces it. */
	private final Map<ImageView, BitmapTask> mPendingTasks = Collections
			.synchronizedMap(new HashMap<ImageView, BitmapTask>());

	protected ImageWorker(Context context) {
		mContext = context;
	}

	/**
	 * Shows the image for data (its key in the cache is String.valueOf(data)) in imageView: at
	 * once if it is in the memory cache, otherwise the loading image is shown while it is loaded
	 * in the background. Any pending load for the same view is cancelled.
	 */
	public void loadImage(Object data, ImageView imageView) {
		cancelWork(imageView);
		Bitmap bitmap = mImageCache != null ? mImageCache
				.getBitmapFromMemCache(String.valueOf(data)) : null;
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageDrawable(mLoadingImageId != 0 ? mContext
				.getResources().getDrawable(mLoadingImageId) : null);
		BitmapTask task = new BitmapTask(data, imageView);
		mPendingTasks.put(imageView, task);
		AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
	}

	/** Loads the adapter's item at position num into imageView. */
	public void loadImage(int num, ImageView imageView) {
		loadImage(mImageWorkerAdapter.getItem(num), imageView);
	}

	/** Whether the adapter's item at position num is in the memory cache. */
	public boolean imageInCache(int num) {
		return mImageCache != null
				&& mImageCache.getBitmapFromMemCache(String.valueOf(mImageWorkerAdapter
						.getItem(num))) != null;
	}

	/** Cancels the pending load of imageView, if any. */
	public void cancelWork(ImageView imageView) {
		mPendingTasks.remove(imageView);
	}

	public void setImageCache(ImageCache cacheCallback) {
		mImageCache = cacheCallback;
	}

	/** Sets the image (a drawable id) shown while a load is pending. */
	public void setLoadingImage(int resId) {
		mLoadingImageId = resId;
	}

	public void setImageFadeIn(boolean fadeIn) {
		mFadeInBitmap = fadeIn;
	}

	/** While true, pending loads stop early and their results are not shown (e.g. while paused). */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
	}

	public void setAdapter(ImageWorkerAdapter adapter) {
		mImageWorkerAdapter = adapter;
	}

	public ImageWorkerAdapter getAdapter() {
		return mImageWorkerAdapter;
	}

	/** Returns the bitmap for data, or null if it can't be obtained. Runs on a background thread. */
	protected abstract Bitmap processBitmap(Object data);

	/** Sets the bitmap on the view, fading it in over a transparent start if enabled. */
	private void setImageBitmap(ImageView imageView, Bitmap bitmap) {
		if (mFadeInBitmap) {
			final TransitionDrawable td = new TransitionDrawable(new Drawable[] {
					new ColorDrawable(Color.TRANSPARENT),
					new BitmapDrawable(mContext.getResources(), bitmap) });
			imageView.setImageDrawable(td);
			td.startTransition(FADE_IN_TIME);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	/** Gets one bitmap in the background and sets it if its view still waits for it. */
	private class BitmapTask implements Runnable {
		private final Object mData;
		private final ImageView mImageView;

		BitmapTask(Object data, ImageView imageView) {
			mData = data;
			mImageView = imageView;
		}

		@Override
		public void run() {
			Bitmap result = null;
			if (!mExitTasksEarly && mPendingTasks.get(mImageView) == this) {
				result = processBitmap(mData);
				if (result != null && mImageCache != null) {
					mImageCache.addBitmapToCache(String.valueOf(mData), result);
				}
			}
			final Bitmap bitmap = result;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// A cancelled or replaced load leaves the view alone.
					if (mPendingTasks.get(mImageView) != BitmapTask.this) {
						return;
					}
					mPendingTasks.remove(mImageView);
					if (bitmap != null && !mExitTasksEarly) {
						setImageBitmap(mImageView, bitmap);
					}
				}
			});
		}
	}

	/** Gives the worker position-based access to the data of the images to load. */
	public static abstract class ImageWorkerAdapter {
		public abstract Object getItem(int num);

		public abstract int getSize();
	}
}
