/*
 * A modal loading dialog whose icon spins only while the dialog is showing: show starts the
 * animation and dismiss stops it.
 */
package com.bm.futuretechcity.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.futuretechcity.R;

/**
 * 加载中的对话框：转动的图标和一行提示文字
 */
public class LoadingDialog extends Dialog {

	private ImageView image;
	private TextView tips_loading_msg;

	public LoadingDialog(Context context) {
		this(context, "正在加载...");
	}

	public LoadingDialog(Context context, String msg) {
		super(context, R.style.loadingDialog);
		setContentView(R.layout.view_tips_loading);
		image = (ImageView) findViewById(R.id.image);
		tips_loading_msg = (TextView) findViewById(R.id.tips_loading_msg);
		// A touch outside does not close it; only dismiss, or cancel, which also goes through
		// dismiss, does.
		setCanceledOnTouchOutside(false);
		setMessage(msg);
	}

	public void setMessage(String msg) {
		tips_loading_msg.setText(msg);
	}

	@Override
	public void show() {
		super.show();
		// Started after super.show, once the dialog is on screen.
		image.startAnimation(AnimationUtils.loadAnimation(getContext(),
				R.anim.anim_loading));
	}

	@Override
	public void dismiss() {
		// Cleared before the window goes away.
		image.clearAnimation();
		super.dismiss();
	}
}
