/*
 * The first pinch copies the view's FIT_CENTER image matrix into mMatrix and records its scale in
 * mFitScale, so zoom is measured relative to the fitted picture. While zoomed, the view draws with
 * that matrix (MATRIX scale type) and one-finger moves translate it; falling back to about 1x
 * restores FIT_CENTER. Touch handling asks the parent not to intercept during multi-touch or while
 * zoomed.
 */
package com.bm.futuretechcity.photo.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture fitted to the view and lets two fingers zoom it (up to four
 * times) and one finger move the zoomed picture. Zoomed out to the fitted size, it lets the pager
 * around it turn the page again. A new picture starts fitted.
 */
public class PhotoView extends ImageView {

	private static final float MAX_SCALE = 4f;

	private final ScaleGestureDetector mScaleDetector;
	private final Matrix mMatrix = new Matrix();
	/**
	 * Scratch array for Matrix.getValues, reused to avoid allocating on each gesture step.
	 */
	private final float[] mValues = new float[9];
	/**
	 * mLastX is NaN when there is no usable previous touch point, so the next move does not make
	 * the picture jump.
	 */
	private float mFitScale, mLastX = Float.NaN, mLastY;
	private boolean mZoomed;

	public PhotoView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
						return true;
					}
				});
	}

	/**
	 * Current zoom relative to the fit; e.g. a fitted scale of 0.5 and a matrix scale of 1.0 give
	 * 2. It is only meaningful after zoom has set mFitScale.
	 */
	private float scale() {
		mMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X] / mFitScale;
	}

	private void zoom(float factor, float focusX, float focusY) {
		if (getDrawable() == null) {
			return;
		}
		// The copy is taken while FIT_CENTER still lays out the picture, so zooming starts from
		// exactly the fitted position.
		if (!mZoomed) {
			mMatrix.set(getImageMatrix());
			mMatrix.getValues(mValues);
			mFitScale = mValues[Matrix.MSCALE_X];
			mZoomed = true;
			setScaleType(ScaleType.MATRIX);
		}
		float scale = scale();
		// Clamps the factor so the result stays between 1 and 4 times the fit; at scale 3, a
		// factor of 1.5 is cut to 4/3, giving 4.
		factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
		mMatrix.postScale(factor, factor, focusX, focusY);
		// The 1.01 margin absorbs float error; returning to FIT_CENTER also drops any pan and
		// recentres the picture.
		if (scale() <= 1.01f) {
			mZoomed = false;
			setScaleType(ScaleType.FIT_CENTER);
		} else {
			setImageMatrix(mMatrix);
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// Reset before super so a new picture is laid out fitted; mFitScale is taken again on the
		// next pinch.
		mZoomed = false;
		setScaleType(ScaleType.FIT_CENTER);
		super.setImageDrawable(drawable);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The detector sees every event first, so isInProgress below reflects this event.
		mScaleDetector.onTouchEvent(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (Float.isNaN(mLastX)) {
				break;
			}
			if (mZoomed && !mScaleDetector.isInProgress() && ev.getPointerCount() == 1) {
				mMatrix.postTranslate(ev.getX() - mLastX, ev.getY() - mLastY);
				setImageMatrix(mMatrix);
			}
			break;
		// When a finger is added or lifted, getX may refer to another pointer, so the last point
		// is dropped and the next move only records a new one.
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			mLastX = Float.NaN;
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastX = Float.NaN;
			return true;
		}
		mLastX = ev.getX();
		mLastY = ev.getY();
		// While not zoomed the parent may intercept again, so swipes can turn pages.
		getParent().requestDisallowInterceptTouchEvent(mZoomed);
		return true;
	}
}
