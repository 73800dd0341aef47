/*
 * Shows a paged list of notices fetched from a server and opens a detail screen for a tapped item.
 * GetTongZhiNews posts a page request as action 42, callBackSuccess parses the reply and works out
 * the page count, and handler replaces or extends list_news_add before refreshData pushes it to
 * the adapter. pageNo, total and load_type are shared by the pull-to-refresh and load-more
 * callbacks, and load-more is skipped while a refresh reply is pending.
 */
package com.bm.futuretechcity.ui.firstp;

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
import com.bm.futuretechcity.adapter.HomeMainGongGaoAdapter;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.HomeMainTongZhiMessage;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangZhengCeDetailActivity;
import com.bm.futuretechcity.utils.ToastUtil;
import com.bm.futuretechcity.utils.Tools;
import com.bm.futuretechcity.view.xlistview.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeMainGongGaoActivity extends BaseActivity implements
		XListView.IXListViewListener {
	protected static final int REFRESHING = 0;
	protected static final int LOADMOREING = 1;
	LinearLayout leftLayout, rightLayout;

	private XListView gonggao_show;
	HomeMainGongGaoAdapter chongZhiAdapter;
	private List<HomeMainTongZhiMessage> list_news, list_msg = new ArrayList<HomeMainTongZhiMessage>();
	private TextView titleTv;
	/**
	 * -1 marks the initial load, REFRESHING a pending pull-to-refresh and LOADMOREING a load-more;
	 * its value when a reply arrives decides how handler merges the rows.
	 */
	int load_type = -1;
	private int type_action = 1;
	private int pageNo = 1;
	private int sizeNumber = 10;
	/**
	 * Page count from the last reply; starting at 1 lets the first request for page 1 always go
	 * out.
	 */
	private int total = 1;
	private List<HomeMainTongZhiMessage> list_news_add = new ArrayList<HomeMainTongZhiMessage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_main_gong_gao);
		initWidget();
		initData();
	}

	private void initData() {
		GetTongZhiNews(true);
		gonggao_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// position - 1 skips the list header
				Intent mIntent=new Intent(HomeMainGongGaoActivity.this,CpZhaoShangZhengCeDetailActivity.class);
				mIntent.putExtra("sourceId", list_news_add.get(position-1).sourceId);
				mIntent.putExtra("articleId", list_news_add.get(position-1).articleId);
				startActivity(mIntent);
				overridePendingTransition(R.anim.base_slide_right_in,
						R.anim.base_slide_remain);
			}
		});
	}

	@Override
	public void initWidget() {
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		gonggao_show = (XListView) findViewById(R.id.gonggao_show);
		gonggao_show.setPullRefreshEnable(true);
		gonggao_show.setPullLoadEnable(true);
		gonggao_show.setXListViewListener(this);
		gonggao_show.setFooterDividersEnabled(false);
		gonggao_show.setHeaderDividersEnabled(false);
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText(R.string.home_main_gonggao);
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
		}
	}

	private void GetTongZhiNews(boolean isShow) {
		System.out.println("==pageNo=="+pageNo);
		// Example: a reply with total 23 gives 3 pages, so after page 3 loads pageNo becomes 4 and
		// the next load-more only shows the tip and stops the list indicators.
		if (pageNo > total) {
			showTips("没有更多数据", 100);
			hideHeadFoot();
		} else {
			AjaxParams params = new AjaxParams();
			params.put("page", String.valueOf(pageNo));
			params.put("size", sizeNumber+"");
			httpPost("http://app.parkcloud.example:8089/WLC/mobi/home/NoticeService/getArticleList.mobi",
					params, 42, isShow, "正在获取news...");
		}
	}

	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {

		case 42:
			// Captures the mode of this request before clearing the refresh flag, so the message
			// still carries REFRESHING and handler replaces the list, while later load-more calls
			// are no longer blocked.
			int news_type = load_type;
			if (load_type == REFRESHING) {
				load_type = LOADMOREING;
			}
			if (entry.getData() != null) {
				JSONObject jo;
				try {
					jo = new JSONObject(entry.getData());
					// number of pages, 10 items per page
					int m=jo.optInt("total")%10;
					int n=jo.optInt("total")/10;
					// Rounds up: total 23 gives m = 3, n = 2, then 3 pages; total 20 gives exactly
					// 2; total 0 gives 0, so any later request reports no more data.
					if(m!=0){
						n=n+1;
					}
					total = n;
					String json = jo.optString("rows");
					System.out.println(json);
					if (!TextUtils.isEmpty(json)) {
						List<HomeMainTongZhiMessage> list = mGson.fromJson(json,
								new TypeToken<List<HomeMainTongZhiMessage>>() {
								}.getType());
						Message msg = new Message();
						msg.obj = list;
						msg.what = news_type;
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
		default:
			break;
		}
	}

	@Override
	protected void callBackAllFailure(String strMsg, int actionId) {
		super.callBackAllFailure(strMsg, actionId);
		switch (actionId) {
		case 42:
			if (load_type == REFRESHING) {
				load_type = LOADMOREING;
			}
			ToastUtil.show(this, strMsg);
			hideHeadFoot();
			break;
		default:
			break;
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			list_news = (List<HomeMainTongZhiMessage>) msg.obj;
			// An empty page leaves pageNo unchanged, so the same page is requested again on the
			// next load-more.
			if (list_news != null && list_news.size() != 0) {
				pageNo++;
			}
			switch (msg.what) {
			case REFRESHING:
				if (list_news_add != null)
					list_news_add.clear();
				list_news_add.addAll(list_news);
				break;
			case LOADMOREING:
				list_news_add.addAll(list_news);
				break;
			case -1:
				list_news_add.addAll(list_news);
				break;
			default:
				break;
			}
			refreshData();
		};
	};

	/**
	 * The adapter is created on the first delivered page and bound to list_news_add itself, and
	 * afterwards only notified, so that list has to be changed in place rather than reassigned.
	 */
	private void refreshData() {
		if (chongZhiAdapter == null) {
			chongZhiAdapter = new HomeMainGongGaoAdapter(this,
					list_news_add);
			gonggao_show.setAdapter(chongZhiAdapter);
		} else {
			chongZhiAdapter.notifyDataSetChanged();
		}
		gonggao_show.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Resetting both lets page 1 pass the pageNo > total guard whatever the last reply
		// reported.
		pageNo = 1;
		total = 1;
		load_type = REFRESHING;
		GetTongZhiNews(false);
		gonggao_show.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// A refresh reply is still outstanding, so this request is skipped and only the footer
		// indicator is stopped.
		if (load_type == REFRESHING) {
			gonggao_show.stopLoadMore();
			return;
		}
		load_type = LOADMOREING;
		GetTongZhiNews(false);
	}

	public void hideHeadFoot() {
		gonggao_show.stopRefresh();
		gonggao_show.stopLoadMore();
	}

}
