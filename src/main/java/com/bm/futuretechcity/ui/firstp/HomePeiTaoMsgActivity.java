/*
 * Shows a paged list of articles for one facility type, passed in as the "facilityTypeId" extra,
 * under a sliding banner of featured items, and opens the detail screen for a tapped row or
 * banner. Network replies arrive in callBackSuccess or callBackAllFailure keyed by action id, 46
 * for banners and 47 for articles. Parsed lists are posted to handler, which merges articles into
 * list_peitao_msg or builds the banner pages, and then refreshData redraws the list. pageNo, total
 * and load_type are shared by the pull callbacks, the request method and the reply handlers, and
 * decide which page is asked for next and whether rows are replaced or appended.
 */
package com.bm.futuretechcity.ui.firstp;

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
import com.bm.futuretechcity.adapter.PeiTaoNewsAdapter;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.HomeImageModel;
import com.bm.futuretechcity.bean.PeiTaoNewsModel;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangXiangMuDetailActivity;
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
 * 配套
 * 
 */
public class HomePeiTaoMsgActivity extends BaseActivity implements
		XListView.IXListViewListener {
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	private TextView titleTv;
	PeiTaoNewsAdapter homeMainYaoWenAdapter;
	public LayoutInflater mInflater;
	AbSlidingPlayView mSlidingPlayView = null;

	/**
	 * Besides naming the pending load kind in load_type, these values are reused as Message.what
	 * codes; the handler also uses -1 for the first load and 1 for banners.
	 */
	protected static final int REFRESHING = 0;
	protected static final int LOADMOREING = 3;

	/**
	 * Next article page to request, counted from 1; GetPeiTaoNews requests nothing once it exceeds
	 * total, the page count from the last article reply.
	 */
	private int pageNo = 1;
	private int sizeNumber = 10;
	private int total = 1;
	private List<PeiTaoNewsModel> list_news;
	private List<HomeImageModel> list_image;
	/**
	 * Rows currently shown in the list, grown page by page; the adapter is built over this list
	 * and the row click listener indexes into it.
	 */
	private List<PeiTaoNewsModel> list_peitao_msg = new ArrayList<PeiTaoNewsModel>();

	private XListView peitao_show;

	private int type_action = 1;
	private String facilityTypeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_jsmsg);

		initWidget();
		initData();
	}

	private void initData() {
		// Both requests filter by this id; the article request starts at pageNo 1 with load_type
		// still -1, so the handler appends its rows in the -1 branch.
		facilityTypeId = getIntent().getStringExtra("facilityTypeId");
		GetPeiTaoImage(false, facilityTypeId);
		GetPeiTaoNews(true, facilityTypeId);

		peitao_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent mIntent = new Intent(HomePeiTaoMsgActivity.this,
						CpZhaoShangXiangMuDetailActivity.class);
				// List positions run one ahead of list_peitao_msg indices, so position 1 opens the
				// first article.
				mIntent.putExtra("sourceId",
						list_peitao_msg.get(arg2 - 1).sourceId);
				mIntent.putExtra("articleId",
						list_peitao_msg.get(arg2 - 1).articleId);
				startActivity(mIntent);
				overridePendingTransition(R.anim.base_slide_right_in,
						R.anim.base_slide_remain);
			}
		});

		mSlidingPlayView
				.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
					@Override
					public void onClick(int arg0) {
						Intent mIntent = new Intent(
								HomePeiTaoMsgActivity.this,
								CpZhaoShangXiangMuDetailActivity.class);
						// Banner pages are indexed the same as list_image, the list the pages were
						// built from.
						mIntent.putExtra("sourceId",
								list_image.get(arg0).sourceId);
						mIntent.putExtra("articleId",
								list_image.get(arg0).articleId);
						startActivity(mIntent);
						overridePendingTransition(R.anim.base_slide_right_in,
								R.anim.base_slide_remain);
					}
				});
	}

	/**
	 * Reply callbacks post parsed lists here; what selects the action: -1 and LOADMOREING append a
	 * page, REFRESHING replaces the rows, and 1 builds the banner pages.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			list_news = (List<PeiTaoNewsModel>) msg.obj;
			// pageNo advances only when a page of articles returns rows, so an empty page is
			// requested again on the next load.
			if (msg.what != 1 && list_news != null && list_news.size() != 0) {
				pageNo++;
			}
			switch (msg.what) {
			case -1:
				list_peitao_msg.addAll(list_news);
				break;
			case REFRESHING:
				if (list_peitao_msg != null) {
					// A refresh drops the old rows first, so the list then holds only page 1.
					list_peitao_msg.clear();
				}
				list_peitao_msg.addAll(list_news);
				break;
			case LOADMOREING:
				list_peitao_msg.addAll(list_news);
				break;
			case 1:
				try {
					list_image = (List<HomeImageModel>) msg.obj;
					if (list_image.size() == 0) {
						mSlidingPlayView.setVisibility(View.GONE);
					} else {
						mInflater = LayoutInflater.from(HomePeiTaoMsgActivity.this);
						mSlidingPlayView = (AbSlidingPlayView) findViewById(R.id.mAbSlidingPlayView);
						for (int i = 0; i < list_image.size(); i++) {
							View mPlayView = mInflater.inflate(
									R.layout.play_view_item, null);
							ImageView mPlayImage = (ImageView) mPlayView
									.findViewById(R.id.mPlayImage);
							TextView mPlayText = (TextView) mPlayView
									.findViewById(R.id.mPlayText);
							// Titles of 15 characters or more are cut to their first 15 and get
							// "..." appended: a 20-character title shows 15 plus the dots, and a
							// title of exactly 15 also gets the dots.
							if(list_image.get(i).title.length()>=15){
								mPlayText.setText(list_image.get(i).title
										.substring(0, 15) + "...");
							}else{
								mPlayText.setText(list_image.get(i).title);
							}
							
							DisplayImage(list_image.get(i).banner1, mPlayImage);
							mSlidingPlayView.addView(mPlayView);
						}
					}
					// Playback is started even when the list was empty and the view has just been
					// hidden.
					mSlidingPlayView.startPlay();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			// Runs after every message, banners included, so the list is redrawn and the load-more
			// footer stopped each time.
			refreshData();
		}
	};

	@Override
	public void initWidget() {
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("信息详情");

		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);

		// Init the Loading pictures
		mInflater = LayoutInflater.from(this);
		mSlidingPlayView = (AbSlidingPlayView) findViewById(R.id.mAbSlidingPlayView);
		peitao_show = (XListView) findViewById(R.id.peitao_show);
		// Pulling down calls onRefresh and pulling up calls onLoadMore on this activity.
		peitao_show.setPullRefreshEnable(true);
		peitao_show.setPullLoadEnable(true);
		peitao_show.setXListViewListener(this);
		peitao_show.setFooterDividersEnabled(false);
		peitao_show.setHeaderDividersEnabled(false);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout: // 返回
			finish();
			break;
		case R.id.rightLayout: // 功能
			Tools.goIntent(HomePeiTaoMsgActivity.this, MainActivity.class);
			break;
		default:
			break;
		}
	}

	private void GetPeiTaoImage(boolean isShow, String facilityTypeId) {
		AjaxParams param = new AjaxParams();
		param.put("facilityTypeId", facilityTypeId);
		httpPost("http://app.service.example:8089/WLC/mobi/home/FacilityService/getBannerList.mobi",
				param, 46, isShow, "正在获取...");
	}

	private void GetPeiTaoNews(boolean isShow, String facilityTypeId) {
		// With total 3, after the third page arrives pageNo is 4 and only the no-more-data tip is
		// shown; the indicators are stopped here because no request is made and so no reply will
		// stop them.
		if (pageNo > total) {
			showTips("没有更多数据", 100);
			hideHeadFoot();
		} else {
			AjaxParams param = new AjaxParams();
			param.put("page", String.valueOf(pageNo));
			param.put("size", sizeNumber + "");
			param.put("facilityTypeId", facilityTypeId);
			httpPost("http://app.service.example:8089/WLC/mobi/home/FacilityService/getArticleList.mobi",
					param, 47, isShow, "正在获取...");
		}

	}

	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {

		case 46:
			if (entry.getData() != null) {
				try {
					JSONObject jo = new JSONObject(entry.getData());
					int m = jo.optInt("total") % 10;
					int n = jo.optInt("total") / 10;
					if (m != 0) {
						n = n + 1;
					}
					// The banner count is not the article page count: total is left alone.
					String json = jo.optString("rows");
					System.out.println(json);
					if (!TextUtils.isEmpty(json)) {
						// Rows go to the handler as what 1; an empty rows string sends nothing, so
						// the banner keeps whatever it had.
						List<HomeImageModel> list = mGson
								.fromJson(
										json,
										new TypeToken<List<HomeImageModel>>() {
										}.getType());
						Message msg = new Message();
						msg.obj = list;
						msg.what = 1;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			break;
		case 47:
			// load_type is read before it changes: the reply keeps its refresh meaning for the
			// handler, while load_type moves to LOADMOREING so onLoadMore stops ignoring requests.
			int news_type = load_type;
			if (load_type == REFRESHING) {
				load_type = LOADMOREING;
			}
			if (entry.getData() != null) {
				try {
					JSONObject jo = new JSONObject(entry.getData());
					// Page count is total rows divided by 10 rounded up, matching sizeNumber: 23
					// rows give 2 remainder 3, so 3 pages; 20 give 2; 0 gives 0, after which any
					// request only reports no more data.
					int m = jo.optInt("total") % 10;
					int n = jo.optInt("total") / 10;
					if (m != 0) {
						n = n + 1;
					}
					total = n;
					String json = jo.optString("rows");
					System.out.println(json);
					if (!TextUtils.isEmpty(json)) {
						List<PeiTaoNewsModel> list = mGson
								.fromJson(
										json,
										new TypeToken<List<PeiTaoNewsModel>>() {
										}.getType());
						Message msg = new Message();
						msg.obj = list;
						msg.what = news_type;
						handler.sendMessage(msg);
					} else {
						// Empty rows post no message, so pageNo stays where it was and the
						// indicators are stopped here instead.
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
		case 46:
			mSlidingPlayView.setVisibility(View.GONE);
			break;
		case 47:
			// Same reset as on success, so a failed refresh does not keep blocking load-more.
			if (load_type == REFRESHING) {
				load_type = LOADMOREING;
			}
			hideHeadFoot();
			break;
		default:
			break;
		}
	}

	private void refreshData() {
		// The adapter is made on the first handler message and reused; later calls only notify it
		// that list_peitao_msg changed.
		if (homeMainYaoWenAdapter == null) {
			homeMainYaoWenAdapter = new PeiTaoNewsAdapter(
					HomePeiTaoMsgActivity.this, list_peitao_msg);
			peitao_show.setAdapter(homeMainYaoWenAdapter);
		} else {
			homeMainYaoWenAdapter.notifyDataSetChanged();
		}
		peitao_show.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Resetting total to 1 lets the page-1 request pass the pageNo > total guard even after an
		// earlier reply set total to 0.
		pageNo = 1;
		total = 1;
		load_type = REFRESHING;
		GetPeiTaoNews(false, facilityTypeId);
		// The refresh header is stopped at once, before the reply arrives.
		peitao_show.stopRefresh();

	}

	/**
	 * Stays -1 until the first refresh or load-more, which marks the initial page load.
	 */
	int load_type = -1;

	@Override
	public void onLoadMore() {
		// A load-more during a pending refresh is dropped and its footer stopped; the refresh's
		// reply or failure clears REFRESHING.
		if (load_type == REFRESHING) {
			peitao_show.stopLoadMore();
			return;
		}
		load_type = LOADMOREING;
		GetPeiTaoNews(false, facilityTypeId);
	}

	public void hideHeadFoot() {
		peitao_show.stopRefresh();
		peitao_show.stopLoadMore();
	}

}
