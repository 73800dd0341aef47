/*
 * Shows a paged, pull-to-refresh list of articles. The first page is fetched at startup and more
 * pages come on pull. getDataList posts page, size 10 and sourceId "8". callBackSuccess turns the
 * reply's total into a page count and parses "rows" with Gson. It sends the list to the handler
 * tagged with load_type. The handler replaces or appends mDatas, advances pageNo and passes the
 * list to the adapter. Tapping a row opens the detail activity with sourceId and the row's article
 * id.
 */
package com.bm.futuretechcity.ui.compass;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.adapter.CpZhaoShangZhengCeAdp;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.ZhaoShangZhengCeList;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.utils.Tools;
import com.bm.futuretechcity.view.xlistview.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 办事指南
 * 
 */
public class CpZhaoShangBanshiActivity extends BaseActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	TextView titleTv;
	XListView listView;
	private List<ZhaoShangZhengCeList> mDatas = new ArrayList<ZhaoShangZhengCeList>();
	CpZhaoShangZhengCeAdp mAdapter;
	/**
	 * Page count taken from the last reply; it starts at 1 so the first request passes the pageNo
	 * check.
	 */
	int total = 1;
	/**
	 * Next page to request; it advances in the handler only when a non-empty page arrived.
	 */
	int pageNo = 1;
	/**
	 * -1 for the initial load, else REFRESHING or LOADMOREING; it becomes the message's what.
	 */
	int load_type = -1;

	protected static final int REFRESHING = 0;
	protected static final int LOADMOREING = 1;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			List<ZhaoShangZhengCeList> list = (List<ZhaoShangZhengCeList>) msg.obj;
			// An empty or null page leaves pageNo as it is, so the same page is asked for again.
			if (null != list && list.size() != 0) {
				pageNo++;
			}
			switch (msg.what) {
			case REFRESHING:
				// A refresh drops the old rows before adding page 1.
				if (mDatas != null) {
					mDatas.clear();
				}
				mDatas.addAll(list);
				listView.stopRefresh();
				break;
			case LOADMOREING:
				mDatas.addAll(list);
				listView.stopLoadMore();
				break;
			// The initial load takes the received list as mDatas itself rather than copying into
			// it.
			case -1:
				listView.stopRefresh();
				mDatas = list;
				break;
			}
			// Every case pushes mDatas to the adapter.
			refreshData();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_atys_cp_zhaoshang_zhengce);
		initWidget();
	}

	@Override
	public void initWidget() {
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("办事指南");
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.VISIBLE);
		initXlistView();
		getDataList(true);
		mAdapter = new CpZhaoShangZhengCeAdp(this, mDatas);
		listView.setAdapter(mAdapter);
		onListener();
	}

	private void initXlistView() {
		listView = (XListView) findViewById(R.id.xlistView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		listView.setOnItemClickListener(this);
	}

	private void onListener() {
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
	}

	/**
	 * Sent with each list request and passed on to the detail screen.
	 */
	String sourceId = "8";

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			finish();
			break;
		case R.id.rightLayout:
			Tools.goIntent(CpZhaoShangBanshiActivity.this, MainActivity.class);
			break;
		}
	}

	private void getDataList(boolean isShow) {
		// With total 3, after pages 1 to 3 pageNo is 4. The tip shows, the indicators stop, and no
		// request is sent.
		if (pageNo > total) {
			showTips("没有更多数据", 100);
			hideHeadFoot();
		} else {
			AjaxParams pm = new AjaxParams();
			pm.put("page", pageNo + "");
			pm.put("size", "10");
			pm.put("sourceId", sourceId);
			// Action id 4 ties this request to the case 4 branches of both callbacks. isShow is
			// true only for the first load.
			httpPost(
					"http://app.techpark.example:8089/WLC/mobi/serviceguide/MobiArticleAction/getArticleList.mobi",
					pm, 4, isShow, "正在加载...");
		}
	}

	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 4:
			if (entry.getData() != null) {
				try {
					JSONObject jo = new JSONObject(entry.getData());
					// Rounds up to whole pages of 10. A total of 23 gives n 2 and m 3, so 3 pages;
					// 20 gives 2; 0 gives 0, so later load-mores stop at once.
					int m = jo.optInt("total") % 10;
					int n = jo.optInt("total") / 10;
					if (m != 0) {
						n += 1;
					}
					total = n;

					String json = jo.optString("rows");
					System.out.println(json);
					// Empty rows send no message, so the pull indicators are stopped directly on
					// this path.
					if (!TextUtils.isEmpty(json)) {
						List<ZhaoShangZhengCeList> list = mGson.fromJson(
								json,
								new TypeToken<List<ZhaoShangZhengCeList>>() {
								}.getType());
						Message msg = new Message();
						msg.obj = list;
						msg.what = load_type;
						handler.sendMessage(msg);
					} else {
						hideHeadFoot();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					hideHeadFoot();
				}
			}
			break;
		}
	}

	@Override
	protected void callBackAllFailure(String strMsg, int actionId) {
		super.callBackAllFailure(strMsg, actionId);
		switch (actionId) {
		case 4:
			// On failure pageNo is unchanged, so the next pull asks for the same page.
			showTips(strMsg, 0);
			hideHeadFoot();
			break;
		}
	}

	public void hideHeadFoot() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Resetting both values lets the page 1 request pass the pageNo > total check.
		pageNo = 1;
		total = 1;
		load_type = REFRESHING;
		getDataList(false);
	}

	@Override
	public void onLoadMore() {
		// Load more keeps pageNo, which already points past the last page received.
		load_type = LOADMOREING;
		getDataList(false);
	}

	private void refreshData() {
		mAdapter.setDataList(mDatas);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent mIntent = new Intent(CpZhaoShangBanshiActivity.this,
				CpZhaoShangZhengCeDetailActivity.class);
		mIntent.putExtra("sourceId", sourceId);
		mIntent.putExtra("articleId",
				mAdapter.getItem(arg2 - 1).getArticleId() + "");
		startActivity(mIntent);
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}
}
