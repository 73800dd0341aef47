/*
 * Shows the transport article page: a banner carousel on top and a paged list of articles below,
 * both fetched by POST with the same sourceId. Requests go out through the inherited httpPost
 * under action id 6 (banner) or 9 (list), and the replies come back to callBackSuccess or
 * callBackAllFailure under the same id. List replies are handed to the Handler, which merges them
 * into mDatas according to load_type and pushes the result to the adapter. pageNo, total and
 * load_type are shared between the pull-to-refresh callbacks, the response parser and the handler,
 * so each request's mode must be set before it is sent.
 */
package com.bm.futuretechcity.ui.compass;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.adapter.CpZhaoShangZhengCeAdp;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.BannerList;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.ZhaoShangZhengCeList;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.utils.Tools;
import com.bm.futuretechcity.view.abslidview.AbSlidingPlayView;
import com.bm.futuretechcity.view.xlistview.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交通
 * 
 */
public class CpRenCaiJiaoTongActivity extends BaseActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	TextView titleTv;
	XListView listView;
	CpZhaoShangZhengCeAdp mAdapter;
	private List<ZhaoShangZhengCeList> mDatas = new ArrayList<ZhaoShangZhengCeList>();
	public LayoutInflater mInflater;
	AbSlidingPlayView mSlidingPlayView = null;
	LinearLayout leftLayout, rightLayout;
	/**
	 * Category id sent with the banner and list requests and passed on to the detail screen, so
	 * both come from the same source.
	 */
	String sourceId = "13";
	/**
	 * Next page to request; it only advances when a non-empty page has been merged.
	 */
	int pageNo = 1;
	/**
	 * Page count derived from the server's total; starts at 1 so the first request passes the
	 * pageNo > total check.
	 */
	int total = 1;
	/**
	 * Merge mode read by the handler: -1 for the first load, then REFRESHING or LOADMOREING as set
	 * by the pull callbacks.
	 */
	int load_type = -1;
	protected static final int REFRESHING = 0, LOADMOREING = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_atys_cp_zhaoshang_xiangmu);
		initWidget();
	}

	@Override
	public void initWidget() {
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("交通");

		mInflater = LayoutInflater.from(this);
		mSlidingPlayView = (AbSlidingPlayView) findViewById(R.id.mAbSlidingPlayView);
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.VISIBLE);

		initXlistView();
		// The first page goes out while load_type is still -1, so the handler will take the
		// returned list as the whole data set.
		getArticleList(true);
		mAdapter = new CpZhaoShangZhengCeAdp(this, mDatas);
		listView.setAdapter(mAdapter);

		getBannerList(false);
		onListener();
	}

	/**
	 * 访问网络，请求头条信息
	 */
	private void getBannerList(boolean isShow) {
		AjaxParams params = new AjaxParams();
		params.put("sourceId", sourceId);
		httpPost("http://app.futurecity.example:8089/WLC/mobi/serviceguide/MobiArticleBannerAction/getBannerList.mobi",
				params, 6, isShow, "正在加载...");
	}

	/**
	 * 访问网络，请求普通列表信息
	 */
	private void getArticleList(boolean isShow) {
		// Stops paging once every page has been loaded; the list's header and footer are still
		// closed so the pull indicator does not hang.
		if (pageNo > total) {
			showTips("没有更多数据", 100);
			hideHeadFoot();
		} else {
			AjaxParams params = new AjaxParams();
			params.put("sourceId", sourceId);
			params.put("page", String.valueOf(pageNo));
			// Page size 10 must match the divisor used when total is turned into a page count.
			params.put("size", "10");
			httpPost("http://app.futurecity.example:8089/WLC/mobi/serviceguide/MobiArticleBannerAction/getArticleList.mobi",
					params, 9, isShow, "正在加载...");
		}
	}

	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 6:// 头条
			if (entry.getData() != null) {
				String json = entry.getData();
				System.out.println(json);
				if (!TextUtils.isEmpty(json)) {
					List<BannerList> list = mGson.fromJson(json,
							new TypeToken<List<BannerList>>() {
							}.getType());
					if (list != null && list.size() != 0) {
						// Clears earlier banner views so a repeated reply does not stack a second
						// set of slides.
						mSlidingPlayView.removeAllViews(); // 千万不要忘记清空
						for (int i = 0; i < list.size(); i++) {
							View mPlayView = mInflater.inflate(
									R.layout.play_view_item, null);
							ImageView mPlayImage = (ImageView) mPlayView
									.findViewById(R.id.mPlayImage);
							TextView mPlayText = (TextView) mPlayView
									.findViewById(R.id.mPlayText);
							mPlayText.setText(list.get(i).getTitle());
							// Each image gets its index as its view id.
							mPlayImage.setId(i);
							mPlayImage.setOnClickListener(new btnListener(
									mPlayImage, list.get(i)));
							DisplayImage(list.get(i).getLogo(), mPlayImage);
							mSlidingPlayView.addView(mPlayView);
						}
						mSlidingPlayView.startPlay();
						mSlidingPlayView.setVisibility(View.VISIBLE);
					}
				}
			}
			break;
		case 9:// 普通列表
			if (entry.getData() != null) {
				JSONObject jo;
				try {
					jo = new JSONObject(entry.getData());

					// Rounds the item total up to whole pages of 10, e.g. total 23 gives m=3, n=2,
					// then n=3; total 20 gives exactly 2; total 0 gives 0, so the next call stops.
					int m = jo.optInt("total") % 10;
					int n = jo.optInt("total") / 10;
					if (m != 0) {
						n++;
					}
					total = n;

					String json = jo.optString("rows");
					System.out.println(json);
					if (!TextUtils.isEmpty(json)) {
						List<ZhaoShangZhengCeList> list = mGson.fromJson(json,
								new TypeToken<List<ZhaoShangZhengCeList>>() {
								}.getType());
						Message msg = new Message();
						msg.obj = list;
						// Carries the mode that was current when the reply arrived, so the handler
						// knows whether to replace, clear or append.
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
		// Only list failures are handled here, closing the pull indicator; banner failures get
		// nothing beyond the base class.
		switch (actionId) {
		case 9:// 普通列表
			showTips(strMsg, 0);
			hideHeadFoot();
			break;
		}

	}

	/**
	 * 隐藏头布局和尾布局
	 */
	public void hideHeadFoot() {
		listView.stopRefresh();
		listView.stopLoadMore();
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent mIntent = new Intent(this, CpZhaoShangXiangMuDetailActivity.class);
		mIntent.putExtra("sourceId", sourceId);
		// Subtracts one from the clicked position before reading the adapter item, so position 1
		// opens item 0.
		mIntent.putExtra("articleId", mAdapter.getItem(position - 1)
				.getArticleId() + "");
		startActivity(mIntent);
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	@Override
	public void onRefresh() {
		// Resetting both counters lets the page-1 request pass the pageNo > total guard.
		pageNo = 1;
		total = 1;
		load_type = REFRESHING;
		getArticleList(false);
	}

	@Override
	public void onLoadMore() {
		// Keeps pageNo as it is; it already points at the next unread page.
		load_type = LOADMOREING;
		getArticleList(false);
	}

	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			List<ZhaoShangZhengCeList> list = (List<ZhaoShangZhengCeList>) msg.obj;
			// An empty page leaves pageNo alone, so the same page is asked for again on the next
			// pull.
			if (list != null && list.size() != 0) {
				pageNo++;
			}
			switch (msg.what) {
			case -1:// 刚进页面时
				listView.stopRefresh();
				// On the first load the returned list itself becomes mDatas, replacing the list
				// the adapter was created with.
				mDatas = list;
				break;
			case REFRESHING:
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
			default:
				break;
			}
			refreshData();
		};

	};

	/**
	 * 刷新数据
	 */
	private void refreshData() {
		// Hands the current mDatas to the adapter; after the first load this is the replaced list,
		// not the original one.
		mAdapter.setDataList(mDatas);
	}

	/**
	 * Opens the detail screen for the banner slide it was created with, using that banner's
	 * article id.
	 */
	class btnListener implements View.OnClickListener {
		private View view;
		private BannerList banner;

		private btnListener(View view, BannerList banner) {
			this.view = view;
			this.banner = banner;
		}

		@Override
		public void onClick(View v) {
			Intent mIntent = new Intent(CpRenCaiJiaoTongActivity.this,
					CpZhaoShangXiangMuDetailActivity.class);
			mIntent.putExtra("sourceId", sourceId);
			mIntent.putExtra("articleId", banner.getArticleId() + "");
			startActivity(mIntent);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
		}

	}

}
