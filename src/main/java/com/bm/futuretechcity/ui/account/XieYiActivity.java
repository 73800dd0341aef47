/*
 * Loads the user agreement from the server and shows its content field in a justified text view,
 * with a back button that closes the screen. The request goes through the inherited httpPost with
 * action id 18, and the callbacks below handle only that id.
 */
package com.bm.futuretechcity.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.view.JustifyTextView;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class XieYiActivity extends BaseActivity {

	private Button leftBtn;
	private TextView titleTv;			// 标题
	
	private JustifyTextView tv_content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xie_yi);
		initWidget();
	}
	
	@Override
	public void initWidget() {
		leftBtn=(Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleTv=(TextView) findViewById(R.id.titleText);
		// The title comes from a string resource, not from the server response.
		titleTv.setText(R.string.xieyi_title);
		
		tv_content = (JustifyTextView) findViewById(R.id.tv_content);
		Button leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		getData(true);
	}
	/**
	 * Action id 18 routes the response to the callbacks below. isShow and the message text go to
	 * httpPost.
	 */
	private void getData(boolean isShow) {
		AjaxParams params = new AjaxParams();
		httpPost("http://app.server.example:8089/WLC/mobi/aboutmore/MobiAboutMoreAction/queryProtocol.mobi", params,
				18, isShow, "正在加载用户协议...");
	}
	
	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 18:
			// The data string is a JSON object, and only its "content" field is shown, with a
			// trailing newline. A parse error is printed and the view stays empty.
			if (entry.getData() != null &&!TextUtils.isEmpty(entry.getData())
					&&!TextUtils.isEmpty(entry.getData())){
				String json = entry.getData();
				try {
					JSONObject jso = new JSONObject(json);
					tv_content.setText(jso.optString("content")+"\n");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}
	@Override
	protected void callBackAllFailure(String strMsg, int actionId) {
		super.callBackAllFailure(strMsg, actionId);
		switch (actionId) {
		case 18:
			// Failures are shown through the inherited showTips with the message from the request
			// layer.
			showTips(strMsg, 0);
			break;
		}
	}
	@Override
	public void widgetClick(View v) {
	}

}
