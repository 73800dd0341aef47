/*
 * Logs a user in with phone number and password and stores the session locally. Clicking the login
 * button checks that both fields are filled and posts them as action 25. A successful reply's
 * data.user object is parsed into a LoginModel. Its level and company set the push tag and alias,
 * and it replaces the stored avatar and user rows in the local database. It is also kept in the
 * application object before the main screen opens and this one finishes. Other buttons go back,
 * open password recovery or open registration.
 */
package com.bm.futuretechcity.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.LoginModel;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.SaveUserImageTable;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.utils.ToastUtil;

import java.util.LinkedHashSet;
import java.util.Set;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 * 
 */
public class LoginActivity extends BaseActivity {
	// 控件ID
	private Button leftBtn, login_wangjimima, login_ok, rightOnclick;
	private EditText login_user, login_pswd;
	private TextView rightmsg, titleTv;
	private FutureApplication futureApplication;
	private UserSaveTable userSaveTable;
	private RelativeLayout rightLayout;
	private FinalDb finalDb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initWidget();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Shows the header's right action, which widgetClick routes to ZhuCeActivity.
		rightLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化控件
	 */
	@Override
	public void initWidget() {
		finalDb = FinalDb.create(this);
		futureApplication = ((FutureApplication) getApplication());
		leftBtn = (Button) findViewById(R.id.leftBtn);
		login_wangjimima = (Button) findViewById(R.id.login_wangjimima);
		login_ok = (Button) findViewById(R.id.login_ok);
		login_user = (EditText) findViewById(R.id.login_user);
		login_pswd = (EditText) findViewById(R.id.login_pswd);
		// The user field takes a phone number, which is sent as "telephone".
		login_user.setInputType(EditorInfo.TYPE_CLASS_PHONE);
		rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
		titleTv = (TextView) findViewById(R.id.titleText);
		rightmsg = (TextView) findViewById(R.id.rightmsg);
		rightOnclick = (Button) findViewById(R.id.rightOnclick);
		rightmsg.setText("注册");
		titleTv.setText(R.string.login_title);

		login_wangjimima.setOnClickListener(this);
		login_ok.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		rightOnclick.setOnClickListener(this);
	}

	/**
	 * 控件单击事件
	 */
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			this.finish();
			break;
		case R.id.login_ok:
			// Only emptiness is checked here; the server decides whether the credentials are
			// valid.
			String user = login_user.getText().toString();
			String pswd = login_pswd.getText().toString();
			if (TextUtils.isEmpty(user)) {
				ToastUtil.show(this, "用户名不能为空");
				return;
			}
			if (TextUtils.isEmpty(pswd)) {
				ToastUtil.show(this, "密码不能为空");
				return;
			}
			GetData(true);
			break;
		case R.id.login_wangjimima:
			startActivity(new Intent(this, ForgetPswdActivity.class));
			this.overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.rightOnclick:
			startActivity(new Intent(this, ZhuCeActivity.class));
			this.overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;

		}
	}

	/**
	 * 登录地址
	 * 
	 * @param isShow
	 */
	private void GetData(boolean isShow) {
		AjaxParams params = new AjaxParams();
		params.put("telephone", login_user.getText().toString());
		params.put("password", login_pswd.getText().toString());
		// Action id 25 is the value callBackSuccess switches on for the login reply.
		httpPost("http://app.service.example:8089/WLC/mobi/UserService/login.mobi", params,
				25, isShow, "正在登录...");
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
		case 25:
			// Only the "user" object inside data is used. A JSONException from parsing data keeps
			// this screen open and shows a failure toast.
			if (entry.getData() != null && !TextUtils.isEmpty(entry.getData())) {
				if (!TextUtils.isEmpty(entry.getData())) {
					try {
						JSONObject jo = new JSONObject(entry.getData());
						String json = jo.optString("user");
						System.out.println("==============json=====" + json);
						final LoginModel model = mGson.fromJson(json,
								LoginModel.class);
						// JPush
						Set<String> tagSet = new LinkedHashSet<String>();
						// The push tag is "tag" followed by the user level, e.g. level 2 gives
						// "tag2"; the alias is the company value.
						tagSet.add("tag"+model.level);
						System.out.println("test===login======="+model.level);
						JPushInterface.setAliasAndTags(
								getApplicationContext(), model.company,
								tagSet, null);

						// Deleting before saving keeps a single avatar row for the current user.
						finalDb.deleteAll(SaveUserImageTable.class);
						SaveUserImageTable saveImage = new SaveUserImageTable();
						saveImage.setUserImage(model.headImg);
						finalDb.save(saveImage);

						// The same delete-then-save keeps one user row, so readers that take the
						// first row, such as the recharge list's card number lookup, get this
						// user.
						finalDb.deleteAll(UserSaveTable.class);
						UserSaveTable userSaveTable = new UserSaveTable();
						userSaveTable.setUser_name(login_user.getText()
								.toString());
						userSaveTable.setUser_pswd(new StringBuilder(
								String.valueOf(login_pswd.getText().toString()))
								.toString());
						userSaveTable.setNickName(model.nickName);
						userSaveTable.setUserId(new StringBuilder(
								String.valueOf(model.userId)).toString());
						userSaveTable.setIsActive(new StringBuilder(
								String.valueOf(model.isActive)).toString());
						userSaveTable.setCardId(new StringBuilder(
								String.valueOf(model.cardId)).toString());
						userSaveTable.setLevel(new StringBuilder(
								String.valueOf(model.level)).toString());

						userSaveTable.setTelephone(model.telephone);
						if (model.company != null) {
							userSaveTable.setCompany(new StringBuilder(
									String.valueOf(model.company)).toString());
						}

						finalDb.save(userSaveTable);

						// The session is also kept in the application object before MainActivity
						// starts and this screen finishes.
						futureApplication.SaveUserMessage(model);
						futureApplication.SavePswd(login_pswd.getText()
								.toString());
						startActivity(new Intent(LoginActivity.this,
								MainActivity.class));
						finish();
						LoginActivity.this.overridePendingTransition(
								R.anim.base_slide_right_in,
								R.anim.base_slide_remain);
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtil.show(LoginActivity.this, "登录失败");
					}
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
		// Every login failure shows the message passed to this callback.
		ToastUtil.show(LoginActivity.this, strMsg);
	}

}
