package net.welnetix.LaudeAltilloSchool.customcontrols;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that fits its image in the view, centered, and can zoom it in and out in steps
 * around the center through the image matrix.
 */
public class ScaleImageView extends ImageView {
	private static final float ZOOM_STEP = 1.5f;
	private static final float MAX_ZOOM = 4f;

	/** 1 shows the whole image fitted in the view. */
	private float mZoom = 1f;

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	/** Enlarges the image one step, up to MAX_ZOOM times its fitted size. */
	public void zoomUp() {
		mZoom = Math.min(MAX_ZOOM, mZoom * ZOOM_STEP);
		updateImageMatrix();
	}

	/** Reduces the image one step, down to its fitted size. */
	public void zoomDown() {
		mZoom = Math.max(1f, mZoom / ZOOM_STEP);
		updateImageMatrix();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateImageMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateImageMatrix();
	}

	/** Scales the image to fit the view times the zoom, centered. */
	private void updateImageMatrix() {
		final Drawable drawable = getDrawable();
		final int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		final int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// Also skips the call from ImageView's constructor, made before mZoom is set.
		if (drawable == null || mZoom == 0 || viewWidth <= 0 || viewHeight <= 0
				|| drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		final float width = drawable.getIntrinsicWidth();
		final float height = drawable.getIntrinsicHeight();
		final float scale = Math.min(viewWidth / width, viewHeight / height) * mZoom;
		final Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
		setImageMatrix(matrix);
	}
}
