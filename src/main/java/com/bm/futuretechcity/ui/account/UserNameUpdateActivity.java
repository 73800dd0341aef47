/*
 * Lets the user change their nickname. It loads the first saved UserSaveTable row from FinalDb and
 * prefills the edit box from the "name_msg" intent extra. Saving posts the userId and new nickname
 * under action id 32. On a success response with a non-empty message, it rewrites the local user
 * row with the new nickname, shows the message and closes after one second.
 */
package com.bm.futuretechcity.ui.account;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.utils.ToastUtil;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

public class UserNameUpdateActivity extends BaseActivity {

	
	private FutureApplication futureApplication;
	private Button rightOnclick,
	leftBtn;
	private TextView rightmsg;
	private RelativeLayout rightLayout;
	private TextView titleTv;
	/**
	 * First row of the local user table, read once in initWidget; its fields are copied into the
	 * replacement row after a successful update.
	 */
	private UserSaveTable save_msg;
	private FinalDb finalDb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_name_update);
		initWidget();
		
	}

	
	private String name_msg;
	@Override
	public void initWidget() {
		finalDb=FinalDb.create(this);
		// The activity expects at least one saved user row and treats the first one as the current
		// user.
		List<UserSaveTable>list_user=finalDb.findAll(UserSaveTable.class);
		save_msg=list_user.get(0);
		name_msg=getIntent().getStringExtra("name_msg");
		leftBtn = (Button) findViewById(R.id.leftBtn);
		rightLayout=(RelativeLayout)findViewById(R.id.rightLayout);
		rightmsg=(TextView)findViewById(R.id.rightmsg);
		rightOnclick=(Button)findViewById(R.id.rightOnclick);
		rightmsg.setText("保存");
		rightOnclick.setOnClickListener(this);
	
		leftBtn.setOnClickListener(this);
		rightLayout.setVisibility(View.VISIBLE);
		futureApplication = (FutureApplication) getApplication();
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("昵称");
		
		update_name=(EditText)findViewById(R.id.update_name);
		// Appending "" turns a missing extra into the text "null" rather than leaving the box
		// empty.
		update_name.setText(name_msg+"");
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightOnclick:
			//进行修改昵称
			String name=update_name.getText().toString();
			// Only a zero-length name is rejected; a name of spaces passes and is sent.
			if(TextUtils.isEmpty(name)){
				ToastUtil.show(UserNameUpdateActivity.this, "输入的昵称不可为空");
			}else{
				//进行数据的修改
				GetUpdateName(true);
			}
			
			break;
		default:
			break;
		}
	}
	//更改昵称
	private EditText update_name;
	private void GetUpdateName(boolean isShow) {
		AjaxParams params = new AjaxParams();
		params.put("userId", save_msg.getUserId());
		params.put("nickName", update_name.getText().toString());
		// Action id 32 ties this request to case 32 in callBackSuccess and callBackAllFailure.
		httpPost("http://app.citysvc.example:8089/WLC/mobi/UserService/updateNickName.mobi", params, 32,
				isShow, "正在修改...");
	}
	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 32:
			// The local table is rewritten only when the server returned a non-empty message;
			// otherwise nothing changes and the screen stays open.
			if (entry.getRepMsg() != null && !TextUtils.isEmpty(entry.getRepMsg())) {
				// Deleting all rows before saving leaves exactly one row. It copies the old fields
				// but takes the new nickname, and +"" turns null values into the text "null".
				finalDb.deleteAll(UserSaveTable.class);
				UserSaveTable userSaveTable = new UserSaveTable();
				userSaveTable.setUser_name(save_msg.getUser_name());
				userSaveTable.setUser_pswd(save_msg.getUser_pswd());
				// The nickname is read from the edit box when the response arrives, so text edited
				// while the request was pending is what gets stored.
				userSaveTable.setNickName(update_name.getText().toString());
				userSaveTable.setUserId(save_msg.getUserId()+"");
				userSaveTable.setIsActive(save_msg.getIsActive()+"");
				userSaveTable.setCardId(save_msg.getCardId()+"");
				userSaveTable.setLevel(save_msg.getLevel());
				userSaveTable.setTelephone(save_msg.getTelephone());
				userSaveTable.setCompany(save_msg.getCompany());
				finalDb.save(userSaveTable);
				ToastUtil.show(UserNameUpdateActivity.this, entry.getRepMsg());
				// The one-second delay lets the toast appear before the screen closes.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						finish();
					}
				}, 1000);
				
			}
			break;
		
		
		}
	}

	@Override
	protected void callBackAllFailure(String strMsg, int actionId) {
		super.callBackAllFailure(strMsg, actionId);
		// The failure message is shown for every action id; the switch adds nothing further.
		ToastUtil.show(UserNameUpdateActivity.this, strMsg);
		switch (actionId) {
		case 32:
			break;
		
		default:
			break;
		}
	}

}
