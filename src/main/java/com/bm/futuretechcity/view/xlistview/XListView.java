package com.bm.futuretechcity.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.futuretechcity.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView with a pull-to-refresh header row, always at position 0 (so callers index their
 * data with position - 1), and a "load more" footer row. Pulling the header down past its full
 * height and letting go calls onRefresh; tapping the footer, or scrolling the list to its end,
 * calls onLoadMore. stopRefresh and stopLoadMore end those states. Neither row reaches the
 * OnItemClickListener.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final float PULL_RATIO = 1.8f;

	private IXListViewListener mListener;
	private View mHeader, mFooter, mFooterContent;
	private ImageView mHeaderArrow;
	private TextView mHeaderHint, mHeaderTime, mFooterHint;
	private int mHeaderHeight, mHeaderVisible;
	private boolean mRefreshEnable = true, mLoadEnable = true;
	private boolean mRefreshing, mLoading, mFooterAdded;
	private int mScrollState = SCROLL_STATE_IDLE;
	private float mLastY = -1, mDownY;
	private final int mTouchSlop;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeader = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderHint = (TextView) mHeader.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeader.findViewById(R.id.xlistview_header_time);
		mHeaderArrow = (ImageView) mHeader.findViewById(R.id.xlistview_header_arrow);
		mHeaderHeight = mHeader.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
		setHeaderVisibleHeight(0);
		addHeaderView(mHeader, null, false);

		mFooter = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = mFooter.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) mFooter.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		super.setOnScrollListener(this);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooter, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mRefreshEnable = enable;
		if (!enable) {
			setHeaderVisibleHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mLoadEnable = enable;
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		if (enable && !mLoading) {
			mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	public void stopRefresh() {
		if (mRefreshing) {
			mRefreshing = false;
			mHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time)
					+ new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
		}
		setHeaderVisibleHeight(0);
		showHeaderState(false);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
	}

	private void startLoadMore() {
		if (!mLoadEnable || mLoading || mRefreshing) {
			return;
		}
		mLoading = true;
		mFooterHint.setText(R.string.xlistview_header_hint_loading);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void setHeaderVisibleHeight(int height) {
		mHeaderVisible = Math.max(height, 0);
		// the row itself stays wrap_content: ListView measures a row of height 0 unbounded
		View content = mHeader.findViewById(R.id.xlistview_header_content);
		ViewGroup.LayoutParams lp = content.getLayoutParams();
		lp.height = mHeaderVisible;
		content.setLayoutParams(lp);
	}

	/** Normal: "pull down"; ready: "let go to refresh", with the arrow turned over. */
	private void showHeaderState(boolean ready) {
		mHeaderArrow.setVisibility(View.VISIBLE);
		mHeaderArrow.setRotation(ready ? 180 : 0);
		mHeaderHint.setText(ready ? R.string.xlistview_header_hint_ready
				: R.string.xlistview_header_hint_normal);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = mDownY = ev.getRawY();
			}
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderVisible > 0 || (dy > 0 && mLastY - mDownY > mTouchSlop))) {
				if (mHeaderVisible == 0) {
					// the list must not take this gesture as a tap on a row
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
				setHeaderVisibleHeight(mHeaderVisible + (int) (dy / PULL_RATIO));
				showHeaderState(mHeaderVisible > mHeaderHeight);
				setSelection(0);
				return true;
			}
			break;
		default:
			mLastY = -1;
			if (mHeaderVisible > 0 && !mRefreshing) {
				if (ev.getAction() == MotionEvent.ACTION_UP && mHeaderVisible > mHeaderHeight) {
					mRefreshing = true;
					setHeaderVisibleHeight(mHeaderHeight);
					mHeaderArrow.setVisibility(View.INVISIBLE);
					mHeaderHint.setText(R.string.xlistview_header_hint_loading);
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					setHeaderVisibleHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (mLoadEnable && !mLoading) {
			boolean atEnd = firstVisibleItem + visibleItemCount >= totalItemCount;
			// onScroll also runs inside layout: a new text there would ask for layout again, each frame
			CharSequence hint = getContext().getText(atEnd && mScrollState == SCROLL_STATE_TOUCH_SCROLL
					? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
			if (!hint.toString().equals(mFooterHint.getText().toString())) {
				mFooterHint.setText(hint);
			}
		}
	}
}
