/*
 * Places its bitmap children on a ring. Each child's angle is its index times 360 divided by the
 * count, minus mRotation. The sine of that angle sets the child's horizontal position, and its
 * cosine sets the child's scale and drawing order. Dragging changes mRotation and lays the
 * children out again on every move. On release the rotation is rounded to the nearest slot, and
 * setSelection records that item and resets mRotation so the item sits exactly in front. Every
 * touch is intercepted, so children never get clicks of their own.
 */
package com.bm.futuretechcity.image3d;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Pictures standing on a ring seen from the side: the selected one in front, the others smaller
 * towards the back. Dragging turns the ring; on letting go the picture nearest the front is
 * selected. A tap on a picture selects it and reports the click.
 */
public class Carousel extends CarouselAdapter<Bitmap> {

	private float mRotation; // degrees the ring is turned, 0 = item 0 in front
	private final int mTouchSlop;
	private float mDownX, mLastX;
	private boolean mDragging;

	public Carousel(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setChildrenDrawingOrderEnabled(true);
	}

	/** One picture per slot; empty slots (null) show an empty item. */
	public void setBitmaps(Bitmap[] bitmaps) {
		setItems(bitmaps);
		// step() depends on the child count, so the rotation is recomputed after the children
		// change.
		mRotation = step() * mSelected;
	}

	@Override
	protected View makeItemView(Bitmap bitmap) {
		ImageView item = new ImageView(getContext());
		item.setScaleType(ImageView.ScaleType.FIT_CENTER);
		item.setImageBitmap(bitmap);
		return item;
	}

	@Override
	public void setSelection(int position) {
		super.setSelection(position);
		mRotation = step() * mSelected;
	}

	private float step() {
		// For example, 6 items give 60 degrees per slot. With no items the step is 0, so nothing
		// divides by zero.
		return getChildCount() == 0 ? 0 : 360f / getChildCount();
	}

	/** Depth of item i: 1 in front, -1 at the back. */
	private double depth(int i) {
		return Math.cos(Math.toRadians(step() * i - mRotation));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Without a height limit, the view is half as tall as it is wide.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width / 2
				: MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Each picture is a square a third of the width, or the height if that is smaller; 900 by
		// 300 gives 300.
		int size = Math.min(width / 3, height);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The radius leaves half a picture of room at each side. A width of 900 gives (900 - 300)
		// / 2 = 300, so centres range from 150 to 750.
		float radius = (getWidth() - getWidth() / 3) / 2f;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			double angle = Math.toRadians(step() * i - mRotation);
			int cx = (int) (getWidth() / 2 + radius * Math.sin(angle));
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			int top = (getHeight() - h) / 2;
			child.layout(cx - w / 2, top, cx - w / 2 + w, top + h);
			// Scale runs from 1.0 in front (depth 1) to 0.6 at the back (depth -1), and is 0.8 at
			// the sides (depth 0).
			float scale = (float) (0.6 + 0.4 * (depth(i) + 1) / 2);
			child.setScaleX(scale);
			child.setScaleY(scale);
		}
	}

	/** The back items are drawn first. */
	@Override
	protected int getChildDrawingOrder(int childCount, int drawingPosition) {
		// Sorting by ascending depth puts the deepest items first, so front items are drawn over
		// them. The sort is redone for each drawing position.
		Integer[] order = new Integer[childCount];
		for (int i = 0; i < childCount; i++) {
			order[i] = i;
		}
		Arrays.sort(order, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				return Double.compare(depth(a), depth(b));
			}
		});
		return order[drawingPosition];
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDragging = false;
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				// A drag across the full width turns the ring by 180 degrees, and moving right
				// lowers the rotation.
				mRotation -= (ev.getX() - mLastX) * 180f / getWidth();
				requestLayout();
			}
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				int n = getChildCount();
				// Rounds the rotation to a slot and wraps it into 0 to n-1. With 6 items, a
				// rotation of -70 gives round(-1.17) = -1, then (-1 % 6 + 6) % 6 = 5.
				setSelection((Math.round(mRotation / step()) % n + n) % n);
			} else {
				// A release that never passed the slop counts as a tap.
				int hit = itemAt(ev.getX(), ev.getY());
				if (hit >= 0) {
					setSelection(hit);
					performItemClick(hit);
				}
			}
			break;
		}
		return true;
	}

	/** The front-most item under the point, or -1. */
	private int itemAt(float x, float y) {
		int found = -1;
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			// The hit box is the scaled size around the laid-out centre, since scaling about the
			// default pivot keeps the centre in place.
			float halfW = c.getWidth() * c.getScaleX() / 2, halfH = c.getHeight() * c.getScaleY() / 2;
			float cx = (c.getLeft() + c.getRight()) / 2f, cy = (c.getTop() + c.getBottom()) / 2f;
			if (Math.abs(x - cx) <= halfW && Math.abs(y - cy) <= halfH
					&& (found < 0 || depth(i) > depth(found))) {
				found = i;
			}
		}
		return found;
	}
}
