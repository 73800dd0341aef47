/*
 * Binds a card number and phone to the current account. Tapping the code button starts a 60-second
 * TimeButton countdown and registers a receiver that locks the card and phone fields while the
 * broadcast count is non-zero. It then posts userId, cardId and telephone to the validation
 * endpoint. When that returns repCode "000000" with data, the parsed code is kept in modelCode and
 * the phone in codePhone. Confirming checks the fields and compares the typed code and phone with
 * those values, then sends the binding request under action 57. On success it sets the push alias
 * and tag and rewrites the local user row with the card number as user name. It then fetches role
 * modules and version data and closes two seconds later.
 */
package com.bm.futuretechcity.ui.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.SendCardMessage;
import com.bm.futuretechcity.bean.SendCodeMessage;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.dialog.DialogMsg;
import com.bm.futuretechcity.utils.CheckUtil;
import com.bm.futuretechcity.utils.LoadingDialog;
import com.bm.futuretechcity.utils.SettingUtils;
import com.bm.futuretechcity.utils.ToastUtil;
import com.bm.futuretechcity.view.TimeButton;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一卡通绑定
 */
public class UserNoCardActivity extends BaseActivity {

	private FutureApplication futureApplication;
	private TimeButton code_huoqu;
	private LinearLayout leftLayout;
	private TextView titleTv;
	/**
	 * Filled from the role-modules response and saved under the "verUrl" setting key.
	 */
	String appUrl="";
	private EditText card_no,card_phone,card_code;
	private Button card_ok;
	
	/**
	 * First saved user row, or null when the table is empty; its userId goes into every request.
	 */
	private UserSaveTable model;
	private FinalDb finalDb; 
	/**
	 * dialogMsg shows the code-sent notice and closes it after 2 s; dialogTiShi shows the bound
	 * notice, whose text is set once in initWidget.
	 */
	private DialogMsg dialogMsg,dialogTiShi;
	/**
	 * Shown and cancelled by GetDataEcardShow itself, since that request goes through fh directly
	 * and not through httpPost.
	 */
	private LoadingDialog loadingDialog;

	/**
	 * Each message received restarts the countdown on code_huoqu with a length of 60*1000 = 60000
	 * ms.
	 */
	public Handler handler=new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			code_huoqu.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码").setLenght(60*1000);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_no_card);
		
		
		code_huoqu=(TimeButton)findViewById(R.id.code_huoqu);
		code_huoqu.onCreate(savedInstanceState);
		code_huoqu.setTextBefore("点击获取验证码");
		code_huoqu.setOnClickListener(this);
		initWidget();
	}

	@Override
	public void initWidget() {
		loadingDialog=new LoadingDialog(this);
		loadingDialog.setMessage("正在加载...");
		futureApplication=(FutureApplication)getApplication();
		finalDb=FinalDb.create(this);
		List<UserSaveTable>list_user=finalDb.findAll(UserSaveTable.class);
		if(list_user!=null&&list_user.size()!=0){
			model=list_user.get(0);
		}
		 
		dialogMsg=new DialogMsg(this);
		dialogTiShi=new DialogMsg(this);
		 card_no=(EditText)findViewById(R.id.card_no);
		 card_phone=(EditText)findViewById(R.id.card_phone);
		 card_code=(EditText)findViewById(R.id.card_code);
		 card_ok=(Button)findViewById(R.id.card_ok);
		 
		 // Input type 3 is InputType.TYPE_CLASS_PHONE, so all three fields get a phone keypad.
		 card_phone.setInputType(3);
		 card_code.setInputType(3);
		 card_no.setInputType(3);
		 card_ok.setOnClickListener(this);
		 
		
		leftLayout=(LinearLayout)findViewById(R.id.leftLayout);
		leftLayout.setOnClickListener(this);
		titleTv=(TextView)findViewById(R.id.titleText);
		titleTv.setText("一卡通绑定");

		// The phone field starts editable; the receiver disables it while a countdown is running.
		card_phone.setClickable(true);
		card_phone.setEnabled(true);
		
		dialogTiShi.Set_Msg("恭喜您，一卡通已经绑定");
		
		
		
	}

	private View viewShow;
	@Override
	public void widgetClick(View v) {
		viewShow=v;
		switch (v.getId()) {
		case R.id.code_huoqu://验证码获取
			if(TextUtils.isEmpty(card_phone.getText().toString())){//手机号码不能为空
				
				ToastUtil.show(UserNoCardActivity.this, "手机号码不能为空");
				
			}else{
				if (!TextUtils.isEmpty(card_phone.getText()
						.toString())) {
					// Registers the receiver before the countdown starts so "time_show" broadcasts
					// can lock or unlock the fields.
					OpenReceiver();
					((TimeButton) v).setTextAfter("秒后重新获取").setTextBefore("点击获取验证码").setLenght(60*1000);
					// Card validation and code sending happen in one request. The card number is
					// not checked for emptiness on this path, only the phone.
					GetDataEcardShow(v);
				}
			}
		
			break;
		case R.id.leftLayout:
			finish();
			break;
		case R.id.card_ok://实现一卡通验证及绑定
			if (TextUtils.isEmpty(card_no.getText().toString())) {
				ToastUtil.show(UserNoCardActivity.this, "一卡通号不能为空");
			} else if (TextUtils.isEmpty(card_phone.getText().toString())) {
				ToastUtil.show(UserNoCardActivity.this, "绑定的手机号码不能为空");
			}else if(!CheckUtil.isMobileNum(card_phone.getText().toString())){
				ToastUtil.show(UserNoCardActivity.this, "手机号的格式不正确");
			}else if (TextUtils.isEmpty(card_code.getText().toString())) {
				ToastUtil.show(UserNoCardActivity.this, "验证码不能为空");
			} else if(modelCode!=null){
				// Both the code and the phone must match what was recorded when the code arrived.
				// For example, a code sent to phone A and then entered with phone B in the field
				// is rejected even when the code is correct.
				if(card_code.getText().toString().equals(modelCode.code) && card_phone.getText().toString().equals(codePhone)){//验证验证码是否正确
					GetCardData(true);
				}else{
					ToastUtil.show(UserNoCardActivity.this, "您输入的验证码有误");
				}
				
			}else{
				ToastUtil.show(UserNoCardActivity.this, "请获取验证码");
			}
			break;
		default:
			break;
		}
	}
	
	private BroadcastReceiver receiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			 // A count of 0 unlocks the card and phone fields. Any other value locks them, so the
			 // number the code was sent to cannot change during the countdown.
			 if(intent.getExtras().getLong("count")==0){
				card_no.setClickable(true);
				card_no.setEnabled(true);
				
				card_phone.setClickable(true);
				card_phone.setEnabled(true);
			}else{
				card_no.setClickable(false);
				card_no.setEnabled(false);
				
				card_phone.setClickable(false);
				card_phone.setEnabled(false);
			}
		}
	};
	protected void OpenReceiver() {
		  IntentFilter filter=new IntentFilter();
		  filter.addAction("time_show");
		  registerReceiver(receiver, filter);
	 };
	 
	//获取验证码
	private void GetDataCode(boolean isShow){
		AjaxParams params = new AjaxParams();
		params.put("telephone", card_phone.getText().toString());
		httpPost("http://app.citysvc.example:8089/WLC/mobi/SMService/sendMessage.mobi", params, 29,
				isShow, "正在获取...");
	}
	
	
	
	//一卡通验证
	private void GetDataEcard(boolean isShow){
		AjaxParams params = new AjaxParams();
		params.put("userId", model.getUserId());
		params.put("cardId", card_no.getText().toString());
		params.put("telephone", card_phone.getText().toString());
		httpPost("http://app.citysvc.example:8089/WLC/mobi/ecard/EcardCustInfo/validateEcard.mobi?", params, 62,
				isShow, "一卡通验证中...");
	}
	/**
	 * Parsed code response; its code field is compared with the typed code on confirm.
	 */
	private SendCodeMessage modelCode;
	private String codePhone;//验证码发往的手机号
	private SendCardMessage modelCard;
	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		// Action ids 29 and 62 match GetDataCode and GetDataEcard. Both are handled alike: show
		// the notice, store the code and phone, and close the notice after 2000 ms.
		case 29:
			if (entry.getData() != null && !TextUtils.isEmpty(entry.getData())) {
				if (entry.getData() != null
						&& !TextUtils.isEmpty(entry.getData())) {
					dialogMsg.Set_Msg("验证码已发送到您输入的手机号，请稍等……");
					dialogMsg.Show();
					modelCode = mGson.fromJson(entry.getData(), SendCodeMessage.class);
					codePhone = card_phone.getText().toString();
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							dialogMsg.Close();
							
						}
					}, 2000);
				}
			}
			break;
		
		case 62://一卡通
			if (entry.getData() != null && !TextUtils.isEmpty(entry.getData())) {
				if(entry.getData() != null
						&& !TextUtils.isEmpty(entry.getData())){
					dialogMsg.Set_Msg("验证码已发送到您输入的手机号，请稍等……");
					dialogMsg.Show();
					modelCode = mGson.fromJson(entry.getData(), SendCodeMessage.class);
					codePhone = card_phone.getText().toString();
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							dialogMsg.Close();
						}
					}, 2000);
				}
				
			}
			break;
		// Response to the binding request sent by GetCardData.
		case 57:
			if(entry.getData() != null && !TextUtils.isEmpty(entry.getData())){
				System.out.println("================= entry.getData()==="+entry.getData());
				JSONObject joRow=null;
				try {
					joRow = new JSONObject(entry.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 用户所属企业/机构
				final String company =joRow.optString("company"); 
				final String level=joRow.optString("level");
				
				dialogTiShi.Show();
				// The tag set holds one entry built from level; for example, level "2" gives
				// "tag2". The company string becomes the push alias.
				Set<String>tagSet=new LinkedHashSet<>();
				tagSet.add("tag"+level);
				JPushInterface.setAliasAndTags(getApplicationContext(), company+"",tagSet, null);
				//退出当前账号
				futureApplication.ExitUserMessage(null);
				// The table is cleared and then refilled with one row built from the old model
				// plus the card number, level and company from this response.
				finalDb.deleteAll(UserSaveTable.class);
				UserSaveTable userSaveTable = new UserSaveTable();
				userSaveTable.setUser_name(model.getUser_name());
				// This overwrites the user name set on the line above, so the card number becomes
				// the stored user name.
				userSaveTable.setUser_name(card_no.getText().toString());//更改用户名为一卡通名称
				userSaveTable.setUser_pswd(model.getUser_pswd()+"");
				userSaveTable.setNickName(model.getNickName());
				userSaveTable.setUserId(model.getUserId()+"");
				userSaveTable.setIsActive(model.getIsActive()+"");
				userSaveTable.setCardId(card_no.getText().toString()+"");
				userSaveTable.setLevel(level);
				userSaveTable.setTelephone(model.getTelephone());
				userSaveTable.setCompany(company);
				
				finalDb.save(userSaveTable);
				// The bound notice closes and the screen finishes only from GetDataLevel's success
				// path; on a network failure it just shows a toast.
				GetDataLevel();
				
			}
			break;
		}
	}

	@Override
	protected void callBackAllFailure(String strMsg, int actionId) {
		super.callBackAllFailure(strMsg, actionId);
		switch (actionId) {
		case 29:
			// Clearing the code and modelCode forces a new code request before the next confirm,
			// and the phone field becomes editable again.
			card_code.setText("");
			modelCode = null;
			card_phone.setClickable(true);
			card_phone.setEnabled(true);
			ToastUtil.show(UserNoCardActivity.this, strMsg);
			break;
		case 62:
			OpenReceiver();
			// Re-registers the receiver and sets the countdown length to 0 on code_huoqu.
			code_huoqu.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码").setLenght(0);
			ToastUtil.show(UserNoCardActivity.this, strMsg);
			break;
		case 57:
			ToastUtil.show(UserNoCardActivity.this, strMsg);
			break;
		}
	}
	
	
	
	//一卡通绑定
	private void GetCardData(boolean isShow){
		AjaxParams params = new AjaxParams();
		params.put("userId", model.getUserId());
		params.put("cardId", card_no.getText().toString());
		params.put("telephone", card_phone.getText().toString());
		httpPost("http://app.citysvc.example:8089/WLC/mobi/ecard/EcardCustInfo/boundEcardSure.mobi", params, 57,
				isShow, "正在绑定...");
		
	}
	
	/**
	 * Posts with empty params straight through fh, so the BaseActivity callbacks are not invoked.
	 * On success it reads data.modules into the application's check data. It stores appVersion and
	 * appUrl in settings only when the version is non-empty.
	 */
	private void GetDataLevel(){
		 AjaxParams params = new AjaxParams();
	        fh.post("http://app.citysvc.example:8089/WLC/mobi/UserService/roleModules.mobi", params, new AjaxCallBack() {

	            @Override
	            public void onLoading(long count, long current) {
	            }

	            @Override
	            public void onFailure(Throwable t, int errorNo, String strMsg) {
	                super.onFailure(t, errorNo, strMsg);
	                ToastUtil.show(UserNoCardActivity.this, "网络访问失败");

	            }

	            @Override
	            public void onStart() {
	                super.onStart();

	            }

	            @Override
	            public void onSuccess(Object t) {
	                super.onSuccess(t);
	                System.out.println("=====:" + t.toString());
	                JSONObject jo = null;
	                try {
	                    // 获得最外层的JSONObject对象
	                    jo = new JSONObject(t.toString());
	                    ResponseEntry entry = new ResponseEntry();
	                    entry.setRepCode(jo.optString("repCode"));
	                    entry.setRepMsg(jo.optString("repMsg"));
	                    JSONObject joRow = new JSONObject(jo
	                            .optString("data"));
	                    String json = joRow.optString("modules");
	                    // Modules are passed on only when the string is non-empty, converted with
	                    // StringChangeArray and paired with loadDate.
	                    if (!TextUtils.isEmpty(json)) {
	                        futureApplication.AddCheckData(
	                                futureApplication.StringChangeArray(json),
	                                futureApplication.loadDate());
	                    }
	                    // 版本更新
	                    String ver = joRow.optString("appVersion");
	                    appUrl = joRow.optString("appUrl");
	                    if (!TextUtils.isEmpty(ver)) {
	                        SettingUtils
	                                .set(UserNoCardActivity.this,
	                                        "server_version", ver);
	                        SettingUtils.set(UserNoCardActivity.this,
	                                "verUrl",
	                                appUrl);

	                    }
	                } catch (JSONException e) {
	                    e.printStackTrace();
	                }
	                
	                // This sits outside the try, so the close is scheduled even when the response
	                // JSON fails to parse.
	                new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							dialogTiShi.Close();
							finish();
						}
					}, 2000);
	                
	                
	            }
	        });
	}
	
	
	//一卡通验证并获取验证码
		private void GetDataEcardShow(final View view){
			AjaxParams params = new AjaxParams();
			params.put("userId", model.getUserId());
			params.put("cardId", card_no.getText().toString());
			params.put("telephone", card_phone.getText().toString());
			fh.post("http://app.citysvc.example:8089/WLC/mobi/ecard/EcardCustInfo/validateEcard.mobi?", params, new AjaxCallBack() {
	            @Override
	            public void onLoading(long count, long current) {
	            }

	            @Override
	            public void onFailure(Throwable t, int errorNo, String strMsg) {
	                super.onFailure(t, errorNo, strMsg);
	                loadingDialog.cancel();
	                ToastUtil.show(UserNoCardActivity.this, "网络访问失败");

	            }

	            @Override
	            public void onStart() {
	                super.onStart();
	                loadingDialog.show();
	            }

	            @Override
	            public void onSuccess(Object t) {
	                super.onSuccess(t);
	                loadingDialog.cancel();
	              
	                System.out.println("=====t.toString()=====" + t.toString());
	                JSONObject jo;
	                try {
	                    // 获得最外层的JSONObject对象
	                    jo = new JSONObject(t.toString());
	                    ResponseEntry entry=new ResponseEntry();
	                    entry.setRepCode(jo.optString("repCode"));
	                    entry.setRepMsg(jo.optString("repMsg"));
	                    
	                    // Only repCode "000000" counts as success; any other code shows repMsg and
	                    // leaves modelCode unchanged.
	                    if(jo.optString("repCode").equals("000000")){
	                    	// An empty data field means no code is stored, even on success.
	                    	if(!TextUtils.isEmpty(jo.optString("data"))){
	                    		dialogMsg.Set_Msg("验证码已发送到您输入的手机号，请稍等……");
	            				dialogMsg.Show();
	            				modelCode = mGson.fromJson(jo.optString("data"), SendCodeMessage.class);
	            				// Records the phone at the moment the code arrives; the confirm
	            				// check compares the typed phone against it.
	            				codePhone = card_phone.getText().toString();
	            				new Handler().postDelayed(new Runnable() {
	            					
	            					@Override
	            					public void run() {
	            						dialogMsg.Close();
	            					}
	            				}, 2000);
	                    		
	                    	}
	                    	
	                    }else{
	                    	ToastUtil.show(UserNoCardActivity.this, jo.optString("repMsg"));
	                    }
	                    
	                    
	                } catch (JSONException e) {
	                    e.printStackTrace();
	                }
	            }
	        });
		}
	
	
}
