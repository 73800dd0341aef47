/*
 * Shows the logged-in card's recharge records in a pull-to-refresh list, fetched 10 rows per page.
 * initView binds the list and reads the card number from the local database, then sends the first
 * page request. A reply with repCode "000000" goes to callBackSuccess, which sets the page count
 * and posts the parsed rows to the handler. Any other reply, or a failed request, goes to
 * callBackAllFailure. The handler merges the rows into mDatas according to load_type, advances
 * pageNo and pushes the list to the adapter. Pull-down refresh restarts at page 1; pull-up fetches
 * the next page until pageNo passes total.
 */
package com.bm.futuretechcity.ui.account;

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
import com.bm.futuretechcity.adapter.ChongZhiAdapter;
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

public class ChongZhiMsg extends Fragment implements XListView.IXListViewListener {
	private FinalDb finalDb;
	/**
	 * Rows shown by the list. The adapter receives this list when it is created. The handler
	 * either changes it in place (refresh, load more) or replaces it (initial load), and
	 * refreshData then hands it to the adapter again.
	 */
	private List<ChongZhiMessage> mDatas = new ArrayList<ChongZhiMessage>();
	ChongZhiAdapter mAdapter;
	LoadingDialog mdialog;

	/**
	 * Card number sent with every request. It stays empty when no UserSaveTable row is stored, and
	 * the request is still sent.
	 */
	String cardId = "";
	// XList相关
	private XListView listView;
	/**
	 * pageNo is the next page to fetch and total is the page count from the last reply;
	 * getDataList stops once pageNo exceeds total.
	 */
	int pageNo = 1;
	int total = 1;

	// 上拉刷新或下拉加载更多标志
	protected static final int REFRESHING = 0;
	protected static final int LOADMOREING = 1;
	/**
	 * -1 marks the first load from initView, and the handler's case -1 handles it. onRefresh and
	 * onLoadMore overwrite it, and the value travels as Message.what.
	 */
	int load_type = -1;
	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.chongzhi_view, null);
		initView(view);
		return view;
	}

	/**
	 * 全局变量初始化
	 */
	private void findId(View view) {
		listView = (XListView) view.findViewById(R.id.chongzhi_show);
		listView.setPullRefreshEnable(true);
		// 设置其是否有上拉加载功能
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		finalDb = FinalDb.create(getActivity());
		List<UserSaveTable> list_user = finalDb.findAll(UserSaveTable.class);
		if (list_user != null && list_user.size() != 0) {
			// Only the first stored row is read; LoginActivity deletes all rows before saving one,
			// so this is the logged-in user.
			cardId = list_user.get(0).getCardId();// 卡号
		}

	}

	/**
	 * 获取数据
	 */
	private void getDataList(boolean isShow) {
		// Example: with total 3, after three pages that returned rows pageNo is 4, so load-more
		// stops here without sending a request.
		if (pageNo > total) {
			Toast.makeText(getActivity(), "没有更多数据", 100).show();
			hideHeadFoot();
			return;
		}
		NetManager netMgr = new NetManager(getActivity());
		if (!netMgr.isOpenNetwork()) {
			Toast.makeText(getActivity(), "网络未连接", 100).show();
			hideHeadFoot();
			return;
		}
		// Pull gestures pass false because the list header or footer already shows progress; only
		// the first load shows the dialog.
		if (isShow) {
			mdialog = new LoadingDialog(getActivity(), "正在加载...");
			mdialog.show();
		}
		AjaxParams params = new AjaxParams();
		params.put("page", String.valueOf(pageNo));
		params.put("size", "10");
		params.put("cardId", cardId);
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(Consts.TIME_OUT);
		fh.post(
				"http://app.service.example:8089/WLC/mobi/ecard/EcardCustInfo/getRechageDetails.mobi",
				params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						if (mdialog != null && mdialog.isShowing()) {
							mdialog.dismiss();
						}

						if (response != null && !"".equals(response)) {

							Log.i("JsonStr", response);
							JSONObject jo;
							try {
								jo = new JSONObject(response);
								ResponseEntry entry = new ResponseEntry();

								entry.setRepCode(jo.optString("repCode"));
								entry.setRepMsg(jo.optString("repMsg"));

								// Only this code counts as success; any other code shows the
								// server's repMsg through callBackAllFailure.
								if ((jo.optString("repCode")).equals("000000")) {// 000000
																					// 请求成功
									entry.setData(jo.optString("data"));
									callBackSuccess(entry);
								} else {
									callBackAllFailure(jo.optString("repMsg"));

								}

							} catch (JSONException e) {
								e.printStackTrace();
								callBackAllFailure("网络错误");
							}

						} else {
							callBackAllFailure("网络错误");
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						callBackAllFailure("查询失败");

					}
				});

	}

	/**
	 * 请求成功回掉函数
	 * 
	 * @param entry
	 */
	protected void callBackSuccess(ResponseEntry entry) {
		if (entry.getData() != null) {

			try {
				JSONObject jo = new JSONObject(entry.getData());
				// Page count is totalCount divided by the page size of 10, rounded up. For 25
				// records, n is 2 with remainder 5, so total becomes 3; for 20 records, total is
				// exactly 2.
				int m = jo.optInt("totalCount") % 10;
				int n = jo.optInt("totalCount") / 10;// 总页数
				if (m != 0) {
					n = n + 1;
				}
				total = n;
				String json = jo.optString("data");
				System.out.println(json);

				// An empty page is reported as a failure, so pageNo does not advance and only the
				// header or footer is stopped.
				if (TextUtils.isEmpty(json) || "[]".equals(json)) {
					callBackAllFailure("未查询到记录！");
				} else {
					List<ChongZhiMessage> list = new Gson().fromJson(json,
							new TypeToken<List<ChongZhiMessage>>() {
							}.getType());
					// The rows travel through the handler with the current load_type, so the
					// merging happens in handleMessage.
					Message msg = new Message();
					msg.obj = list;
					msg.what = load_type;
					handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				callBackAllFailure("查询失败");
			}

		}
	}

	/**
	 * 请求失败回掉函数
	 * 
	 * @param strMsg
	 */
	protected void callBackAllFailure(String strMsg) {
		if (mdialog != null && mdialog.isShowing()) {
			mdialog.dismiss();
		}
		if (getActivity() != null) {
			Toast.makeText(getActivity(), strMsg, 100).show();
		}
		hideHeadFoot();

	}

	public void hideHeadFoot() {
		listView.stopRefresh();
		listView.stopLoadMore();

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		pageNo = 1;
		total = 1;
		load_type = REFRESHING;
		getDataList(false);
	}

	@Override
	public void onLoadMore() {
		load_type = LOADMOREING;
		getDataList(false);
	}

	/**
	 * 接收返回的数据
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			List<ChongZhiMessage> list = (List<ChongZhiMessage>) msg.obj;
			if (list != null && list.size() != 0) {
				// pageNo advances only when rows arrived, so the same page can be requested again.
				pageNo = pageNo + 1;
			}
			switch (msg.what) {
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
			// The first load replaces the list reference rather than copying into it, which is why
			// refreshData passes mDatas to the adapter afterward.
			case -1:
				listView.stopRefresh();
				mDatas = list;
				break;
			}
			refreshData();
		}
	};

	/**
	 * 刷新adapter中的数据
	 */
	private void refreshData() {
		mAdapter.setDataList(mDatas);
	}

	/**
	 * 初始化操作
	 */
	public void initView(View view) {
		// findId must run first because it binds listView and reads cardId, which getDataList
		// uses. The request goes out before the adapter is built; its rows reach the adapter later
		// through the handler and refreshData.
		findId(view);
		getDataList(true);
		mAdapter = new ChongZhiAdapter(getActivity(), mDatas);
		listView.setAdapter(mAdapter);

	}

}
