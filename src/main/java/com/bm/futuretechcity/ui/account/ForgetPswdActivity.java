/*
 * Resets a forgotten password in two server steps. The code button starts a 60-second countdown,
 * registers a receiver that locks the phone field during the countdown, and requests an SMS code
 * (action 29). On success the returned code and the phone number are kept. Submitting validates
 * the phone, the code and both password entries, checks the typed code and phone against the kept
 * ones, and then posts the new password (action 27). The reset's success opens the login screen
 * after a delay; failures show the server message.
 */
package com.bm.futuretechcity.ui.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.SendCodeMessage;
import com.bm.futuretechcity.utils.CheckUtil;
import com.bm.futuretechcity.utils.ToastUtil;
import com.bm.futuretechcity.view.TimeButton;

import net.tsz.afinal.http.AjaxParams;

/**
 * 忘记密码页面
 * 
 */
public class ForgetPswdActivity extends BaseActivity {
	TextView titleTv;
	LinearLayout leftLayout;
	private Button forget_pswd_ok;
	private TimeButton code_huoqu;
	private EditText for_phone, for_code, for_pswd_one, for_pswd_two;
	/**
	 * Reply from the last successful code request. The typed code is compared with its code field,
	 * and it is set back to null when a code request fails.
	 */
	private SendCodeMessage model;
	/**
	 * Phone number that was in the field when the code request succeeded; submit rejects the code
	 * if the phone has changed since then.
	 */
	private String codePhone;// 验证码发往的手机号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pswd);
		code_huoqu = (TimeButton) findViewById(R.id.code_huoqu);
		code_huoqu.onCreate(savedInstanceState);
		code_huoqu.setTextBefore("点击获取验证码");
		code_huoqu.setOnClickListener(this);
		initWidget();
		initData();
	}

	private void initData() {

	}

	@Override
	public void initWidget() {
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		forget_pswd_ok = (Button) findViewById(R.id.forget_pswd_ok);
		for_phone = (EditText) findViewById(R.id.for_phone);
		for_code = (EditText) findViewById(R.id.for_code);
		for_pswd_one = (EditText) findViewById(R.id.for_pswd_one);
		for_pswd_two = (EditText) findViewById(R.id.for_pswd_two);
		for_phone.setInputType(EditorInfo.TYPE_CLASS_PHONE);
		for_code.setInputType(EditorInfo.TYPE_CLASS_PHONE);

		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText(R.string.wangji_title);

		leftLayout.setOnClickListener(this);
		forget_pswd_ok.setOnClickListener(this);

		for_phone.setClickable(true);
		for_phone.setEnabled(true);
	}

	@Override
	public void widgetClick(View v) {
		String phone = for_phone.getText().toString();
		String code = for_code.getText().toString();
		String pswd_one = for_pswd_one.getText().toString();
		String pswd_two = for_pswd_two.getText().toString();
		switch (v.getId()) {
		case R.id.leftLayout:
			this.finish();
			break;
		// The first check returns when the phone is empty, so the block below runs only when a
		// number was entered. It registers the countdown receiver, sets the button's texts and
		// 60-second length, then requests the code.
		case R.id.code_huoqu:
			if (TextUtils.isEmpty(for_phone.getText().toString())) {
				ToastUtil.show(this, "手机号码不能为空");
				return;
			}
			if (!TextUtils.isEmpty(for_phone.getText().toString())) {
				OpenReceiver();
				((TimeButton) v).setTextAfter("秒后重新获取").setTextBefore("点击获取验证码")
						.setLenght(60 * 1000L);
				GetDataCode(true);
			}
			break;
		case R.id.forget_pswd_ok:
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.show(this, "手机号码不能为空");
				return;
			}
			if (!CheckUtil.isMobileNum(phone)) {
				ToastUtil.show(this, "手机号码的不正确");
				return;
			}
			if (TextUtils.isEmpty(code)) {
				ToastUtil.show(this, "验证码不能为空");
				return;
			}
			if (TextUtils.isEmpty(pswd_one)) {
				ToastUtil.show(this, "新密码不能为空");
				return;
			}
			// Each entry must be 6 to 16 characters and pass CheckUtil.isPswdNum before the two
			// are compared.
			if (pswd_one.length() < 6 || pswd_one.length() > 16) {
				ToastUtil.show(this, "新密码长度在6-16位之间");
				return;
			}
			if (!CheckUtil.isPswdNum(pswd_one)) {
				ToastUtil.show(this, "新密码格式不正确");
				return;
			}
			if (TextUtils.isEmpty(pswd_two)) {
				ToastUtil.show(this, "请再次输入新密码");
				return;
			}
			if (pswd_two.length() < 6 || pswd_two.length() > 16) {
				ToastUtil.show(this, "再次输入的密码长度不匹配");
				return;
			}
			if (!CheckUtil.isPswdNum(pswd_two)) {
				ToastUtil.show(this, "再次输入新密码的格式不正确");
				return;
			}
			if (!pswd_one.equals(pswd_two)) {
				ToastUtil.show(this, "两次输入的新密码不一样");
				return;
			}
			// The code is checked here on the device against the one the server returned, and the
			// phone must match the number it was sent to. Without an earlier successful code
			// request, submit is refused.
			if (model != null) {
				if (!code.equals(model.code) || !phone.equals(codePhone)) {
					ToastUtil.show(this, "您输入的验证码有误");
					return;
				}
			} else {
				ToastUtil.show(this, "请先获取验证码");
				return;
			}
			// The reset request carries only the phone and the new password; the code was already
			// checked above.
			GetDataPswd(true);
			break;
		}
	}

	private void GetDataCode(boolean isShow) {
		AjaxParams params = new AjaxParams();
		params.put("telephone", for_phone.getText().toString());
		// Action id 29 is the value that callBackSuccess and callBackAllFailure switch on to
		// recognise the code request.
		httpPost("http://app.service.example:8089/WLC/mobi/SMService/sendMessage.mobi", params,
				29, isShow, "正在获取...");
	}

	private void GetDataPswd(boolean isShow) {
		AjaxParams params = new AjaxParams();
		params.put("telephone", for_phone.getText().toString());
		params.put("newPassword", for_pswd_one.getText().toString());
		// Action id 27 marks the password reset in the callbacks.
		httpPost("http://app.service.example:8089/WLC/mobi/UserService/resetPassword.mobi",
				params, 27, isShow, "正在获取...");
	}

	/**
	 * 请求成功回掉函数
	 * 
	 * @param entry
	 */
	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);

		switch (actionId) {
		// The reset succeeded: the server message is shown and LoginActivity opens 2000 ms later.
		// If repMsg is empty, nothing is shown or opened.
		case 27:
			if (entry.getRepMsg() != null
					&& !TextUtils.isEmpty(entry.getRepMsg())) {
				ToastUtil.show(this, entry.getRepMsg());
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						startActivity(new Intent(ForgetPswdActivity.this,
								LoginActivity.class));
						overridePendingTransition(
								R.anim.base_slide_right_in,
								R.anim.base_slide_remain);
					}
				}, 2000);
			}
			break;
		case 29:
			if (entry.getData() != null && !TextUtils.isEmpty(entry.getData())) {
				if (!TextUtils.isEmpty(entry.getData())) {
					// The code reply is kept together with the number it was sent to, so submit
					// can compare both.
					model = mGson.fromJson(entry.getData(),
							SendCodeMessage.class);
					codePhone = for_phone.getText().toString();
				}
			}
			break;
		}

	}

	/**
	 * 请求失败回掉函数
	 * 
	 * @param strMsg
	 */
	@Override
	protected void callBackAllFailure(String strMsg, int actionId) {
		super.callBackAllFailure(strMsg, actionId);
		ToastUtil.show(ForgetPswdActivity.this, strMsg);
		switch (actionId) {
		// A failed code request drops any earlier code and unlocks the phone field, so another
		// number can be tried.
		case 29:
			model = null;
			for_code.setText("");
			for_phone.setClickable(true);
			for_phone.setEnabled(true);
			ToastUtil.show(ForgetPswdActivity.this, strMsg);
			break;
		case 27:
			ToastUtil.show(ForgetPswdActivity.this, strMsg);
			break;
		}

	}

	/**
	 * Locks the phone field while the "time_show" broadcast carries a nonzero count and unlocks it
	 * at 0, so the number cannot change while a code is pending.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			long msg = intent.getExtras().getLong("count");
			System.out.println("===wang=" + msg);
			if (msg == 0) {
				for_phone.setClickable(true);
				for_phone.setEnabled(true);
			} else {
				for_phone.setClickable(false);
				for_phone.setEnabled(false);
			}
		}
	};

	/**
	 * 注册广播
	 */
	protected void OpenReceiver() {
		// Listens for the "time_show" action; every tap on the code button with a phone number
		// entered calls this again.
		IntentFilter filter = new IntentFilter();
		filter.addAction("time_show");
		registerReceiver(receiver, filter);
	}
}
