/*
 * A fragment that shows the card holder's consumption records in a paged pull-to-refresh list, ten
 * records per page. The card id is read from the first locally stored user row. getDataList posts
 * the page request with FinalHttp and checks the response code. callBackSuccess then works out the
 * page count and parses the records. It hands them to the Handler with load_type as the message
 * code. The Handler replaces or appends to mDatas, advances pageNo and pushes the list to the
 * adapter. pageNo, total and load_type are shared between the XListView listener callbacks and the
 * response path.
 */
package com.bm.futuretechcity.ui.account;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.adapter.XiaoFeiAdapter;
import com.bm.futuretechcity.bean.ChongZhiMessage;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.config.Consts;
import com.bm.futuretechcity.utils.LoadingDialog;
import com.bm.futuretechcity.utils.NetManager;
import com.bm.futuretechcity.view.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费信息
 */
public class XiaoFeiMsg extends Fragment implements XListView.IXListViewListener{
	private List<ChongZhiMessage> mDatas = new ArrayList<ChongZhiMessage>();
	 private View view;
	 private XListView listView;
	 String cardId ="";
	 XiaoFeiAdapter mAdapter;
	 /**
	  * Next page to request. It starts at 1 and advances only when a non-empty page arrives.
	  */
	 int pageNo = 1;
	 /**
	  * Page count from the last response. Requests stop once pageNo exceeds it.
	  */
	 int total = 1;
		protected static final int REFRESHING = 0;
		protected static final int LOADMOREING = 1;
		/**
		 * Set to -1 for the first load, 0 for a refresh and 1 for load-more. It becomes the
		 * Handler message code.
		 */
		int load_type = -1;
		LoadingDialog mdialog;
		private FinalDb finalDb;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
    
   @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.xiaofei_view, null);
		initView(view);
        return view;
    }

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){

		public void handleMessage(android.os.Message msg) {
			// A non-empty page moves pageNo on, so the next load-more asks for the following page.
			List<ChongZhiMessage> list = (List<ChongZhiMessage>) msg.obj;
			if(list != null&&list.size() != 0){
				pageNo++;
			}
			switch(msg.what){
			case -1:
				listView.stopRefresh();
				// The first load replaces the list reference outright. refreshData then hands the
				// new list to the adapter.
				mDatas = list;
				break;
			case REFRESHING:
				// A refresh clears and refills the existing list, so the adapter's list reference
				// stays the same.
				if (mDatas != null) {
					mDatas.clear();
				}
				mDatas.addAll(list);
				// 执行完相应操作后，调用stopRefresh()或者stopLoadMore()
				listView.stopRefresh();
				break;
			case LOADMOREING:

				mDatas.addAll(list);
				// 执行完相应操作后，调用stopRefresh()或者stopLoadMore()
				listView.stopLoadMore();
				break;
			}
			refreshData();
		}
	};
	
    private void findId(View view)
    {
    	listView = (XListView)view.findViewById(R.id.xiaofei_show);
    	listView.setPullRefreshEnable(true);
    	listView.setPullLoadEnable(true);
    	listView.setXListViewListener(this);
    	listView.setFooterDividersEnabled(false);
    	listView.setHeaderDividersEnabled(false);
		finalDb = FinalDb.create(getActivity());
		List<UserSaveTable> list_user = finalDb.findAll(UserSaveTable.class);
		// If no user row is stored, cardId stays empty and is sent as is.
		if (list_user != null && list_user.size() != 0) {
			cardId  =list_user.get(0).getCardId();
		}
    }
    
	
	private void getDataList(boolean isShow) {
		// With total at 1 before any response, the first request always passes this check. After
		// the last page, for example pageNo 4 with total 3, load-more stops here with a toast.
		if (pageNo > total) {
	 		Toast.makeText(getActivity(), "没有更多数据",100).show();
			hideHeadFoot();
	 		return;
	 	}
		
	 	
		if (!new NetManager(getActivity()).isOpenNetwork()) {
			callBackAllFailure("网络未连接");
			return;
		}
		if(isShow){
			mdialog = new LoadingDialog(getActivity(), "正在加载...");
			mdialog.show();
		}
	 	AjaxParams params = new AjaxParams();
	 	params.put("page", String.valueOf(pageNo));
	 	params.put("size", "10");
	 	params.put("cardId", cardId);
	 	FinalHttp fh = new FinalHttp();
	    //设置超时
	 	fh.configTimeout(Consts.TIME_OUT);
	 	// The callback runs after this method returns, so the adapter created in initView already
	 	// exists when results arrive.
	 	fh.post("http://app.server.example:8089/WLC/mobi/ecard/EcardCustInfo/getConsumDetails.mobi", params,new AjaxCallBack<String>(){

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				if (mdialog != null && mdialog.isShowing()) {
					mdialog.dismiss();
				}
		 		if (response == null || "".equals(response)) {
					callBackAllFailure("网络错误");
					return;
				}
		 		Log.i("JsonStr", response);
				JSONObject jo;
				try {
					jo = new JSONObject(response);
					ResponseEntry entry= new ResponseEntry();
					entry.setRepCode(jo.optString("repCode"));
					entry.setRepMsg(jo.optString("repMsg"));
					// Only "000000" counts as success. Any other code shows the server's repMsg
					// through the failure path.
					if(jo.optString("repCode").equals("000000")){
						entry.setData(jo.optString("data"));
						callBackSuccess(entry);
					}else{
						callBackAllFailure(jo.optString("repMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBackAllFailure("网络错误");
				}
			}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					callBackAllFailure("查询失败");
					
				}
	 		
	 	});
	}
   
	protected void callBackSuccess(ResponseEntry entry) {
		if (entry.getData() == null) {
			return;
		}

		try {
			JSONObject jo = new JSONObject(entry.getData());
			// Page count is totalCount divided by ten, rounded up. For example, 23 gives 2 with
			// remainder 3, so total becomes 3.
			int m = jo.optInt("totalCount") % 10;
			int n = jo.optInt("totalCount") / 10;
			if (m != 0) {
				n++;
			}
			total = n;
			String json = jo.optString("data");
			System.out.println(json);
			if (!TextUtils.isEmpty(json) && !"[]".equals(json)) {
				List<ChongZhiMessage> list = new Gson().fromJson(json, new TypeToken<List<ChongZhiMessage>>() {}.getType());
				
				Message msg = new Message();
				msg.obj = list;
				msg.what = load_type;
				handler.sendMessage(msg);
			} else {
				// An empty result on refresh clears the shown list before the "no records" toast.
				// On load-more the existing rows stay.
				if (load_type == REFRESHING && mDatas != null) {
					mDatas.clear();
					refreshData();
				}
				callBackAllFailure("未查询到记录！");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callBackAllFailure("查询失败");
		}

	}

	/**
	 * Shared error path. It closes any loading dialog and ends both the refresh and load-more
	 * indicators.
	 */
	protected void callBackAllFailure(String strMsg) {
			if (mdialog != null && mdialog.isShowing()) {
				mdialog.dismiss();
			}
			Toast.makeText(getActivity(), strMsg,100).show();
			hideHeadFoot();
		
	}
	public void hideHeadFoot() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {

		// Resetting pageNo and total lets the page guard pass and restarts from page 1.
		pageNo = 1;
		total = 1;
		load_type = 0;
		getDataList(false);
	}

	@Override
	public void onLoadMore() {
		load_type = 1;
		getDataList(false);
	}
	private void refreshData() {
		mAdapter.setDataList(mDatas);
	}
    
    public void initView(View view)
    {	
    	findId(view);
    	// The first load runs with load_type still -1, so its result replaces mDatas.
    	getDataList(true);
    	mAdapter = new XiaoFeiAdapter(getActivity(), mDatas);
		listView.setAdapter(mAdapter);
    }
}
