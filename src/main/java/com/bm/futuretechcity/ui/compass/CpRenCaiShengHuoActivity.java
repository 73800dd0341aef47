/*
 * Shows a pull-to-refresh list of articles with a banner carousel above it, both fetched for
 * content source "15". initWidget sends the first page request (action id 9) and the banner
 * request (action id 6) through httpPost, and callBackSuccess splits the replies by that id.
 * Article replies set the page count and go as a Message to handler, which merges them into mDatas
 * according to load_type and hands the list to the adapter. pageNo, total and load_type are shared
 * by the pull listeners, the reply callback and the handler. Tapping a row or a banner opens
 * CpZhaoShangXiangMuDetailActivity with sourceId and the article id.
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
 * 生活配套
 */
public class CpRenCaiShengHuoActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	TextView titleTv;
	XListView listView;
	CpZhaoShangZhengCeAdp mAdapter;
	
	public LayoutInflater mInflater;// 布局文件服务
	
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	/**
	 * The adapter is built on this list; the initial-load branch of handler swaps in a new list,
	 * while refresh and load-more change it in place.
	 */
	private List<ZhaoShangZhengCeList> mDatas = new ArrayList<ZhaoShangZhengCeList>();
	/**
	 * Starts at 1 so the first request passes the pageNo > total check; each article reply
	 * replaces it with the server's page count.
	 */
	int total = 1; // 总页数
	
	AbSlidingPlayView mSlidingPlayView = null;//轮播
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_atys_cp_zhaoshang_xiangmu);
    	initWidget();
	}
    
    @Override
    public void initWidget() {
    	titleTv = (TextView) findViewById(R.id.titleText);
    	titleTv.setText("生活配套");
    	
    	mInflater = LayoutInflater.from(this);
    	
    	mSlidingPlayView = (AbSlidingPlayView) findViewById(R.id.mAbSlidingPlayView);
        
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.VISIBLE);
		initXlistView();
		
		getArticleList(true);
		
		// mDatas may still be empty here; rows appear once handler calls refreshData with the
		// parsed page.
		mAdapter = new CpZhaoShangZhengCeAdp(this, mDatas);
		listView.setAdapter(mAdapter);
		
		getBannerList(false);
		
		onListener();
	}
    /**
     * 获取轮播文章
     */
    private void getBannerList(boolean isShow) {
    	AjaxParams params = new AjaxParams();
    	// sourceId is a field initialised at construction, so it is already "15" when this runs.
    	params.put("sourceId", sourceId);
    	httpPost("http://app.server.example:8089/WLC/mobi/serviceguide/MobiArticleBannerAction/getBannerList.mobi", params, 6, isShow, "正在加载...");
    }
    /**
     * 获取文章列表
     */
    private void getArticleList(boolean isShow) {
		// Stops without a request once pageNo passes the last page, e.g. total 2 and pageNo 3
		// after two non-empty pages shows the tip and ends the pull animations.
		if (pageNo > total) {
			showTips("没有更多数据", 100);
			hideHeadFoot();
		} else {
            AjaxParams params = new AjaxParams();
            params.put("sourceId", sourceId);
            // Pages are 1-based and always 10 rows, which matches the division by 10 when total is
            // computed.
            params.put("page", String.valueOf(pageNo));
            params.put("size", "10");
            httpPost("http://app.server.example:8089/WLC/mobi/serviceguide/MobiArticleBannerAction/getArticleList.mobi", params, 9, isShow, "正在加载...");
		}
    }
    
    /**
     * 服务器访问成功
     */
    @Override
    protected void callBackSuccess(ResponseEntry entry, int actionId) {
    	super.callBackSuccess(entry, actionId);
    	switch (actionId) {
    	case 6://轮播
    		if (entry.getData() != null) {
    			String json = entry.getData();
    			System.out.println(json);
    			if (!TextUtils.isEmpty(json)) {
    				// The banner data is parsed straight as a JSON array of BannerList.
    				List<BannerList> list = mGson.fromJson(json, new TypeToken<List<BannerList>>(){}.getType());
    				// An empty or unparsable-to-null list leaves the current carousel as it was.
    				if (list != null && list.size() != 0) {
    					//清空mAbSlidingPlayView中的所有view
    					mSlidingPlayView.removeAllViews();
    	    	        //遍历列表，每次循环加载一张view然后调用mAbSlidingPlayView.addView()方法，添加进去，结束调用mAbSlidingPlayView.startPlay();开始轮播
    	    	        for (int i = 0; i < list.size(); i++) {
    	    	            View mPlayView = mInflater.inflate(R.layout.play_view_item, null);
    	    	            ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
    	    	            //显示数据 轮播文字
    	    	            TextView mPlayText = (TextView) mPlayView.findViewById(R.id.mPlayText);
    	    	            mPlayText.setText(list.get(i).getTitle());
    	    	            // Each image gets its index in the banner list as its view id.
    	    	            mPlayImage.setId(i);
    	    	            // Each listener keeps its own banner, so a tap opens that banner's
    	    	            // article.
    	    	            mPlayImage.setOnClickListener(new btnListener(mPlayImage, list.get(i)));
    	    	            //用来对网络图片进行加载
    	    	            DisplayImage(list.get(i).getLogo(), mPlayImage);
    	    	            mSlidingPlayView.addView(mPlayView);
    	    	        }
    	    	        mSlidingPlayView.startPlay();
    	    	        mSlidingPlayView.setVisibility(View.VISIBLE);
    	    	        
                    }
                }
            }
    		break;

    	case 9:
    		if (entry.getData() != null) {
    			try {
    				JSONObject jo = new JSONObject(entry.getData());
					// Rounds the item count up to whole pages of 10: total 23 gives m 3 and n 2,
					// so 3 pages; total 20 gives 2; a missing total reads as 0, so the next
					// getArticleList call reports no more data.
					int m = jo.optInt("total") % 10;
					int n = jo.optInt("total") / 10;

					if (m != 0) {
						n = n + 1;
					}
					total = n;
					String json = jo.optString("rows");
					System.out.println(json);
					if (!TextUtils.isEmpty(json)) {
						List<ZhaoShangZhengCeList> list = mGson.fromJson(json,
							new TypeToken<List<ZhaoShangZhengCeList>>() {}
								.getType());
						Message msg = new Message();
						msg.obj = list;
						// load_type tells handler whether to replace (-1, first load), clear and
						// refill (refresh) or append (load more).
						msg.what = load_type;
						handler.sendMessage(msg);
					} else {
						// An empty rows value still sends an empty list so handler stops the pull
						// animation and refreshes the adapter.
						handler.sendMessage(handler.obtainMessage(load_type, new ArrayList<ZhaoShangZhengCeList>()));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// On malformed JSON only the animations are stopped; mDatas, pageNo and total
					// set above stay as they are.
					hideHeadFoot();
				}
            }
			break;

		default:
			break;
		}
    }
	
    /**
     * 服务器访问失败
     */
	@Override
	protected void callBackAllFailure(String strMsg, int actionId) {
		super.callBackAllFailure(strMsg, actionId);
		// Only article list failures are shown; a failed banner request leaves the carousel hidden
		// or unchanged.
		switch (actionId) {
		case 9:
			showTips(strMsg, 0);
			hideHeadFoot();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Stops both animations whichever one is running, so callers need not track which pull started
	 * the request.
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
	String sourceId="15";
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			finish();
			break;
		case R.id.rightLayout: //首页
			Tools.goIntent(this,MainActivity.class);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent mIntent = new Intent(this,CpZhaoShangXiangMuDetailActivity.class);
		mIntent.putExtra("sourceId", sourceId);
		// position counts the list's header row, so position - 1 indexes the adapter; the first
		// article, at position 1, is item 0.
		mIntent.putExtra("articleId", mAdapter.getItem(position-1).getArticleId()+"");
		startActivity(mIntent);
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
	
	int pageNo = 1;
	int load_type = -1;

	@Override
	public void onRefresh() {
		// Resetting total to 1 as well lets page 1 through the guard even after the last page was
		// reached earlier.
		pageNo = 1;
		total = 1;
		load_type = REFRESHING;
		getArticleList(false);

	}
	@Override
	public void onLoadMore() {
		// pageNo is not touched here; handler already moved it past the last non-empty page.
		load_type = LOADMOREING;
		getArticleList(false);
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * the views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			List<ZhaoShangZhengCeList> list = (List<ZhaoShangZhengCeList>) msg.obj;
			if (list == null) {
				list = new ArrayList<ZhaoShangZhengCeList>();
			}
			// pageNo only advances on a non-empty page, so an empty reply makes the next load-more
			// ask for the same page again.
			if (list != null && list.size() != 0) {
				pageNo++;
			}
			switch (msg.what) {
			case -1:
				listView.stopRefresh();
				// Replaces the list reference; refreshData then passes this new list to the
				// adapter.
				mDatas = list;
				break;

			case REFRESHING:
				if (mDatas != null) {
					// Clears in place so the adapter's list is emptied before the new first page
					// is added.
					mDatas.clear();
				}
				mDatas.addAll(list);
				listView.stopRefresh();
				break;
			case LOADMOREING:
				mDatas.addAll(list);
				listView.stopLoadMore();
				break;
			}
			refreshData();
		};
	};
	/**
	 * These values share msg.what with -1, which marks the first load from initWidget.
	 */
	protected static final int REFRESHING = 0;
	protected static final int LOADMOREING = 1;

	private void refreshData() {

		mAdapter.setDataList(mDatas);
	}

	/**
	 * 定义一个监听类用来对每张轮播图进行监听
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
			Intent mIntent = new Intent(CpRenCaiShengHuoActivity.this,CpZhaoShangXiangMuDetailActivity.class);
			mIntent.putExtra("sourceId", sourceId);
			mIntent.putExtra("articleId", banner.getArticleId()+"");
			startActivity(mIntent);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	    }
	}
}
