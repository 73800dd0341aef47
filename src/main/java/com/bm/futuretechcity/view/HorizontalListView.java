/*
 * Every adapter change rebuilds all rows as children; onMeasure sizes them, and onLayout places
 * them left to right and records the content width that scrollTo clamps against. Both touch paths
 * call track, which shares the down position and the drag flag between them.
 */
package com.bm.futuretechcity.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its adapter's rows out side by side and scrolls sideways with the finger. A tap
 * on a row reports its position to the OnItemClickListener. A new adapter keeps the scroll
 * position as far as the new rows reach.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Distance a finger must move sideways before a drag starts.
	 */
	private final int mTouchSlop;
	private float mDownX, mLastX;
	private boolean mDragging;
	private int mContentWidth;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}

		@Override
		public void onInvalidated() {
			rebuild();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		rebuild();
	}

	private void rebuild() {
		// getView gets a null convertView, so each rebuild asks the adapter for new row views.
		removeAllViewsInLayout();
		if (mAdapter != null) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View child = mAdapter.getView(i, null, this);
				LayoutParams lp = child.getLayoutParams();
				if (lp == null) {
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				// Children are added without requesting layout, so the requestLayout below is what
				// lays out the new rows.
				addViewInLayout(child, -1, lp, true);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int hMode = MeasureSpec.getMode(heightMeasureSpec);
		// Rows get at most the height less vertical padding, e.g. exactly 200 with padding 10 and
		// 10 gives 180; an unspecified height is passed on as it is.
		int childHeightSpec = hMode == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec)
						- getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		int height = hMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
				: resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
			// Rows 100 and 150 wide with left padding 8 sit at 8 and 108; with right padding 8 the
			// content width is 266.
			x += child.getMeasuredWidth();
		}
		mContentWidth = x + getPaddingRight();
		// Runs the clamp in scrollTo again, so a shorter content pulls the scroll back in.
		scrollBy(0, 0);
	}

	/** Keeps the scroll inside the rows. */
	@Override
	public void scrollTo(int x, int y) {
		// Content 266 wide in a view 200 wide allows scrolls from 0 to 66; a narrower content
		// gives a negative bound, which max lifts to 0.
		super.scrollTo(Math.max(0, Math.min(x, mContentWidth - getWidth())), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		track(ev);
		// Once a drag starts, the gesture is taken from the rows and further moves arrive in
		// onTouchEvent.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP && !mDragging) {
			// A release without a drag is a tap; adding the scroll turns the touch x into content
			// coordinates to find the row.
			int x = (int) ev.getX() + getScrollX();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (x >= child.getLeft() && x < child.getRight()) {
					performItemClick(child, i, mAdapter.getItemId(i));
					break;
				}
			}
		}
		return true;
	}

	private void track(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (mDragging) {
				// Moving the finger 10 pixels right scrolls by -10, so the rows follow the finger.
				scrollBy((int) (mLastX - ev.getX()), 0);
			}
			mLastX = ev.getX();
			break;
		}
	}
}
