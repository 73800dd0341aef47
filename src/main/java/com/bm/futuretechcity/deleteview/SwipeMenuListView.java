/*
 * Wraps the caller's adapter so that each row becomes a horizontally scrollable container, with
 * the caller's view on the left and a strip of buttons to its right. Every touch event passes
 * through track(). On a move it decides whether the gesture is a horizontal swipe, and while it
 * is, it scrolls the touched row. On release it snaps the row fully open or shut. RowAdapter
 * forwards data and change notices from the inner adapter and builds or reuses Row views. mOpenRow
 * is shared by the touch code, the adapter and the buttons, and remembers the one row left open so
 * it can be closed.
 */
package com.bm.futuretechcity.deleteview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A ListView whose rows, swiped left, slide aside to show the buttons the SwipeMenuCreator put in
 * their SwipeMenu. Let go past half the buttons' width, the row stays open; a tap on a button
 * calls OnMenuItemClickListener.onMenuItemClick(row position, menu, button index) and closes the
 * row. Touching another row closes an open one. Item clicks and positions are the adapter's own.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator mCreator;
	private OnMenuItemClickListener mMenuListener;
	private final int mTouchSlop;
	/**
	 * mDownX and mDownY decide between swipe and scroll. mLastX is the previous event's x and
	 * gives the step for each scroll.
	 */
	private float mDownX, mDownY, mLastX;
	private boolean mSwiping;
	/**
	 * mTouchRow is the row under the current gesture, or null. mOpenRow is the single row left
	 * open, or null.
	 */
	private Row mTouchRow, mOpenRow;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		mCreator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener l) {
		mMenuListener = l;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any open row belongs to the old adapter's views, so it is forgotten. A null adapter is
		// passed through unwrapped.
		mOpenRow = null;
		super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Tracking also runs here because children such as the menu buttons may receive the events
		// first. Once a swipe starts, the list takes the rest of the gesture.
		track(ev);
		return mSwiping || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The state from before tracking marks the first event that turns a gesture into a swipe.
		boolean wasSwiping = mSwiping;
		track(ev);
		if (!wasSwiping && !mSwiping) {
			return super.onTouchEvent(ev);
		}
		// This is the event on which the swipe began.
		if (!wasSwiping) {
			// the list must not take this gesture as a tap or a scroll
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		return true;
	}

	private void track(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			mSwiping = false;
			// pointToPosition gives an adapter position, and subtracting the first visible
			// position gives the child index; for example, position 12 with first visible 10 is
			// child 2.
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			mTouchRow = child instanceof Row ? (Row) child : null;
			if (mOpenRow != null && mOpenRow != mTouchRow) {
				mOpenRow.scrollTo(0, 0);
				mOpenRow = null;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			// A swipe starts only on a row, past the slop, and when horizontal travel exceeds
			// vertical. With slop 16, dx 20 and dy 8 starts one; dx 20 and dy 25 leaves the
			// gesture to the list's scrolling.
			if (!mSwiping && mTouchRow != null && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
				mSwiping = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (mSwiping) {
				// A finger moving left makes mLastX minus x positive and opens the row further.
				// The result is clamped between 0 (shut) and the menu width (fully open).
				int x = mTouchRow.getScrollX() + (int) (mLastX - ev.getX());
				mTouchRow.scrollTo(Math.max(0, Math.min(x, mTouchRow.menuWidth())), 0);
			}
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mSwiping) {
				// With a strip 200 pixels wide, a scroll of 120 snaps to 200, and a scroll of 100
				// or less snaps to 0.
				boolean open = mTouchRow.getScrollX() > mTouchRow.menuWidth() / 2;
				mTouchRow.scrollTo(open ? mTouchRow.menuWidth() : 0, 0);
				mOpenRow = open ? mTouchRow : null;
				mSwiping = false;
			}
			break;
		}
	}

	/** Wraps each row of the caller's adapter with its menu. */
	private class RowAdapter extends BaseAdapter {

		private final ListAdapter mInner;
		private final DataSetObserver mObserver;
		/**
		 * Counts the observers attached to this wrapper, so the inner adapter is watched only
		 * while at least one is attached.
		 */
		private int mObservers;

		RowAdapter(ListAdapter inner) {
			mInner = inner;
			mObserver = new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			};
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			super.registerDataSetObserver(observer);
			// Registers with the inner adapter on the first observer and unregisters on the last,
			// keeping a single registration.
			if (mObservers++ == 0) {
				mInner.registerDataSetObserver(mObserver);
			}
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			super.unregisterDataSetObserver(observer);
			if (--mObservers == 0) {
				mInner.unregisterDataSetObserver(mObserver);
			}
		}

		@Override
		public int getCount() {
			return mInner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mInner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mInner.getItemId(position);
		}

		/**
		 * View types pass through, so a recycled Row comes back only for positions whose content
		 * has the same type.
		 */
		@Override
		public int getItemViewType(int position) {
			return mInner.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mInner.getViewTypeCount();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Row row = (Row) convertView;
			// The inner adapter gets the old content view to reuse. If it returns that same view,
			// the Row is kept; otherwise a new Row, with a freshly created menu, wraps the new
			// view.
			View content = mInner.getView(position, row == null ? null : row.mContent, parent);
			if (row == null || row.mContent != content) {
				row = new Row(content);
			}
			row.mPosition = position;
			// A reused row may have been left open at another position, so it is shut and, if it
			// was the open row, forgotten.
			row.scrollTo(0, 0);
			if (mOpenRow == row) {
				mOpenRow = null;
			}
			return row;
		}
	}

	/** A row: the caller's view, with the menu buttons to its right, out of sight until swiped. */
	private class Row extends ViewGroup {

		final View mContent;
		/**
		 * Each Row gets its own SwipeMenu from the creator, so its buttons are built once per Row
		 * rather than on every bind.
		 */
		final SwipeMenu mMenu = new SwipeMenu();
		final LinearLayout mMenuView;
		/**
		 * The adapter position last bound to this row, read when a button is tapped.
		 */
		int mPosition;

		Row(View content) {
			super(SwipeMenuListView.this.getContext());
			mContent = content;
			addView(content);
			// Without a creator the menu stays empty and the strip measures 0 wide, so the row
			// cannot be swiped open.
			if (mCreator != null) {
				mCreator.create(mMenu);
			}
			mMenuView = new LinearLayout(getContext());
			List<SwipeMenuItem> items = mMenu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				final int index = i;
				SwipeMenuItem item = items.get(i);
				ImageView button = new ImageView(getContext());
				button.setBackground(item.getBackground());
				button.setImageDrawable(item.getIcon());
				button.setScaleType(ImageView.ScaleType.CENTER);
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row is shut before the listener runs.
						scrollTo(0, 0);
						mOpenRow = null;
						if (mMenuListener != null) {
							mMenuListener.onMenuItemClick(mPosition, mMenu, index);
						}
					}
				});
				mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
						LinearLayout.LayoutParams.MATCH_PARENT));
			}
			addView(mMenuView);
		}

		/**
		 * Only valid after measurement; before the first measure it is 0.
		 */
		int menuWidth() {
			return mMenuView.getMeasuredWidth();
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					getChildMeasureSpec(heightMeasureSpec, 0, mContent.getLayoutParams().height));
			int height = mContent.getMeasuredHeight();
			// The strip measures to its buttons' total width at the content's height, and the
			// row's own size ignores the strip.
			mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int width = r - l, height = b - t;
			mContent.layout(0, 0, width, height);
			// The strip starts just past the right edge, so it is out of sight until the row
			// scrolls left by up to its width.
			mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), height);
		}
	}
}
