package com.bm.futuretechcity.image3d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Slides in a row, the current one in the middle and its neighbours at the sides, each turned in
 * depth by its distance from the middle. Swiping moves the row; let go past a third of a slide,
 * the next (or previous) slide becomes current and OnImageSwitchListener hears its index. Taps
 * reach the slides' own click listeners.
 */
public class Image3DSwitchView extends ViewGroup {

	public interface OnImageSwitchListener {
		void onImageSwitch(int currentImage);
	}

	private static final float MAX_ANGLE = 45f;

	private OnImageSwitchListener mListener;
	private int mCurrent;
	private int mOffset;
	private final int mTouchSlop;
	private float mDownX, mLastX;
	private boolean mDragging;

	public Image3DSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnImageSwitchListener(OnImageSwitchListener l) {
		mListener = l;
	}

	/** Makes the slide at index current (kept within the slides there are). */
	public void setCurrentImage(int index) {
		mCurrent = Math.max(0, Math.min(index, getChildCount() - 1));
		mOffset = 0;
		requestLayout();
	}

	private int slideWidth() {
		return getWidth() * 3 / 5;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			height = width / 2;
		}
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width * 3 / 5, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = slideWidth();
		int first = (getWidth() - w) / 2;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int left = first + (i - mCurrent) * w + mOffset;
			child.layout(left, 0, left + w, getHeight());
			float distance = w == 0 ? 0 : (left - first) / (float) w;
			distance = Math.max(-1f, Math.min(distance, 1f));
			child.setRotationY(-distance * MAX_ANGLE);
			child.setScaleX(1f - Math.abs(distance) * 0.2f);
			child.setScaleY(1f - Math.abs(distance) * 0.2f);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = mLastX = ev.getX();
			mDragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - mDownX) > mTouchSlop) {
			mDragging = true;
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			mOffset += (int) (ev.getX() - mLastX);
			mLastX = ev.getX();
			requestLayout();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int target = mCurrent;
			if (mOffset < -slideWidth() / 3) {
				target = mCurrent + 1;
			} else if (mOffset > slideWidth() / 3) {
				target = mCurrent - 1;
			}
			mDragging = false;
			int before = mCurrent;
			setCurrentImage(target);
			if (mCurrent != before && mListener != null) {
				mListener.onImageSwitch(mCurrent);
			}
			return true;
		}
		return true;
	}
}
