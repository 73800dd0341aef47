/*
 * Builds a screen that shows the saved card's balance, a row of category tiles and an expandable
 * list of phone-number groups, all filled from server requests. initWidget reads the first
 * UserSaveTable row: with a card id it shows the id, asks for the balance (61) and shows the query
 * and recharge buttons; otherwise it shows dashes and hides them. It then builds the expandable
 * list on an empty shared list, asks for the groups (14) and asks for the categories (15). Every
 * response comes back to callBackSuccess, which switches on the request id. Clicking a group
 * stores its id in typeId and asks for that group's entries (16); typeId is how the later response
 * finds the group to fill.
 */
package com.bm.futuretechcity.ui.compass;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.adapter.MyExListAdapter;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.BianMinPhoneInfo;
import com.bm.futuretechcity.bean.BianMinPhoneList;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.bean.YuLeFenleiInfo;
import com.bm.futuretechcity.pay.PayDemoActivity;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.ui.account.UserCardCheckActivity;
import com.bm.futuretechcity.utils.ScreenUtils;
import com.bm.futuretechcity.utils.Tools;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CpBianMinActivity extends BaseActivity {
	TextView titleTv;
	LinearLayout leftLayout, rightLayout;
	private ExpandableListView extListView;
	private LinearLayout layout_content;
	List<BianMinPhoneList> list;

	private MyExListAdapter myAdapter;
	/**
	 * Index of the group expanded last; the expand listener collapses it when another group opens,
	 * so only one group stays open.
	 */
	int tempPosition = 0;

	Button btn_chaxun;
	Button btn_chongzhi;

	/**
	 * Id of the group clicked last, kept as a string; case 16 compares it with each group's
	 * getTelephoneTypeId to decide which children to replace.
	 */
	String typeId = "";
	
	/**
	 * Copied from the saved user row only when its card id is non-empty; otherwise both stay empty
	 * and the buttons that use them stay hidden.
	 */
	String cardId = "";
	String userId = "";
	TextView tv_cardId, tv_ye;

	private FinalDb finalDb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_atys_cp_bianmin);
		initWidget();
	}

	@Override
	public void initWidget() {
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("便民服务");

		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		layout_content = (LinearLayout) findViewById(R.id.layout_content);

		rightLayout.setVisibility(View.VISIBLE);

		btn_chaxun = (Button) findViewById(R.id.btn_chaxun);
		btn_chongzhi = (Button) findViewById(R.id.btn_chongzhi);

		tv_cardId = (TextView) findViewById(R.id.tv_cardId);
		tv_ye = (TextView) findViewById(R.id.tv_ye);

		finalDb = FinalDb.create(this);

		// Only the first saved row is used; an empty table and a row with an empty card id are
		// shown the same way, with dashes and hidden buttons.
		List<UserSaveTable> list_user = finalDb.findAll(UserSaveTable.class);

		if (list_user == null || list_user.size() == 0) {
			tv_cardId.setText("----");
			tv_ye.setText("----");
			btn_chaxun.setVisibility(View.INVISIBLE);
			btn_chongzhi.setVisibility(View.INVISIBLE);
		} else {
			if (!TextUtils.isEmpty(list_user.get(0).getCardId())) {
				cardId = list_user.get(0).getCardId();
				userId = list_user.get(0).getUserId();

				tv_cardId.setText(cardId);
				// Requested without a progress dialog; the balance text is set later, in case 61
				// of callBackSuccess.
				queryYuE(false);

				btn_chaxun.setVisibility(View.VISIBLE);
				btn_chongzhi.setVisibility(View.VISIBLE);
			} else {
				tv_cardId.setText("----");
				tv_ye.setText("----");
				btn_chaxun.setVisibility(View.INVISIBLE);
				btn_chongzhi.setVisibility(View.INVISIBLE);
			}
		}

		// Creates list and myAdapter, which cases 14 and 16 of callBackSuccess both update.
		initExpandView();
		onListener();

		getData(true);
	}

	// 获取便民服务
	private void getData(boolean isShow) {
		// Takes no parameters; id 15 routes the response to addItem, which adds one tile per
		// category.
		AjaxParams params = new AjaxParams();
		httpPost(
				"http://app.cityguide.example:8089/WLC/mobi/serviceguide/MobiMerchantTypeAction/getMerchantTypeList.mobi",
				params, 15, isShow, "正在加载...");
	}

	// 获取二级列表
	private void getPhoneListData(boolean isShow) {
		// Fetches every group at once; case 14 replaces the whole group list with the result.
		AjaxParams params = new AjaxParams();
		httpPost(
				"http://app.cityguide.example:8089/WLC/mobi/serviceguide/MobiTelephoneTypeAction/getTelephoneTypeList.mobi",
				params, 14, isShow, "正在加载...");
	}

	// 获取二级列表数据
	private void getPhoneListInfoData(boolean isShow, String type) {
		AjaxParams params = new AjaxParams();
		// type is the clicked group's id, the same value kept in typeId, so case 16 can match the
		// response to its group.
		params.put("type", type);

		httpPost(
				"http://app.cityguide.example:8089/WLC/mobi/serviceguide/MobiTelephoneAction/getTelephoneList.mobi",
				params, 16, isShow, "正在加载...");
	}

	// 余额查询
	private void queryYuE(boolean isShow) {
		AjaxParams params = new AjaxParams();
		// Sent only after initWidget has found a non-empty card id; the response is JSON with a
		// "fare" field.
		params.put("cardId", cardId);

		httpPost(
				"http://app.cityguide.example:8089/WLC/mobi/ecard/EcardCustInfo/getMainFare.mobi",
				params, 61, isShow, "正在加载...");
	}

	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		// Every case ignores a null or empty data string, so a response with no data leaves the
		// screen as it was.
		switch (actionId) {
		case 61:
			if (entry.getData() != null && !TextUtils.isEmpty(entry.getData())) {
				try {
					JSONObject js = new JSONObject(entry.getData());
					// optString returns "" when "fare" is missing, so the view then shows only the
					// currency sign.
					tv_ye.setText("￥" + js.optString("fare"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 14:
			if (entry.getData() != null && !TextUtils.isEmpty(entry.getData())) {
				List<BianMinPhoneList> mList = mGson.fromJson(entry.getData(),
						new TypeToken<List<BianMinPhoneList>>() {
						}.getType());
				// An empty result keeps the groups already shown rather than clearing them.
				if (mList != null && mList.size() != 0) {
					list = mList;
					myAdapter.setChanged(list);
				}
			}
			break;
		case 15:
			if (entry.getData() != null && !TextUtils.isEmpty(entry.getData())) {
				List<YuLeFenleiInfo> tlist = mGson.fromJson(entry.getData(),
						new TypeToken<List<YuLeFenleiInfo>>() {
						}.getType());
				if (tlist != null && tlist.size() != 0) {
					addItem(tlist);
				}
			}
			break;
		case 16:
			if (entry.getData() != null && !TextUtils.isEmpty(entry.getData())) {
				List<BianMinPhoneInfo> nList = mGson.fromJson(entry.getData(),
						new TypeToken<List<BianMinPhoneInfo>>() {
						}.getType());
				if (nList != null && nList.size() != 0) {
					// Example: typeId "3" matches the group whose getTelephoneTypeId is 3, and
					// that group's children become nList; every group with a matching id is
					// updated, and an empty nList changes nothing.
					for (int i = 0; i < list.size(); i++) {
						if (typeId
								.equals("" + list.get(i).getTelephoneTypeId())) {
							list.get(i).getList().clear();
							list.get(i).setList(nList);
							System.out.println("asdddddddddd" + i);
						}
					}
					myAdapter.setChanged(list);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackAllFailure(String strMsg, int actionId) {
		super.callBackAllFailure(strMsg, actionId);
		// Failures of the three list requests show the message; a failed balance request (61)
		// shows nothing and the balance text stays unchanged.
		switch (actionId) {
		case 14:
			showTips(strMsg, 0);
			break;
		case 15:
			showTips(strMsg, 0);
			break;
		case 16:
			showTips(strMsg, 0);
			break;
		default:
			break;
		}
	}

	private void addItem(List<YuLeFenleiInfo> list) {
		for (int i = 0; i < list.size(); i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.cp_bianmin_tab_common, null);
			int w = ScreenUtils.getScreenWidth(this);
			// Each tile asks for half the screen width minus 20 px, 200 px high, weight 1; on a
			// 1080 px wide screen that is 520 px.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					w / 2 - 20, 200, 1.0f);
			lp.setMargins(4, 4, 4, 4);
			view.setLayoutParams(lp);

			TextView tv = (TextView) view.findViewById(R.id.tv_title);
			ImageView img = (ImageView) view.findViewById(R.id.img_icon);

			img.setBackgroundColor(Color.parseColor("#f7f7f7"));
			DisplayImage(list.get(i).getIcon(), img);
			tv.setText(list.get(i).getName());

			// The view id is the tile's index in the category list; btnListener reads it back
			// through v.getId() to tell the next screen which entry was tapped.
			view.setId(i);

			view.setOnClickListener(new btnListener(view, list));

			layout_content.addView(view);
		}

	}

	/**
	 * Sends the whole category list and the tapped index to CpBianMinXiuXianActivity, so the next
	 * screen has every category and knows which one was chosen.
	 */
	class btnListener implements View.OnClickListener {

		private View view;
        List<YuLeFenleiInfo> list;
		
		private btnListener(View view,List<YuLeFenleiInfo> list) {
			this.view = view;
			this.list=list;
		}

		@Override
		public void onClick(View v) {
			Intent mIntent = new Intent(CpBianMinActivity.this,
					CpBianMinXiuXianActivity.class);
			mIntent.putExtra("list",(Serializable) list);
			mIntent.putExtra("id",v.getId());
			startActivity(mIntent);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
		}
	}

	private void initExpandView() {
		extListView = (ExpandableListView) findViewById(R.id.expandListView);
		extListView.setGroupIndicator(null);

		// The adapter and callBackSuccess share this list object; cases 14 and 16 pass it back
		// through setChanged after changing it.
		list = new ArrayList<BianMinPhoneList>();
		getPhoneListData(false);

		myAdapter = new MyExListAdapter(this, list);
		extListView.setAdapter(myAdapter);

		extListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						if (tempPosition != groupPosition) {
							extListView.collapseGroup(tempPosition);
							tempPosition = groupPosition;
						}
					}
				});
		extListView
				.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

					@Override
					public void onGroupCollapse(int groupPosition) {
					}
				});
		extListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Every group click, one that collapses the group included, asks for its
						// entries again; returning false leaves the normal expand and collapse to
						// the list view.
						typeId = ""
								+ ((BianMinPhoneList) myAdapter
										.getGroup(groupPosition))
										.getTelephoneTypeId();
						getPhoneListInfoData(true, typeId);

						return false;
					}
				});
	}

	private void onListener() {
		// Passing this sends the taps to widgetClick, which switches on these view ids.
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);

		btn_chaxun.setOnClickListener(this);
		btn_chongzhi.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		// 标题栏
		case R.id.leftLayout:
			finish();
			break;

		case R.id.rightLayout:
			Tools.goIntent(this, MainActivity.class);
			break;

		case R.id.btn_chaxun:
			Tools.goIntent(this, UserCardCheckActivity.class);
			break;

		case R.id.btn_chongzhi:
			// The recharge button is only visible when a card id was found, so cardId and userId
			// come from the saved row here.
			Intent mIntent = new Intent(this, PayDemoActivity.class);
			mIntent.putExtra("cardId", cardId);
			mIntent.putExtra("userId", userId);
			startActivity(mIntent);
			break;

		default:
			break;
		}

	}
}
