/*
 * A feedback screen: it loads the list of modules feedback can be filed under, lets the user pick
 * one from a drop-down popup, and posts the feedback text and contact details to the server. Both
 * requests go through the inherited httpPost with an action id, 34 for the module list and 49 for
 * the submit. The callbacks below branch on that same id. The module list is shared between the
 * load callback and the popup through listlou. The chosen module id is shared through posNum,
 * which the submit request sends. A text watcher keeps the character counter current and trims
 * input past 200 characters.
 */
package com.bm.futuretechcity.ui.account;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.bean.YiJianModel;
import com.bm.futuretechcity.dialog.DialogMsg;
import com.bm.futuretechcity.utils.CheckUtil;
import com.bm.futuretechcity.utils.ToastUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

public class UserYiJianActivity extends BaseActivity {
	private RelativeLayout show_buju;
	private ImageView show_xia;
	private TextView titleTv;
	private TextView choice_name;
	private LinearLayout leftLayout;
	private Button yijian_ok;
	private FinalDb finalDb;
	private EditText fankui_content;
	private EditText fankui_phone;
	private DialogMsg dialogMsg;
	private TextView textView1;

	/**
	 * Module id sent with the feedback. It is set to the first module when the list loads and
	 * replaced when the user picks an entry in the popup.
	 */
	private String posNum;
	private PopupWindow poplou;
	private View layoutlou;
	private ListView menulistlou;

	/**
	 * Rows for the popup, each with "item" (the display name) and "moduleId". The list is
	 * replaced, not appended to, on every successful module-list load.
	 */
	private List<Map<String, String>> listlou = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_yi_jian);
		initWidget();
		InitDate();
		

	}

	@Override
	public void initWidget() {
		dialogMsg = new DialogMsg(UserYiJianActivity.this);
		textView1 = (TextView) findViewById(R.id.textView1);
		fankui_content = (EditText) findViewById(R.id.fankui_content);
		// The watcher reads fankui_content, textView1 and dialogMsg, so those fields must be
		// assigned before any text change fires.
		fankui_content.addTextChangedListener(mTextWatcher);
		fankui_phone = (EditText) findViewById(R.id.fankui_phone);
		finalDb = FinalDb.create(UserYiJianActivity.this);
		yijian_ok = (Button) findViewById(R.id.yijian_ok);

		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		choice_name = (TextView) findViewById(R.id.choice_name);
		show_buju = (RelativeLayout) findViewById(R.id.show_buju);
		show_xia = (ImageView) findViewById(R.id.show_xia);
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("意见反馈");
		leftLayout.setOnClickListener(this);
		yijian_ok.setOnClickListener(this);
		
	}

	private void InitDate() {
		GetDataList(true);
		show_buju.setOnClickListener(myListener);
	}

	/**
	 * isShow and the message text are handed to httpPost. Action id 34 routes the response to the
	 * first case of callBackSuccess and callBackAllFailure.
	 */
	private void GetDataList(boolean isShow) {
		AjaxParams params = new AjaxParams();
		httpPost("http://app.server.example:8089/WLC/mobi/aboutmore/MobiModuleAction/getModuleList.mobi", params,
				34, isShow, "正在获取...");
	}

	
	private void GetDataSubmit(boolean isShow) {
		// The user id comes from the first UserSaveTable row in the local FinalDb store.
		UserSaveTable userSaveTable = finalDb.findAll(UserSaveTable.class).get(0);
		
		
		AjaxParams params = new AjaxParams();
		params.put("userId", userSaveTable.getUserId());
		params.put("moduleId", posNum);
		params.put("content", fankui_content.getText().toString());
		params.put("telephone", fankui_phone.getText().toString());

		// Action id 49 routes the server reply to the submit branches of the callbacks.
		httpPost("http://app.server.example:8089/WLC/mobi/aboutmore/MobiAboutMoreAction/saveFeedback.mobi", params, 49, isShow,
				"正在提交...");
	}

	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 34:

			// The data string is a JSON array of modules. A JsonSyntaxException is only printed,
			// which leaves the previous listlou and posNum in place.
			if (entry.getData() != null&&!TextUtils.isEmpty(entry.getData()))
			{
				try {
					String json = entry.getData();
					System.out.println(json);
					if (!TextUtils.isEmpty(json)) {
						List<YiJianModel> list_msg = mGson.fromJson(json,
								new TypeToken<List<YiJianModel>>() {
								}.getType());
						// Preselecting the first module means a submit without opening the popup
						// still sends a module id.
						if (!list_msg.isEmpty()) {
							posNum = list_msg.get(0).moduleId;
							choice_name.setText(list_msg.get(0).moduleName);
						}
						// The popup adapter is built from listlou each time the popup opens, so a
						// newly assigned list is picked up the next time it is shown.
						listlou = new ArrayList<Map<String, String>>();

						for (int i = 0; i < list_msg.size(); i++) {
							HashMap<String, String> mapTemp = new HashMap<String, String>();
							mapTemp.put("item", list_msg.get(i).moduleName);
							mapTemp.put("moduleId",list_msg.get(i).moduleId);
							listlou.add(mapTemp);
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}

			}
			break;
		case 49:

			// A success toast and the delayed close happen only when the server returned a
			// non-empty repMsg. Otherwise the screen stays open with no feedback.
			if (entry.getRepMsg() != null&&!TextUtils.isEmpty(entry.getRepMsg())
					&&!TextUtils.isEmpty(entry.getRepMsg()))
			{
				ToastUtil.show(UserYiJianActivity.this, entry.getRepMsg());
				// The one-second delay leaves the toast visible before the activity closes.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						UserYiJianActivity.this.finish();
					}
				}, 1000);
			}
			break;
		}
	}

	@Override
	protected void callBackAllFailure(String strMsg, int actionId) {
		super.callBackAllFailure(strMsg, actionId);
		switch (actionId) {
		case 34:
			ToastUtil.show(UserYiJianActivity.this, strMsg);
			break;
		case 49:
			ToastUtil.show(UserYiJianActivity.this, strMsg);
			break;
		}
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout: // 返回
			finish();
			break;
		case R.id.yijian_ok:
			// The contact field is accepted if it is either an email address or a mobile number by
			// CheckUtil's rules. An empty field fails both checks, so it stops here.
			if(!CheckUtil.isEmail(fankui_phone.getText().toString())&&
					!CheckUtil.isMobileNum(fankui_phone.getText().toString()))
			{
				ToastUtil.show(UserYiJianActivity.this, "输入的联系方式格式不正确");
				return;
			}
			GetDataSubmit(true);
			break;
		}
	}

	/**
	 * Toggles the module popup: a tap while it is showing dismisses it, and any other tap builds
	 * and shows a new one.
	 */
	private View.OnClickListener myListener = new View.OnClickListener() {

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.show_buju:
				if (poplou != null && poplou.isShowing()) {
					poplou.dismiss();

				} else {
					layoutlou = UserYiJianActivity.this.getLayoutInflater()
							.inflate(R.layout.pop_menulist, null);
					menulistlou = (ListView) layoutlou
							.findViewById(R.id.menulist);

					// Only the "item" key is bound to the row text view. moduleId is read back
					// from listlou by position on click.
					SimpleAdapter listAdapter = new SimpleAdapter(
							UserYiJianActivity.this, listlou,
							R.layout.pop_menuitem, new String[] { "item" },
							new int[] { R.id.menuitem });
					menulistlou.setAdapter(listAdapter);

					menulistlou
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									String strItem = listlou.get(position).get(
											"item");
									// The clicked position indexes listlou, the same list the
									// adapter was built from.
									posNum = listlou.get(position).get("moduleId");
									choice_name.setText(strItem);
									if (poplou != null && poplou.isShowing())
										poplou.dismiss();

								}
							});

					// Sizing the popup to show_buju's width lines the drop-down up with the row it
					// opens from.
					poplou = new PopupWindow(layoutlou,
							show_buju.getWidth(),
							ViewGroup.LayoutParams.WRAP_CONTENT);
					// A ColorDrawable with alpha 0 is fully transparent. Setting a background is
					// what lets outside touches dismiss the popup on older Android versions.
					ColorDrawable cd = new ColorDrawable(0x000000);

					poplou.setBackgroundDrawable(cd);

					poplou.setAnimationStyle(R.style.PopupAnimation);

					poplou.update();

					// The value 1 is PopupWindow.INPUT_METHOD_NEEDED, which keeps the popup usable
					// alongside the soft keyboard.
					poplou.setInputMethodMode(1);
					
					poplou.setTouchable(true);
					
					poplou.setOutsideTouchable(true);
					poplou.setFocusable(true);
					show_buju
							.getTop();
					
					// The popup is anchored directly below show_buju with no offset.
					poplou.showAsDropDown(show_buju,
							0, 0);
					
					
					// Touches outside the popup dismiss it and are consumed. All other touches
					// fall through to the list.
					poplou.setTouchInterceptor(new View.OnTouchListener() {
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
								poplou.dismiss();
								return true;
							}
							return false;
						}
					});
				}
				break;
			}

		}
	};
	/**
	 * Shows the current length of the feedback text and trims input beyond 200 characters, warning
	 * with a dialog that closes after two seconds.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		// Captured in beforeTextChanged and used for the length check in afterTextChanged.
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = fankui_content.getSelectionStart();
			editEnd = fankui_content.getSelectionEnd();
			// The counter shows the full length after every change, including the changes made by
			// the trimming below.
			textView1.setText(String.valueOf(s.toString().length()));
			if (temp.length() > 200) {
				dialogMsg.Set_Msg("留言不能超过200字");
				dialogMsg.Show();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialogMsg.Close();
					}
				}, 2000);
				// Removes the character just before the cursor. For example, typing a 201st
				// character with the cursor at 201 deletes the range 200 to 201, which is the
				// character just typed.
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				// setText moves the cursor, so the saved start position is restored afterwards.
				fankui_content.setText(s);
				fankui_content.setSelection(tempSelection);
			}
		}

	};
}
