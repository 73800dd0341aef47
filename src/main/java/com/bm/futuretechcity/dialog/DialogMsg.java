/*
 * Shows a single text, inflated from dialog_common, in a CustomDialog-styled Dialog with no
 * buttons. It stays up until the caller calls Close() or the user cancels the dialog.
 */
package com.bm.futuretechcity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bm.futuretechcity.R;

/**
 * 只显示一段文字的提示框，由调用者关闭
 */
public class DialogMsg {

	private Dialog dialog;
	private TextView tishi_msg;

	public DialogMsg(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
		tishi_msg = (TextView) view.findViewById(R.id.tishi_msg);
		dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(view);
	}

	/** 设置提示文字，显示中也可调用 */
	public void Set_Msg(String msg) {
		tishi_msg.setText(msg);
	}

	public void Show() {
		dialog.show();
	}

	public void Close() {
		dialog.dismiss();
	}
}
