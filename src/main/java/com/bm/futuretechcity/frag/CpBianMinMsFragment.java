/*
 * Shows a paged, pull-to-refresh list of merchants for one type id, fetched ten at a time by HTTP
 * POST. Becoming visible, pulling down and pulling up each set load_type and call getDataList. The
 * success callback works out the page count, parses rows and posts the list to the handler. The
 * handler uses load_type, carried in msg.what, to replace or extend mDatas, advances pageNo and
 * passes the list to the adapter. Tapping a row opens that merchant's detail screen.
 */
package com.bm.futuretechcity.frag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.adapter.test.TestMeiShiAdp;
import com.bm.futuretechcity.base.BaseFragment;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.ShangJiaList;
import com.bm.futuretechcity.ui.compass.CpBianMinXiuXianMsDetailActivity;
import com.bm.futuretechcity.view.xlistview.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CpBianMinMsFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	XListView listView;
	TestMeiShiAdp mAdapter;
    protected static final int REFRESHING = 0;
    protected static final int LOADMOREING = 1;
    private List<ShangJiaList> mDatas = new ArrayList<ShangJiaList>();
    /**
     * Page count from the last response. It starts at 1 so the first request passes the check in
     * getDataList.
     */
    int total = 1;
	String typeId="";
	int pageNo = 1;
	
	@Override
	public View setContentView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		return paramLayoutInflater.inflate(R.layout.bm_frag_cp_bianmin_xiuxian_meishi_list, paramViewGroup, false);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
        	Bundle mBundle = getArguments();
        	// Falls back to "0" when the fragment has no arguments.
        	String id = "0";
        	if(mBundle != null){
        		id = mBundle.getString("id");
        	}
        	typeId = id;
        	pageNo = 1;
        	total = 1;
        	// -1 tells the handler to replace the list rather than append to it.
        	load_type = -1;
			getDataList(true);
        }
	}
	
	
	@Override
	public void initView(View paramView) {
		listView = (XListView) paramView.findViewById(R.id.lv);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		listView.setOnItemClickListener(this);
		mAdapter = new TestMeiShiAdp(getActivity(), mDatas);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
	}
	

	private void getDataList(boolean loading) {
		// Once every page has been fetched, no request is sent and only the pull indicators are
		// stopped.
		if (pageNo > total) {
			hideHeadFoot();
			return;
		}
		AjaxParams mParams = new AjaxParams();
		mParams.put("page", String.valueOf(pageNo));// 页数
		mParams.put("size", "10");// 条数
		mParams.put("typeId", typeId);
		// Action id 12 routes the reply to the case 12 branches of both callbacks. The loading
		// flag is true only for the load started when the page becomes visible.
		httpPost("http://api.example:8089/WLC/mobi/serviceguide/MobiMerchantAction/getMerchantList.mobi", mParams, 12,loading , "正在加载...");
	}
	
	/* 成功返回 */
	@Override
	protected void callBackSuccess(ResponseEntry responseEntry, int actionId) {
		super.callBackSuccess(responseEntry, actionId);
		switch (actionId) {
			case 12:
				if (responseEntry.getData() == null) {
					return;
				}
				try {
					JSONObject jo = new JSONObject(responseEntry.getData());
					// Rounds total up to whole pages of ten. For example, total 23 gives n 2 and m
					// 3, so 3 pages, while total 20 gives exactly 2.
					int m = jo.optInt("total") % 10;
					int n = jo.optInt("total") / 10;
					if (m != 0)
						n++;
					total = n;

					String json = jo.optString("rows");
					System.out.println(json);
					// Empty rows ends the load and leaves the list as it was.
					if (TextUtils.isEmpty(json)) {
						hideHeadFoot();
						return;
					}
					List<ShangJiaList> list = mGson.fromJson(json,
							new TypeToken<List<ShangJiaList>>() {
							}.getType());
					// The list goes through the handler with load_type in what, so the list update
					// runs on the handler's thread.
					Message msg = new Message();
					msg.obj = list;
					msg.what = load_type;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					hideHeadFoot();
				}
				break;
	
			default:
				break;
			}
	}
	
	/* 失败返回 */
	@Override
	protected void callBackAllFailure(String strMsg, int actionId) {
		super.callBackAllFailure(strMsg, actionId);
		switch (actionId) {
			case 12:
				// pageNo is not advanced, so the next pull asks for the same page again.
				hideHeadFoot();
				break;
	
			default:
				break;
			}
	}
	
	
	public void hideHeadFoot() {
		// Both indicators are stopped because callers don't track which one is running.
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	
	@Override
	public void onRefresh() {
		pageNo = 1;
		// Resetting total to 1 lets the refresh request pass the pageNo > total check.
		total = 1;
		load_type = REFRESHING;
		getDataList(false);
		
	}

	@Override
	public void onLoadMore() {
		// pageNo is kept, so this requests the page after the last one that returned items.
		load_type = LOADMOREING;
		getDataList(false);
		
	}
	
	int load_type = -1;
    Handler handler = new Handler() {

        @SuppressWarnings("unchecked")
		@Override
        public void handleMessage(Message msg) {
        	
        	List<ShangJiaList> list =(List<ShangJiaList>) msg.obj;
        	// pageNo advances only when the page brought items, so an empty page is requested
        	// again on the next pull.
        	if (list != null && list.size() != 0)
        		pageNo++;
        	switch (msg.what) {
        	case LOADMOREING:
        		// 加载相应的数据
        		mDatas.addAll(list);
        		listView.stopLoadMore();
        		break;
        	case REFRESHING:
        		// 获取新数据
        		if (mDatas != null)
        			mDatas.clear();
        		mDatas.addAll(list);
        		listView.stopRefresh();
        		break;
        	// -1 marks the load started by the page becoming visible, which replaces the list.
        	case -1:
        		mDatas = list;
        		listView.stopRefresh();
        		break;

        	default:
        		break;
        	}
        	// Runs for every message, so the adapter also receives the new list object that the -1
        	// branch swaps in.
        	refreshData();
        }
    };
    

    private void refreshData() {
		mAdapter.setDataList(mDatas);
    }

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent mIntent = new Intent(getActivity(),CpBianMinXiuXianMsDetailActivity.class);
        mIntent.putExtra("typeId", typeId);
        // The position is shifted down by one to skip the list's header row, so list position 1
        // maps to adapter item 0.
        mIntent.putExtra("merchantId", mAdapter.getItem(arg2-1).getMerchantId()+"");
        getActivity().startActivity(mIntent);
    	getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
	
	
	
}
