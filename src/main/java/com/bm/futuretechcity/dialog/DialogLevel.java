/*
 * Shows a message and one button in a CustomDialog-styled Dialog inflated from dialog_level. The
 * text is set through Set_Msg, and the button is handed to the caller, who attaches its handler
 * and dismisses the dialog with Close().
 */
package com.bm.futuretechcity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bm.futuretechcity.R;

/**
 * 权限提示：显示没有权限的原因
 */
public class DialogLevel {

	private Dialog dialog;
	private TextView tishi_msg;
	private Button submit_ok;

	public DialogLevel(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_level, null);
		tishi_msg = (TextView) view.findViewById(R.id.tishi_msg);
		submit_ok = (Button) view.findViewById(R.id.submit_ok);
		dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(view);
	}

	/** 设置提示文字，显示中也可调用 */
	public void Set_Msg(String msg) {
		tishi_msg.setText(msg);
	}

	public Button submit_ok() {
		return submit_ok;
	}

	public void Show() {
		dialog.show();
	}

	public void Close() {
		dialog.dismiss();
	}
}
