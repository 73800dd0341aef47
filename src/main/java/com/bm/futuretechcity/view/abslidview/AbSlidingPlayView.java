/*
 * Pages live in mPages and are shown by an inner ViewPager whose adapter reads that list; each
 * page also gets one dot in mDots, and page changes repaint the dots. The mNext runnable turns the
 * pager and reposts itself on the main-thread handler; mPlaying remembers whether to restart it
 * when the view is attached again.
 */
package com.bm.futuretechcity.view.abslidview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bm.futuretechcity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner carousel. addView(View) adds a page (not a child of this layout) and removeAllViews
 * clears the pages; a row of dots at the bottom marks the page shown. startPlay turns to the next
 * page every few seconds, back to the first after the last. A tap on a page reports its index,
 * in the order the pages were added, to the AbOnItemClickListener.
 */
public class AbSlidingPlayView extends FrameLayout {

	public interface AbOnItemClickListener {
		void onClick(int position);
	}

	/**
	 * Five seconds between automatic turns.
	 */
	private static final long PLAY_DELAY = 5000;

	private final List<View> mPages = new ArrayList<View>();
	private final ViewPager mPager;
	private final LinearLayout mDots;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AbOnItemClickListener mListener;
	private boolean mPlaying;

	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			// With 3 pages, page 2 turns to (2 + 1) % 3 = 0; with fewer than 2 pages nothing
			// turns, but the runnable keeps rescheduling.
			if (mPages.size() > 1) {
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mPages.size(), true);
			}
			mHandler.postDelayed(this, PLAY_DELAY);
		}
	};

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new ViewPager(context);
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mPages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				// Makes notifyDataSetChanged drop and rebuild every page, so added and removed
				// pages show up.
				return POSITION_NONE;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = mPages.get(position);
				// A view can have only one parent, so the page is taken from any earlier one
				// first.
				if (page.getParent() != null) {
					((ViewGroup) page.getParent()).removeView(page);
				}
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
		// super.addView, since addView(View) here adds pages rather than children.
		super.addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mDots = new LinearLayout(context);
		// 6 dp in pixels, e.g. 12 at density 2.
		int pad = (int) (6 * getResources().getDisplayMetrics().density);
		mDots.setPadding(pad, pad, pad, pad);
		super.addView(mDots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.RIGHT));
	}

	public void setOnItemClickListener(AbOnItemClickListener l) {
		mListener = l;
	}

	/** Adds a page. */
	@Override
	public void addView(View page) {
		// The index is fixed when the page is added; after removeAllViews numbering starts again
		// at 0.
		final int position = mPages.size();
		mPages.add(page);
		page.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClick(position);
				}
			}
		});
		ImageView dot = new ImageView(getContext());
		dot.setPadding(4, 0, 4, 0);
		mDots.addView(dot);
		mPager.getAdapter().notifyDataSetChanged();
		// Repaints the dots so the new one matches the page currently shown.
		showDot(mPager.getCurrentItem());
	}

	/** Removes every page. */
	@Override
	public void removeAllViews() {
		mPages.clear();
		// Dots are cleared with the pages to keep one dot per page.
		mDots.removeAllViews();
		mPager.getAdapter().notifyDataSetChanged();
	}

	public void startPlay() {
		// Removing first keeps repeated calls from running two timers.
		mHandler.removeCallbacks(mNext);
		mPlaying = true;
		mHandler.postDelayed(mNext, PLAY_DELAY);
	}

	private void showDot(int position) {
		for (int i = 0; i < mDots.getChildCount(); i++) {
			((ImageView) mDots.getChildAt(i)).setImageResource(i == position ? R.drawable.play_display
					: R.drawable.play_hide);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes playing that onDetachedFromWindow stopped.
		if (mPlaying) {
			startPlay();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the timer while the view is off screen.
		mHandler.removeCallbacks(mNext);
		super.onDetachedFromWindow();
	}

	/** Without a fixed height the banner takes the height of its tallest page. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each page is measured at the full width with free height, and the tallest sets an exact
		// height: pages 120 and 150 tall give 150.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && !mPages.isEmpty()) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = 0;
			for (View page : mPages) {
				page.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				height = Math.max(height, page.getMeasuredHeight());
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
