/*
 * Wraps a Dialog in the CustomDialog style whose content is inflated from dialog_card, and hands
 * out its confirm and cancel buttons. The buttons carry no listeners, so the caller attaches click
 * handlers and calls Close() from them.
 */
package com.bm.futuretechcity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.bm.futuretechcity.R;

/**
 * 未绑定一卡通的提示：确定 / 取消
 */
public class DialogCard {

	private Dialog dialog;
	private Button submit_ok;
	private Button submit_no;

	public DialogCard(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_card, null);
		submit_ok = (Button) view.findViewById(R.id.submit_ok);
		submit_no = (Button) view.findViewById(R.id.submit_no);
		dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(view);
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
