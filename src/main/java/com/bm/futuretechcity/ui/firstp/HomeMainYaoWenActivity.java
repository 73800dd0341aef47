/*
 * Shows a paged list of news articles under a sliding banner, both fetched by HTTP POST through
 * the base activity's httpPost. Responses arrive in callBackSuccess by action id (41 for the
 * banner, 40 for articles) and are parsed with Gson. They are then posted to the handler, which
 * merges articles into list_yaowen or builds banner pages, and then refreshes the adapter.
 * Pull-to-refresh and load-more set load_type first, so the handler knows whether to replace or
 * append. pageNo advances only when a non-empty page arrives, and total bounds further requests.
 */
package com.bm.futuretechcity.ui.firstp;

import android.annotation.SuppressLint;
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
import com.bm.futuretechcity.adapter.HomeMainYaoWenAdapter;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.HomeImageModel;
import com.bm.futuretechcity.bean.HomeMainYaoWenMessage;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.ui.compass.CpZhaoShangXiangMuDetailActivity;
import com.bm.futuretechcity.view.abslidview.AbSlidingPlayView;
import com.bm.futuretechcity.view.xlistview.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class HomeMainYaoWenActivity extends BaseActivity implements XListView.IXListViewListener{
	LinearLayout leftLayout, rightLayout;
	private TextView titleTv;
	private XListView yaowen_show;
	private HomeMainYaoWenAdapter homeMainYaoWenAdapter;
	private int type_action = 1;
	private int sizeNumber = 10;// 每页条数
	// Page count, not item count; starting at 1 lets the first request pass the pageNo > total
	// check, and each article response recomputes it.
	private int total = 1;// 总页数
	// Shared with the adapter created in refreshData and mutated in place, so notifyDataSetChanged
	// is enough to show changes.
	private List<HomeMainYaoWenMessage> list_yaowen = new ArrayList<HomeMainYaoWenMessage>();
	private List<HomeMainYaoWenMessage> list_news;
	private int pageNo = 1;
	List<HomeImageModel> list_image;
	public LayoutInflater mInflater;
	AbSlidingPlayView mSlidingPlayView = null;
	// Decides how the next article response is merged: -1 for the first load from initData,
	// REFRESHING to replace, LOADMOREING to append. It is read when the response is handled, so it
	// must be set before the request goes out.
	int load_type=-1;
	protected static final int REFRESHING = 0;
	protected static final int LOADMOREING = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_main_yao_wen);
		initWidget();
		find();
		initData();
		setListener();
	}

	private void find() {
		mInflater = LayoutInflater.from(this);
		mSlidingPlayView = (AbSlidingPlayView) findViewById(R.id.mAbSlidingPlayView);
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.VISIBLE);
		yaowen_show = (XListView) findViewById(R.id.yaowen_show);
		yaowen_show.setPullRefreshEnable(true);
		yaowen_show.setPullLoadEnable(true);
		yaowen_show.setXListViewListener(this);
		yaowen_show.setFooterDividersEnabled(false);
		yaowen_show.setHeaderDividersEnabled(false);
		leftLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		yaowen_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				Intent mIntent = new Intent(HomeMainYaoWenActivity.this,CpZhaoShangXiangMuDetailActivity.class);
				// List positions run one ahead of list_yaowen indices, so tapping position 1 opens
				// list_yaowen.get(0).
				mIntent.putExtra("sourceId", list_yaowen.get(pos-1).sourceId);
				mIntent.putExtra("articleId", list_yaowen.get(pos-1).articleId);
				startActivity(mIntent);
				overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
				
			}
		});
		mSlidingPlayView.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {

			@Override
            public void onClick(int position) {
            	Intent mIntent = new Intent(HomeMainYaoWenActivity.this,CpZhaoShangXiangMuDetailActivity.class);
				mIntent.putExtra("sourceId", list_image.get(position).sourceId);
				mIntent.putExtra("articleId", list_image.get(position).articleId);
				startActivity(mIntent);
				overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
            }
    	});
	}
	private void initData() {
		// Banner and first article page are requested together; only the article request passes
		// isShow as true.
		GetHomeyaoWenImage(false);
		GetHomeYaoWenNews(true);
	}

	private void setListener() {

	}

	@Override
	public void initWidget() {
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText(R.string.home_main_yaowen);
	}

	@Override
	public void widgetClick(View v) {
		
	}

	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Article messages carry arg1 11, while banner messages leave arg1 at 0 and so never
			// touch list_news or pageNo. An empty page leaves pageNo unchanged, so the same page
			// is asked for next time.
			if (msg.arg1 == 11) {// 回调返回记录数据
				list_news = (List<HomeMainYaoWenMessage>) msg.obj;
				if (list_news != null && list_news.size() != 0) {
					pageNo++;
				}
			}
			switch (msg.what) {
			case REFRESHING:
				if (list_yaowen != null) {
					list_yaowen.clear();
				}
				list_yaowen.addAll(list_news);
				break;
			case LOADMOREING:
				list_yaowen.addAll(list_news);
				break;
			// The first load arrives with load_type still -1 and is appended like load-more.
			case -1:
				list_yaowen.addAll(list_news);
				break;
			case 1:
				try {
					list_image = (List<HomeImageModel>) msg.obj;
					System.out.println("=====list_image:"+list_image.size());
					if (list_image.size()==0) {
						mSlidingPlayView.setVisibility(View.GONE);
						break;
					}
					for (int i = 0; i < list_image.size(); i++) {
						View mPlayView = mInflater.inflate(R.layout.play_view_item,null);
						ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
						TextView mPlayText = (TextView) mPlayView.findViewById(R.id.mPlayText);
						// Titles of 15 or more characters become the first 15 plus "...". A
						// 20-character title shows 15 characters and the ellipsis, and one of
						// exactly 15 still gets the ellipsis.
						if (list_image.get(i).title.length()>=15) {
							mPlayText.setText(list_image.get(i).title.substring(0, 15)+"...");
						}else {
							mPlayText.setText(list_image.get(i).title);
						}
						DisplayImage(list_image.get(i).banner1,mPlayImage);
						mSlidingPlayView.addView(mPlayView);
					}
					// 启动自动播放
					mSlidingPlayView.startPlay();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			// Runs for banner messages too, so whichever response arrives first creates the
			// adapter.
			refreshData();
		}
	};

	private void GetHomeyaoWenImage(boolean isShow) {
		AjaxParams params = new AjaxParams();
		httpPost("http://app.example:8089/WLC/mobi/home/ParkNewsService/getBannerList.mobi", params, 41, isShow, "正在加载...");
	}
	private void GetHomeYaoWenNews(boolean isShow) {
		// With total 3, pages 1 to 3 are fetched. After page 3 arrives pageNo is 4, so the request
		// is skipped and the tip is shown.
		if (pageNo > total) {
			showTips("没有更多数据", 100);
			hideHeadFoot();
			return;
		}
		AjaxParams params = new AjaxParams();
		params.put("page", String.valueOf(pageNo));
		params.put("size", new StringBuilder(String.valueOf(sizeNumber)).toString());
		httpPost("http://app.example:8089/WLC/mobi/home/ParkNewsService/getArticleList.mobi", params, 40, isShow, "正在加载...");
	}
	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 41:
			if (entry.getData() != null) {
				try {
					JSONObject jo = new JSONObject(entry.getData());
					jo.optInt("total");
					String json = jo.optString("rows");
					System.out.println(json);
					if (!TextUtils.isEmpty(json)) {
						List<HomeImageModel> list = mGson.fromJson(json,new TypeToken<List<HomeImageModel>>() {}.getType());
						Message msg =new Message();
						msg.obj = list;
						msg.what = 1;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 40:
			if (entry.getData() != null) {
				try {
					JSONObject jo = new JSONObject(entry.getData());
					// Page count is the ceiling of total over 10, matching sizeNumber. A total of
					// 23 gives 2 with remainder 3, so tol becomes 3, while a total of 20 gives
					// exactly 2.
					int num = jo.optInt("total") % 10;// 余数
					int tol = jo.optInt("total") / 10;
					if (num != 0) {
						tol++;
					}
					total = tol;
					String json = jo.optString("rows");
					System.out.println(json);
					if (!TextUtils.isEmpty(json)) {
						List<HomeMainYaoWenMessage> list = mGson.fromJson(json,new TypeToken<List<HomeMainYaoWenMessage>>() {}.getType());
						Message msg =new Message();
						msg.obj = list;
						msg.arg1 = 11;
						// In the handler, load_type decides whether this page replaces or extends
						// the list.
						msg.what = load_type;
						handler.sendMessage(msg);
					} else {
						// No rows means no handler message, so the indicators are stopped here
						// instead.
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
		case 41:
			// A failed banner request hides the banner area.
			mSlidingPlayView.setVisibility(View.GONE);
			break;
		case 40:
			hideHeadFoot();
			break;
		}
	}
	private void refreshData() {
		if (homeMainYaoWenAdapter == null) {
			// The adapter is given list_yaowen itself, so later updates only need
			// notifyDataSetChanged.
			homeMainYaoWenAdapter = new HomeMainYaoWenAdapter(this, list_yaowen);
			yaowen_show.setAdapter(homeMainYaoWenAdapter);
		} else {
			homeMainYaoWenAdapter.notifyDataSetChanged();
		}
		yaowen_show.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Resetting pageNo and total lets page 1 be requested again even after the last page was
		// reached.
		pageNo = 1;
		total = 1;
		type_action = 0;
		load_type = REFRESHING;
		GetHomeYaoWenNews(false);
		// The pull header is stopped as soon as the request is sent, not when the response
		// arrives.
		yaowen_show.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		load_type = LOADMOREING;
		GetHomeYaoWenNews(false);
	}

	// Stops both the pull header and the load-more footer, for paths where a request ends without
	// reaching refreshData.
	public void hideHeadFoot() {
		yaowen_show.stopRefresh();
		yaowen_show.stopLoadMore();
	}

}
