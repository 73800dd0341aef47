/*
 * Shows a scrolling banner and a paged, pull-to-refresh list of articles for one fixed source id,
 * and opens the detail screen when a banner or a row is tapped. initWidget sends the first list
 * request and the banner request, and their responses come back through callBackSuccess, keyed by
 * action id 6 for the banner and 9 for the list. Each parsed page is posted to the handler, which
 * uses load_type to replace, clear-and-fill, or append mDatas before handing it to the adapter.
 * The request guard, the response parser and the handler all share pageNo and total, so a refresh
 * must reset both before asking again.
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
 * @category 科研服务
 *
 */
public class CpKeYanActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener{
	
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	TextView titleTv;
	
	private List<ZhaoShangZhengCeList> mDatas = new ArrayList<ZhaoShangZhengCeList>();
	CpZhaoShangZhengCeAdp mAdapter;

	XListView listView;
	/**
	 * Page count reported by the server, recomputed on every list response; it starts at 1 so the
	 * first request passes the pageNo guard.
	 */
	int total = 1;
	AbSlidingPlayView mSlidingPlayView = null;
	
	public LayoutInflater mInflater;
	
	/**
	 * Next page to request, counted from 1; the handler advances it only when a page actually
	 * returned rows.
	 */
	int pageNo=1;
	
	/**
	 * Tells the handler how to merge a page: -1 for the initial load, or REFRESHING / LOADMOREING
	 * as set by the pull gestures.
	 */
	int load_type=-1;
	
	protected static final int REFRESHING = 0;
	protected static final int LOADMOREING = 1;
	
	/**
	 * Sent with every banner and list request and passed on to the detail screen, so both lists
	 * and the details use this one source.
	 */
	String sourceId = "17";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_atys_cp_zhaoshang_xiangmu);
		initWidget();
	}
	
	@Override
    public void initWidget() {
	    titleTv = (TextView)findViewById(R.id.titleText);
        titleTv.setText("科研服务");
        mInflater=LayoutInflater.from(this);
		mSlidingPlayView = (AbSlidingPlayView) findViewById(R.id.mAbSlidingPlayView);
        leftLayout = (LinearLayout)findViewById(R.id.leftLayout);
        rightLayout = (LinearLayout)findViewById(R.id.rightLayout);
       
        rightLayout.setVisibility(View.VISIBLE);
        initXlistView();
        // This first request runs while load_type is still -1, so its result replaces mDatas in
        // the handler instead of being appended.
        getArticleList(true);
        mAdapter = new CpZhaoShangZhengCeAdp(this, mDatas);
        listView.setAdapter(mAdapter);
        getBannerList(false);
        onListener();
    }
	
	// 资讯轮播
	private void getBannerList(boolean isShow) {
		AjaxParams params = new AjaxParams();
		params.put("sourceId",sourceId);
		// Action id 6 routes the response to the banner branch of callBackSuccess.
		httpPost("http://app.example:8089/WLC/mobi/serviceguide/MobiArticleBannerAction/getBannerList.mobi", params, 6, isShow,"正在加载...");		
	}
	
	private void getArticleList(boolean isShow) {
		// Stops once the next page is past the last known page, for example pageNo 4 with total 3;
		// the indicators are closed here because no response will arrive to close them.
		if(pageNo>total){
			showTips("没有更多数据", 100);
			hideHeadFoot();
			return;
		}
		AjaxParams params = new AjaxParams();
		params.put("sourceId",sourceId);
		params.put("page", String.valueOf(pageNo));
		params.put("size","10");
		// Action id 9 routes the response to the list branch, and the page size of 10 here must
		// match the divisor used there to count pages.
		httpPost("http://app.example:8089/WLC/mobi/serviceguide/MobiArticleBannerAction/getArticleList.mobi", params, 9, isShow,"正在加载...");			
	}
	
	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
	    super.callBackSuccess(entry, actionId);
	    switch (actionId) {
	    case 6:
            if( entry.getData() != null ){
                String json = entry.getData();
                System.out.println(json);
                if(!TextUtils.isEmpty(json)){
                	List<BannerList> list = mGson.fromJson(json,	new TypeToken<List<BannerList>>() {}.getType());
                	 if(list!=null&&list.size()!=0){
                     	// Old banner pages are removed first, so a repeated response does not
                     	// stack duplicates.
                     	mSlidingPlayView.removeAllViews();
                     	for (int i = 0; i < list.size(); i++) {
                         	View mPlayView = mInflater.inflate(R.layout.play_view_item, null);
                         	ImageView mPlayImage = (ImageView)mPlayView.findViewById(R.id.mPlayImage);
                         	TextView mPlayText = (TextView)mPlayView.findViewById(R.id.mPlayText);
                         	
                         	mPlayText.setText(list.get(i).getTitle());
                         	mPlayImage.setId(i);
                         	// Each listener holds its own BannerList, so a tap opens that banner's
                         	// article whatever id the view has.
                         	mPlayImage.setOnClickListener(new btnListener(mPlayImage, list.get(i)));
                         	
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
	    	if( entry.getData() != null ){
	    		try {
	    			JSONObject jo = new JSONObject(entry.getData());

	    			// Page count is the ceiling of total/10: a total of 23 gives n=2 and m=3, so n
	    			// becomes 3; a total of 20 stays at 2; a total of 0 gives 0, and the next
	    			// request then shows the no-more-data tip.
	    			int m = jo.optInt("total")%10;
		    		int n = jo.optInt("total")/10;

		    		if(m!=0){
		    			n++;
		    		}
		    		total = n;
	                String json = jo.optString("rows");
	                System.out.println(json);
	                if(!TextUtils.isEmpty(json)){
	                	List<ZhaoShangZhengCeList> list = mGson.fromJson(json, new TypeToken<List<ZhaoShangZhengCeList>>() {}.getType());
	                    // The parsed page goes to the handler, tagged with the current load_type,
	                    // which merges it into mDatas.
	                    Message msg = new Message();
	                    msg.obj = list;
	                    msg.what = load_type;
	                    handler.sendMessage(msg);
	                } 
				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed body still closes the refresh and load-more indicators, so the
					// list does not stay stuck waiting.
					showTips("数据解析失败", 0);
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
		// Only list failures are handled here; when a banner request fails, the banner stays as it
		// was.
		case 9:
			showTips(strMsg, 0);
			hideHeadFoot();
			break;

		default:
			break;
		}
	}
	
	public void hideHeadFoot()
	{
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	private void initXlistView(){
		listView = (XListView) findViewById(R.id.xlistView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setOnItemClickListener(this);
	}
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			List<ZhaoShangZhengCeList> list = (List<ZhaoShangZhengCeList>) msg.obj;
			// The page counter moves forward only for a non-empty page, so an empty page is
			// requested again on the next load-more.
			if(list!=null&&list.size()!=0){ 
				pageNo++;	
			}
		switch (msg.what) {
		case REFRESHING:
			if (mDatas != null) {
				// A refresh drops the old rows before adding page 1.
				mDatas.clear();
			}
			mDatas.addAll(list);
			listView.stopRefresh();
			break;
		case LOADMOREING:
			mDatas.addAll(list);		
			listView.stopLoadMore();
			break;
		case -1:
			listView.stopRefresh();
			// The initial load replaces the list reference rather than copying into it, and
			// refreshData then hands this new list to the adapter.
			mDatas=list;
			break;
		}
		refreshData();
		};
	};
	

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
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent mIntent = new Intent(this,CpZhaoShangXiangMuDetailActivity.class);
		mIntent.putExtra("sourceId", sourceId);
		// Position is shifted down by one because XListView's header row takes position 0, so row
		// 1 maps to item 0.
		mIntent.putExtra("articleId", mAdapter.getItem(arg2-1).getArticleId()+"");
		startActivity(mIntent);
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
	
	@Override
	public void onRefresh() {
		// Both counters go back to 1, so the guard in getArticleList lets page 1 through even if
		// total had dropped to 0.
		pageNo =1;
		total =1;
		load_type = REFRESHING;
		getArticleList(false);
		
	}

	@Override
	public void onLoadMore() {
		// pageNo is left where the handler advanced it, so this asks for the following page.
		load_type = LOADMOREING;
		getArticleList(false);
		
	}
	//刷新页面
		private void refreshData() {
			mAdapter.setDataList(mDatas);
		}
	
// banner点击事件
	class btnListener implements View.OnClickListener{  
		private View view;
		private BannerList banner;

		private btnListener(View view, BannerList banner){
			this.view = view;
			this.banner = banner;
		}
		@Override
		public void onClick(View v) {
			Intent mIntent = new Intent(CpKeYanActivity.this,CpZhaoShangXiangMuDetailActivity.class);
			mIntent.putExtra("sourceId", sourceId);
			mIntent.putExtra("articleId", banner.getArticleId()+"");
			startActivity(mIntent);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
	}

}
