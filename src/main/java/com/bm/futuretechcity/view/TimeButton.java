package com.bm.futuretechcity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.bm.futuretechcity.app.FutureApplication;

import java.util.HashMap;

/**
 * A button that counts down after a click. The screen's own OnClickListener runs first and arms
 * the countdown with setLenght; then the button stays disabled, shows the seconds left followed
 * by textAfter, and every second broadcasts "time_show" with the milliseconds left in long
 * "count" (0 at the end, when textBefore comes back). setLenght(0) during a countdown ends it.
 * A countdown still running when the button leaves the screen is kept in FutureApplication.map
 * (end time, keyed by the screen's class), and onCreate of the next such screen resumes it.
 */
public class TimeButton extends Button implements View.OnClickListener {

	private static final long TICK = 1000;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnClickListener mOuter;
	private String mTextBefore = "", mTextAfter = "";
	private long mLength, mLeft;
	private boolean mCounting;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			mLeft -= TICK;
			if (mLeft <= 0) {
				finishCount();
			} else {
				showLeft();
				mHandler.postDelayed(this, TICK);
			}
		}
	};

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnClickListener(this);
	}

	/** Resumes a countdown this screen left running. */
	public void onCreate(Bundle savedInstanceState) {
		if (FutureApplication.map == null) {
			return;
		}
		Long end = FutureApplication.map.remove(getContext().getClass().getName());
		if (end != null && end > System.currentTimeMillis()) {
			mLeft = end - System.currentTimeMillis();
			startCount();
		}
	}

	public TimeButton setTextBefore(String text) {
		mTextBefore = text;
		if (!mCounting) {
			setText(text);
		}
		return this;
	}

	public TimeButton setTextAfter(String text) {
		mTextAfter = text;
		return this;
	}

	/** Arms the next countdown; during a countdown, sets the time left (0 ends it). */
	public TimeButton setLenght(long length) {
		if (!mCounting) {
			mLength = length;
		} else if (length <= 0) {
			finishCount();
		} else {
			mLeft = length;
			showLeft();
		}
		return this;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		mOuter = l;
	}

	@Override
	public void onClick(View v) {
		if (mOuter != null) {
			mOuter.onClick(v);
		}
		if (!mCounting && mLength > 0) {
			mLeft = mLength;
			mLength = 0;
			startCount();
		}
	}

	private void startCount() {
		mCounting = true;
		setEnabled(false);
		showLeft();
		mHandler.postDelayed(mTick, TICK);
	}

	private void showLeft() {
		setText((mLeft + TICK - 1) / TICK + mTextAfter);
		send(mLeft);
	}

	private void finishCount() {
		mHandler.removeCallbacks(mTick);
		mCounting = false;
		mLeft = 0;
		setEnabled(true);
		setText(mTextBefore);
		send(0);
	}

	private void send(long count) {
		getContext().sendBroadcast(new Intent("time_show").putExtra("count", count));
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mCounting) {
			mHandler.removeCallbacks(mTick);
			mCounting = false;
			if (FutureApplication.map == null) {
				FutureApplication.map = new HashMap<String, Long>();
			}
			FutureApplication.map.put(getContext().getClass().getName(),
					System.currentTimeMillis() + mLeft);
		}
		super.onDetachedFromWindow();
	}
}
