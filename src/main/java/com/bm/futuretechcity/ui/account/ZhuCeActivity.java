/*
 * Runs the phone-number registration screen: it requests an SMS verification code, checks the form
 * locally, then posts the registration. Clicks are routed by view id in widgetClick, and both
 * network calls report back through callBackSuccess or callBackAllFailure, matched by action id 29
 * for the code request and 26 for registration. A successful code reply is kept in model and the
 * number it was sent to in codePhone, and registration is posted only when the typed code and
 * number match both. A broadcast receiver, registered when a code is requested, locks the number
 * field while the countdown runs and unlocks it when the count reaches zero.
 */
package com.bm.futuretechcity.ui.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.SendCodeMessage;
import com.bm.futuretechcity.bean.ZhuCeMessage;
import com.bm.futuretechcity.dialog.DialogMsg;
import com.bm.futuretechcity.utils.CheckUtil;
import com.bm.futuretechcity.utils.ToastUtil;
import com.bm.futuretechcity.view.TimeButton;

import net.tsz.afinal.http.AjaxParams;

public class ZhuCeActivity extends BaseActivity {

	private Button rightOnclick;// 右边button的点击事件

	private TextView rightmsg;

	private Button leftBtn;

	private RelativeLayout rightLayout;

	private TextView titleTv;

	private EditText reg_phone;// 注册的电话号码

	private EditText reg_code;// 验证码

	private EditText for_pswd_one;// 注册密码

	private EditText for_pswd_two;// 重复密码

	private Button reg_xieyi;// 查看用户注册服务协议

	private CheckBox cb_xieyi;// 接受注册协议

	private Button zhuce_ok;// 提交注册

	/**
	 * Reply to the last successful code request; it stays null until one arrives, and while null
	 * the code check always fails.
	 */
	private SendCodeMessage model;
	/**
	 * Number read when the code reply arrived; registration needs the current number to equal it,
	 * so editing the number after requesting a code fails the check.
	 */
	private String codePhone;// 验证码发往的手机号

	private DialogMsg dialogMsg;

	private TimeButton code_huoqu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu_ce);

		code_huoqu = (TimeButton) findViewById(R.id.code_huoqu);
		// The countdown button gets the saved state first; its length and after-label are set
		// later, each time a code is requested.
		code_huoqu.onCreate(savedInstanceState);
		code_huoqu.setTextBefore("点击获取验证码");
		code_huoqu.setOnClickListener(this);

		initWidget();
		initData();

	}

	private void initData() {
		rightLayout.setVisibility(View.VISIBLE);

	}

	@Override
	public void initWidget() {

		leftBtn = (Button) this.findViewById(R.id.leftBtn);
		dialogMsg = new DialogMsg(this);
		zhuce_ok = (Button) this.findViewById(R.id.zhuce_ok);
		reg_xieyi = (Button) this.findViewById(R.id.reg_xieyi);
		reg_phone = (EditText) this.findViewById(R.id.reg_phone);
		reg_code = (EditText) this.findViewById(R.id.reg_code);
		for_pswd_one = (EditText) this.findViewById(R.id.for_pswd_one);
		for_pswd_two = (EditText) this.findViewById(R.id.for_pswd_two);
		// Both the number and the code field open the phone keypad.
		reg_phone.setInputType(InputType.TYPE_CLASS_PHONE);
		reg_code.setInputType(InputType.TYPE_CLASS_PHONE);
		rightLayout = (RelativeLayout) this.findViewById(R.id.rightLayout);
		titleTv = (TextView) this.findViewById(R.id.titleText);
		rightmsg = (TextView) this.findViewById(R.id.rightmsg);
		rightOnclick = (Button) this.findViewById(R.id.rightOnclick);
		rightmsg.setText("登录");
		titleTv.setText(R.string.reg_title);

		cb_xieyi = (CheckBox) this.findViewById(R.id.cb_xieyi);

		reg_xieyi.setOnClickListener(this);
		rightOnclick.setOnClickListener(this);
		zhuce_ok.setOnClickListener(this);
		leftBtn.setOnClickListener(this);

		// The number field starts editable; the receiver and the failure callbacks toggle it
		// later.
		reg_phone.setClickable(true);
		reg_phone.setEnabled(true);
		cb_xieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			}
		});

	}

	@Override
	public void widgetClick(View v) {

		String regPhone = reg_phone.getText().toString();// 手机号码
		String regCode = reg_code.getText().toString();// 验证码
		String pswdOne = for_pswd_one.getText().toString();// 密码
		String pswdTwo = for_pswd_two.getText().toString();// 再次输入的密码
		switch (v.getId()) {
		case R.id.code_huoqu:
			if (TextUtils.isEmpty(reg_phone.getText().toString())) {
				ToastUtil.show(this, "手机号码不能为空");
			} else if (!TextUtils.isEmpty(reg_phone.getText().toString())) {
				// Registers the receiver that locks the number field during the countdown, gives
				// the button a 60 * 1000 = 60,000 ms length, then posts the code request.
				OpenReceiver();
				((TimeButton) v).setTextAfter("秒后重新获取").setTextBefore("点击获取验证码").setLenght(60 * 1000);
				GetDataCode(true);
			}
			break;
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightOnclick:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.reg_xieyi:
			startActivity(new Intent(this, XieYiActivity.class));
			break;
		case R.id.zhuce_ok:
			// Checks run in order, and the first failure shows its toast and stops; for example, a
			// 5-character password passes the empty check but fails the 6–16 length check.
			// Registration is posted only when every check passes, including the ticked agreement
			// box.
			if (TextUtils.isEmpty(regPhone)) {
				ToastUtil.show(this, "手机号码不能为空");
			} else if (!CheckUtil.isMobileNum(regPhone)) {
				ToastUtil.show(this, "手机号码的不正确");
			} else if (TextUtils.isEmpty(pswdOne)) {
				ToastUtil.show(this, "密码不能为空");
			} else if (pswdOne.length() < 6 || pswdOne.length() > 16) {
				ToastUtil.show(this, "密码长度为6-16位之间");
			} else if (!CheckUtil.isPswdNum(pswdOne)) {
				ToastUtil.show(this, "密码格式不正确");
			} else if (TextUtils.isEmpty(pswdTwo)) {
				ToastUtil.show(this, "再次输入的密码不能为空");
			} else if (pswdTwo.length() < 6 || pswdTwo.length() > 16) {
				ToastUtil.show(this, "再次输入的密码长度不匹配");
			} else if (!CheckUtil.isPswdNum(pswdTwo)) {
				ToastUtil.show(this, "密码格式不正确");
			} else if (!pswdOne.equals(pswdTwo)) {

				ToastUtil.show(this, "两次输入的密码不一致");

			} else if (TextUtils.isEmpty(regCode)) {
				ToastUtil.show(this, "验证码不能为空");
			} else if (model == null || !regCode.equals(model.code) || !regPhone.equals(codePhone)) {
				// 未获取过验证码时同样视为验证码有误
				ToastUtil.show(this, "您输入的验证码有误");
			} else if (cb_xieyi.isChecked() != true) {
				ToastUtil.show(this, "请选择用户协议");

			} else {
				GetDataZheCe(true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 注册
	 */
	private void GetDataZheCe(boolean showProgress) {

		AjaxParams params = new AjaxParams();
		params.put("telephone", reg_phone.getText().toString());
		// Sends the repeated password, which by this point has been checked equal to the first
		// one.
		params.put("password", for_pswd_two.getText().toString());
		// Action id 26 routes the reply to the registration branches of both callbacks.
		httpPost("http://app.service.example:8089/WLC/mobi/UserService/regeditUser.mobi", params, 26, showProgress,
				"正在获取...");
	}

	/**
	 * 获取验证码
	 */
	private void GetDataCode(boolean showProgress) {

		AjaxParams params = new AjaxParams();
		params.put("telephone", reg_phone.getText().toString());
		// Action id 29 routes the reply to the code branches of both callbacks.
		httpPost("http://app.service.example:8089/WLC/mobi/SMService/sendMessage.mobi", params, 29, showProgress,
				"正在获取...");
	}

	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 26:// 注册
			// Any non-empty reply message is shown; unless it is the already-registered message,
			// the login screen opens 2000 ms later.
			if (entry.getRepMsg() != null && !TextUtils.isEmpty(entry.getRepMsg()) && !TextUtils.isEmpty(entry.getRepMsg())) {
				ToastUtil.show(this, entry.getRepMsg());
				if (!entry.getRepMsg().equals("该手机号码已被注册!")) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							startActivity(new Intent(ZhuCeActivity.this, LoginActivity.class));

						}
					}, 2000);

				}

				ZhuCeMessage model = mGson.fromJson(entry.getData(), ZhuCeMessage.class);

			}
			break;

		case 29:// 验证码
			// A non-empty data payload counts as a sent code: the notice dialog shows for 2000 ms,
			// and the parsed reply and the current number are kept for the later check.
			if (entry.getData() != null && !TextUtils.isEmpty(entry.getData()) && !TextUtils.isEmpty(entry.getData())) {
				dialogMsg.Set_Msg("验证码已发送到您输入的手机号，请稍等……");
				dialogMsg.Show();

				model = mGson.fromJson(entry.getData(), SendCodeMessage.class);
				codePhone = reg_phone.getText().toString();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialogMsg.Close();
					}
				}, 2000);
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void callBackAllFailure(String strMsg, int actionId) {
		super.callBackAllFailure(strMsg, actionId);
		switch (actionId) {

		case 26:// 注册

			// Unlocks the number field and clears the typed code so the user can retry with a
			// fresh code.
			reg_phone.setClickable(true);
			reg_phone.setEnabled(true);
			reg_code.setText("");
			ToastUtil.show(this, strMsg);
			break;

		case 29:// 验证码
			// Unlocks the number field so another number can be entered after a failed code
			// request.
			reg_phone.setClickable(true);
			reg_phone.setEnabled(true);
			ToastUtil.show(this, strMsg);
			break;

		default:
			break;
		}
	}

	protected void OpenReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("time_show");
		registerReceiver(receiver, filter);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			// count arrives as a long extra, and zero means the countdown has ended.
			long count = bundle.getLong("count");
			System.out.println("===wang=" + count);
			if (count == 0) {
				reg_phone.setClickable(true);
				reg_phone.setEnabled(true);

			} else {
				// Any non-zero count keeps the number field locked, so the number cannot be edited
				// mid-countdown.
				reg_phone.setClickable(false);
				reg_phone.setEnabled(false);
			}
		}
	};
}
