package com.bm.futuretechcity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A layout whose content follows a finger swiping right on the touch view. Let go past a third
 * of the width, the content leaves the screen and OnSildingFinishListener.onSildingFinish is
 * called (the screen then finishes); let go before that, it springs back.
 */
public class SildingFinishLayout extends RelativeLayout implements View.OnTouchListener {

	public interface OnSildingFinishListener {
		void onSildingFinish();
	}

	private OnSildingFinishListener mListener;
	private final int mTouchSlop;
	private float mDownX, mDownY;
	private boolean mSliding;

	public SildingFinishLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSildingFinishListener(OnSildingFinishListener l) {
		mListener = l;
	}

	/** The view whose swipes move this layout (the screen's scroll view). */
	public void setTouchView(View touchView) {
		touchView.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		float dx = ev.getRawX() - mDownX;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getRawX();
			mDownY = ev.getRawY();
			mSliding = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!mSliding && dx > mTouchSlop && Math.abs(ev.getRawY() - mDownY) < mTouchSlop) {
				mSliding = true;
			}
			if (mSliding) {
				scrollTo(-(int) Math.max(dx, 0), 0);
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mSliding) {
				return false;
			}
			mSliding = false;
			if (ev.getAction() == MotionEvent.ACTION_UP && dx > getWidth() / 3) {
				scrollTo(-getWidth(), 0);
				if (mListener != null) {
					mListener.onSildingFinish();
				}
			} else {
				scrollTo(0, 0);
			}
			return true;
		}
		return false;
	}
}
