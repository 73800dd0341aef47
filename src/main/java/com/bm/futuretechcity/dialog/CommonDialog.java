/*
 * Wraps an Android Dialog around the inflated dialog_huancun layout, which shows a message and
 * holds confirm and cancel buttons. The constructor inflates and configures the whole dialog.
 * Callers then fetch the buttons through submit_ok() and submit_no() to attach listeners, and open
 * and dismiss the dialog with Show() and Close().
 */
package com.bm.futuretechcity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;

public class CommonDialog {

	private Context context;
	private Dialog loading;
	private View loadingView;
	private Button  submit_ok;
	private Button  submit_no;
	
	/**
	 * @param context
	 * @param msg 自定义文字
	 */
	public CommonDialog(Context context,String   msg,int  tag) {
		this.context = context;
		this.loadingView = LayoutInflater.from(this.context)
				.inflate(R.layout.dialog_huancun, null);
		InitData(msg,tag);
	}

	@SuppressWarnings("deprecation")
	private void InitData(String  msg,int  tag) {
		this.loading = new Dialog(this.context, R.style.Dialog_image);
		this.loading.setContentView(loadingView);
		TextView phone_number =(TextView)loadingView.findViewById(R.id.zhece_phone_number);
		phone_number.setText(msg);
		Button   btn_line=(Button)loadingView.findViewById(R.id.btn_line);
		RelativeLayout layout_no=(RelativeLayout)loadingView.findViewById(R.id.layout_no);
		// Tag 1 hides the line and the cancel area. It also blocks dismissal by back key or
		// outside touch, so a button listener set by the caller has to call Close().
		if(tag==1){
			btn_line.setVisibility(View.GONE);
			layout_no.setVisibility(View.GONE);
			loading.setCanceledOnTouchOutside(false);
			loading.setCancelable(false);
		}
		loading.getWindow().setGravity(Gravity.FILL);
	}
	
	/**
	 * Each call looks the button up in the inflated view, so listeners attach to the view the
	 * dialog actually shows.
	 */
	public   Button   submit_ok(){
		return  (Button)loadingView.findViewById(R.id.submit_ok);
	}
	public   Button   submit_no(){
		return  (Button)loadingView.findViewById(R.id.submit_no);
	}

	public void Show() {
		if (this.loading != null)
			this.loading.show();
	}

	public void Close() {
		if (this.loading != null)
			this.loading.dismiss();
	}

}
