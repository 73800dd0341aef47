/*
 * Wraps a CustomDialog-styled Dialog inflated from dialog_tishi that holds a message and two
 * buttons. Set_Msg fills the message, and submit_ok() and submit_no() return the buttons without
 * listeners, so every action, including dismissing through Close(), is wired by the caller.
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
 * 确认提示：确定 / 取消
 */
public class DialogTiShi {

	private Dialog dialog;
	private TextView msg_tishi;
	private Button submit_ok;
	private Button submit_no;

	public DialogTiShi(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_tishi, null);
		msg_tishi = (TextView) view.findViewById(R.id.msg_tishi);
		submit_ok = (Button) view.findViewById(R.id.submit_ok);
		submit_no = (Button) view.findViewById(R.id.submit_no);
		dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(view);
	}

	/** 设置提示文字，显示中也可调用 */
	public void Set_Msg(String msg) {
		msg_tishi.setText(msg);
	}

	public Button submit_ok() {
		return submit_ok;
	}

	public Button submit_no() {
		return submit_no;
	}

	public void Show() {
		dialog.show();
	}

	public void Close() {
		dialog.dismiss();
	}
}
