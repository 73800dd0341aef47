/*
 * Shows a one-button notice inflated from dialog_isrun in a CustomDialog-styled Dialog.
 * submit_ok() returns the button with no listener set, so the caller decides what a tap does and
 * closes the dialog with Close().
 */
package com.bm.futuretechcity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.bm.futuretechcity.R;

/**
 * 班车当前未运行的提示
 */
public class DialogIsRun {

	private Dialog dialog;
	private Button submit_ok;

	public DialogIsRun(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_isrun, null);
		submit_ok = (Button) view.findViewById(R.id.submit_ok);
		dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(view);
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
