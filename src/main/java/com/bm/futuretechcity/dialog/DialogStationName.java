/*
 * Shows one line of text and a button in a CustomDialog-styled Dialog inflated from dialog_name.
 * The text goes into the station_name view through Set_Msg, and the button is returned bare for
 * the caller to wire up and close with Close().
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
 * 站点说明
 */
public class DialogStationName {

	private Dialog dialog;
	private TextView station_name;
	private Button submit_ok;

	public DialogStationName(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_name, null);
		station_name = (TextView) view.findViewById(R.id.station_name);
		submit_ok = (Button) view.findViewById(R.id.submit_ok);
		dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(view);
	}

	/** 设置提示文字，显示中也可调用 */
	public void Set_Msg(String msg) {
		station_name.setText(msg);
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
