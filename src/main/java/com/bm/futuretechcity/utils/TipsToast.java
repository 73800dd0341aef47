/*
 * A centred toast built from the view_tips layout, whose text can be changed through setText after
 * it is created.
 */
package com.bm.futuretechcity.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.futuretechcity.R;

/**
 * 自定义样式的提示（view_tips），可在显示后更换文字
 */
public class TipsToast extends Toast {

	private TextView tips_msg;

	public TipsToast(Context context) {
		super(context);
	}

	public static TipsToast makeText_2(Context context, String text, int duration) {
		TipsToast toast = new TipsToast(context);
		// Inflated without a parent, because a toast's view has none.
		View view = LayoutInflater.from(context).inflate(R.layout.view_tips, null);
		// Only makeText_2 sets tips_msg, so setText needs a toast built this way.
		toast.tips_msg = (TextView) view.findViewById(R.id.tips_msg);
		toast.tips_msg.setText(text);
		toast.setView(view);
		// Centred on the screen with no offset.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(duration);
		return toast;
	}

	/** Toast自带的setText只适用于makeText生成的提示，这里改为设置自己的文字 */
	@Override
	public void setText(CharSequence s) {
		tips_msg.setText(s);
	}
}
