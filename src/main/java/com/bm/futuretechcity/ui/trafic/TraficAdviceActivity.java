/*
 * Collects shuttle feedback text and a contact email or mobile number and posts them to the
 * server. widgetClick validates the fields. GetPost sends the request only when a UserSaveTable
 * row exists in the local FinalDb; otherwise it shows a login dialog whose confirm button opens
 * LoginActivity. The reply returns through callBackSuccess or callBackAllFailure under action id
 * 35. A TextWatcher updates a character counter and cuts text that grows past 200 characters.
 */
package com.bm.futuretechcity.ui.trafic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.dialog.DialogLogin;
import com.bm.futuretechcity.dialog.DialogMsg;
import com.bm.futuretechcity.ui.account.LoginActivity;
import com.bm.futuretechcity.utils.AnimationUtilTool;
import com.bm.futuretechcity.utils.CheckUtil;
import com.bm.futuretechcity.utils.ToastUtil;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

public class TraficAdviceActivity extends BaseActivity{


	private FinalDb finalDb;
	private UserSaveTable userSaveTable;
	private DialogLogin dialogLogin;
	private EditText yijian_content;
	private EditText yijian_phone;
	TextView titleTv;
	private Button submit_ok;

	private TextView textView1;
	private DialogMsg dialogMsg;
	private FutureApplication futureApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bm_atys_trafic_advice);
		initWidget();
	}

	@Override
	public void initWidget() {
		dialogMsg=new DialogMsg(this);
		textView1 = (TextView) findViewById(R.id.textView1);
		finalDb = FinalDb.create(this);
		dialogLogin=new DialogLogin(this);
		futureApplication = (FutureApplication) getApplication();
		submit_ok = (Button) findViewById(R.id.submit_ok);
		yijian_content = (EditText) findViewById(R.id.yijian_content);
		yijian_phone = (EditText) findViewById(R.id.yijian_phone);

		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("班车意见");
		
		yijian_content.addTextChangedListener(mTextWatcher);
		findViewById(R.id.leftLayout).setOnClickListener(this);
		submit_ok.setOnClickListener(this);
		// The cancel button only closes the login dialog; the confirm button closes it and then
		// opens LoginActivity.
		dialogLogin.submit_no().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogLogin.Close();
			}
		});
		dialogLogin.submit_ok().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogLogin.Close();
				startActivity(new Intent(TraficAdviceActivity.this,LoginActivity.class));
				AnimationUtilTool.setLayout(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		String yijian_contents,yijian_phones;
		switch (v.getId()) {
		case R.id.leftLayout:
			finish();
			break;
		case R.id.submit_ok:
			// Checks run in order: empty content, empty contact, then contact format. The first
			// failing check shows its toast and nothing is sent.
			yijian_contents = yijian_content.getText().toString();
			yijian_phones = yijian_phone.getText().toString();
			if (TextUtils.isEmpty(yijian_contents)) {
				ToastUtil.show(this, "意见内容不可为空");
			} else {
				if (TextUtils.isEmpty(yijian_phones)) {
					ToastUtil.show(this, "邮箱和手机不可为空");
				} else {
						// The contact field passes if CheckUtil accepts it as either an email or a
						// mobile number.
						if (CheckUtil.isEmail(yijian_phones) || CheckUtil.isMobileNum(yijian_phones)) {
							GetPost(true);
						} else {
							ToastUtil.show(this, "输入的联系方式格式不正确");
						}
				}
			}
			break;

		default:
			break;
		}

	}
	private void GetPost(boolean isShow) {
		// Any saved UserSaveTable row counts as logged in; the first row's userId is sent.
		if(finalDb.findAll(UserSaveTable.class).size()>0){
			userSaveTable=(UserSaveTable) finalDb.findAll(UserSaveTable.class).get(0);
			AjaxParams params = new AjaxParams();
			params.put("userId", userSaveTable.getUserId());
			params.put("type", "1");
			params.put("content", yijian_content.getText().toString());
			// The contact value goes under the key emial, whether it is an email or a phone
			// number.
			params.put("emial", yijian_phone.getText().toString());
			// Action id 35 ties the reply to the case 35 branches in the two callbacks below.
			httpPost("http://app.example:8089/WLC/mobi/traffic/MobiTrafficAction/saveBusAdvice.mobi", params, 35, isShow, "正在提交...");
		}else{
			dialogLogin.Show();
		}
	}

	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 35:
			// Success is shown only for a non-empty reply message. The dialog stays up for 2000
			// ms, then closes, and the activity finishes.
			if(entry.getRepMsg()!=null&&!TextUtils.isEmpty(entry.getRepMsg())){
				dialogMsg.Set_Msg("提交成功，感谢您对我们的支持");
				dialogMsg.Show();
				 new Handler().postDelayed(new Runnable() {
					public void run() {
						dialogMsg.Close();
						finish();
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
		case 35:
			// Shows the failure text passed in by the base class as it is.
			ToastUtil.show(this, strMsg);
			break;

		default:
			break;
		}
	}
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;
		private int editStart ;
		private int editEnd ;
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Keeps the sequence passed before the edit; afterTextChanged checks its length
			// against 200.
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = yijian_content.getSelectionStart();
			editEnd = yijian_content.getSelectionEnd();
			// The counter shows the current length, e.g. 201 right after a 201st character is
			// typed.
			textView1.setText(s.toString().length() + "");
			if (temp.length() > 200) {
				dialogMsg.Set_Msg("留言不能超过200字");
				dialogMsg.Show();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						dialogMsg.Close();
					}
				}, 2000);
				// Removes the character just before the cursor through the end of the selection.
				// For example, with the cursor at 201 after typing the 201st character at the end,
				// index 200 is removed and 200 characters remain.
				s.delete(editStart-1, editEnd);
				int tempSelection = editStart;
				yijian_content.setText(s);
				yijian_content.setSelection(tempSelection);
			}

		}
	};

}
