package com.bm.futuretechcity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that takes over a gesture only when it moves more up or down than sideways, so
 * sideways swipes reach the pager and the swipe-to-finish layout around it.
 */
public class ScrollViewExtend extends ScrollView {

	private float mDownX, mDownY;

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
