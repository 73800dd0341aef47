/*
 * Shows the saved user's one-card number and lets the user open the card query, payment or code
 * screens, or unbind the card. The user record is the first UserSaveTable row in the local
 * FinalDb, which initWidget loads before initData and the click handlers read it. Unbinding is a
 * chain: the confirm dialog calls GetCardQuXiao, a success for action 58 rewrites the stored user
 * without a card, and GetDataLevel reloads role modules and version info, then closes the screen
 * after one second.
 */
package com.bm.futuretechcity.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.dialog.DialogTiShi;
import com.bm.futuretechcity.pay.PayDemoActivity;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.utils.SettingUtils;
import com.bm.futuretechcity.utils.ToastUtil;
import com.bm.futuretechcity.utils.Tools;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCardActivity extends BaseActivity {

	private DialogTiShi dialogTiShi;
	private Button card_check;
	private Button card_no, card_ma, card_quxiao;
	/**
	 * First saved user row, or null when the table is empty; initData, widgetClick and the unbind
	 * flow all read their ids from it.
	 */
	private UserSaveTable model;
	private TextView card_number;
	private FinalDb finalDb;
	LinearLayout leftLayout, rightLayout;
	private TextView titleTv;
	Button btn_pay;
	/**
	 * Set from the appUrl field of the role-modules reply and stored as verUrl only when a version
	 * also comes back.
	 */
	String appUrl = "";
	private FutureApplication futureApplication;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_card);
		// initWidget must run first, because it loads model and creates the dialog that
		// setListener wires up.
		initWidget();
		initData();
		setListener();
	}

	private void initData() {
		// The card number view is only filled when a card id exists; otherwise the layout's own
		// text stays.
		if (model.getCardId() != null) {
			card_number.setText("" + model.getCardId());
		}
	}

	private void setListener() {
		card_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserCardActivity.this, UserCardCheckActivity.class));
				overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
		});
		card_ma.setOnClickListener(this);
		// Cancel only closes the dialog; confirm closes it and then sends the unbind request with
		// its progress text.
		dialogTiShi.submit_no().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogTiShi.Close();
			}
		});
		dialogTiShi.submit_ok().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogTiShi.Close();
				GetCardQuXiao(true);
			}
		});
		card_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening this dialog is the only path to GetCardQuXiao.
				dialogTiShi.Show();
				dialogTiShi.Set_Msg("确定要解除绑定？");
			}
		});
	}

	@Override
	public void initWidget() {
		futureApplication = (FutureApplication)getApplication();
		dialogTiShi = new DialogTiShi(this);
		card_quxiao = (Button) findViewById(R.id.card_quxiao);
		card_number = (TextView) findViewById(R.id.card_number);
		finalDb = FinalDb.create(this);
		// Only the first row is used; with no rows, model is left null.
		List<UserSaveTable> list_user = finalDb.findAll(UserSaveTable.class);
		if (null != list_user && list_user.size() != 0) {
			model = list_user.get(0);
		}
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("一卡通");
		card_no = (Button) findViewById(R.id.card_no);
		card_check = (Button) findViewById(R.id.card_check);
		card_ma = (Button) findViewById(R.id.card_ma);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		btn_pay.setOnClickListener(this);

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			finish();
			break;
		case R.id.rightLayout:
			Tools.goIntent(this, MainActivity.class);
			break;
		case R.id.btn_pay:
			// The pay and code screens open only when the card id is non-empty, otherwise the tap
			// does nothing; pay receives card and user ids, the code screen only the card id.
			if (!TextUtils.isEmpty(model.getCardId())) {
				Intent mIntent = new Intent(this, PayDemoActivity.class);
				mIntent.putExtra("cardId", model.getCardId());
				mIntent.putExtra("userId", model.getUserId());
				startActivity(mIntent);
				overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
			break;
		case R.id.card_ma:
			if (!TextUtils.isEmpty(model.getCardId())) {
				Intent mIntent = new Intent(this, CreateCodeActivity.class);
				mIntent.putExtra("cardId", model.getCardId());//String
				startActivity(mIntent);
				overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
			break;
		default:
			break;
		}
	}

	// 调用解绑接口
	private void GetCardQuXiao(boolean isShow) {
		// Posts userId and cardId under action id 58, which callBackSuccess and callBackAllFailure
		// match to handle the reply; isShow and the text are passed through to httpPost.
		AjaxParams params = new AjaxParams();
		params.put("userId", model.getUserId());
		params.put("cardId", model.getCardId());
		httpPost("http://app.example:8089/WLC/mobi/ecard/EcardCustInfo/unBundling.mobi", params, 58, isShow, "正在解绑...");
	}

	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 58:
			System.out.println("================= entry.getData()===" + entry.getData());
			// After a successful unbind, JPush is given a tag set holding only tag2.
			Set<String> tagSet = new LinkedHashSet<String>();
			 tagSet.add("tag2");
			 JPushInterface.setAliasAndTags(getApplicationContext(), "", tagSet, null);
			 
			 futureApplication.ExitUserMessage(null);
			 
			 // The stored user is replaced rather than edited: all rows are deleted and a copy of
			 // model is saved with an empty card id and level "2", so screens reading the first
			 // row see no bound card.
			 finalDb.deleteAll(UserSaveTable.class);
			 UserSaveTable userSaveTable = new UserSaveTable();
			 userSaveTable.setUser_name(model.getUser_name());
			 userSaveTable.setUser_pswd(model.getUser_pswd() + "");
			 userSaveTable.setNickName(model.getNickName());
			 userSaveTable.setUserId(model.getUserId()+"");
			 userSaveTable.setIsActive(model.getIsActive()+"");
			 userSaveTable.setCardId("");
			 userSaveTable.setLevel("2");
			 userSaveTable.setTelephone(model.getTelephone());
			 finalDb.save(userSaveTable);
			 // The screen stays open here; GetDataLevel closes it once the role request succeeds.
			 GetDataLevel();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackAllFailure(String strMsg, int actionId) {
		super.callBackAllFailure(strMsg, actionId);
		switch (actionId) {
		case 58:
			// A failed unbind only shows the message; the stored user is left as it was.
			ToastUtil.show(UserCardActivity.this, strMsg);
			break;
		default:
			break;
		}
	}
	
	private void GetDataLevel(){//获取登入用户等级
		AjaxParams params = new AjaxParams();
		// Sent without parameters through fh with its own callback, so this reply is parsed here
		// and not in callBackSuccess.
		fh.post("http://app.example:8089/WLC/mobi/UserService/roleModules.mobi", params, new AjaxCallBack() {

					@Override
					public void onLoading(long count, long current) {
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// On failure only a toast appears and the activity stays open.
						ToastUtil.show(UserCardActivity.this, "网络访问失败");
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						 System.out.println("=====:" + t.toString());
						try {
							JSONObject jo = new JSONObject(t.toString());
							ResponseEntry entry = new ResponseEntry();
							entry.setRepCode(jo.optString("repCode"));
							entry.setRepMsg(jo.optString("repMsg"));
							// The data field must itself be a JSON object holding modules,
							// appVersion and appUrl; if it is missing or malformed, JSONException
							// is printed and the remaining parsing is skipped.
							JSONObject joRow = new JSONObject(jo.optString("data"));
							String json = joRow.optString("modules");
							if(!TextUtils.isEmpty(json)){
								FutureApplication.AddCheckData(FutureApplication.StringChangeArray(json), FutureApplication.loadDate());
							}
							String ver = joRow.optString("appVersion");
							appUrl = joRow.optString("appUrl");
							// Version and URL are saved together, and only when a version is sent.
							if(!TextUtils.isEmpty(ver)){
								SettingUtils.set(UserCardActivity.this, "server_version", ver);
								SettingUtils.set(UserCardActivity.this, "verUrl", appUrl);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The delayed finish runs whether parsing worked or not, so any successful
						// reply closes the screen after 1000 ms.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								finish();
							}
						}, 1000);
					}

		});
	}
}
