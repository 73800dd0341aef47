/*
 * Shows a paged list of articles in an XListView that supports pull-to-refresh and load-more. Each
 * request posts the next page number and a page size of 10. The reply callback works out the page
 * count and hands the parsed rows to handler as a Message whose what field carries the load mode.
 * handler advances pageNo, replaces or extends list_add_data, and then refreshData attaches or
 * notifies the adapter. load_type is shared by the list callbacks, the network callback and
 * handler: it is -1 for the first load, REFRESHING while a refresh is out, and LOADMOREING
 * otherwise.
 */
package com.bm.futuretechcity.ui.firstp;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.adapter.FengCaiTwoAdapter;
import com.bm.futuretechcity.bean.FengCaiModel;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.utils.LoadingDialog;
import com.bm.futuretechcity.utils.ToastUtil;
import com.bm.futuretechcity.view.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FgFengCaiView extends Fragment implements XListView.IXListViewListener {
	List<FengCaiModel> list_fengcai;
	/**
	 * These are used both as load_type values and as Message.what codes that tell handler whether
	 * to replace the list or append to it.
	 */
	protected static final int REFRESHING = 0;
	protected static final int LOADMOREING = 1;

	private View viewShow;

	public FinalHttp fh = new FinalHttp();
	private LoadingDialog loadShow;

	public Gson mGson = new Gson();
	private XListView show_fengcai_content;
	private ImageLoader imageLoader;
	/**
	 * pageNo is the next page to request and total is the page count from the last reply; total
	 * starts at 1 so the first request passes the check in GetFengCai.
	 */
	private int pageNo = 1;
	private int sizeNumber = 10;
	private int total = 1;
	private int type_action = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewShow = inflater.inflate(R.layout.home_view_fengcai, null);
		FindId();
		InitData();
		return viewShow;
	}

	private FengCaiTwoAdapter homeMainAdapter;

	private void FindId() {
		loadShow = new LoadingDialog(getActivity(), "正在加载……");
		show_fengcai_content = (XListView) viewShow.findViewById(R.id.show_fengcai_content);
		show_fengcai_content.setPullRefreshEnable(true);
		show_fengcai_content.setPullLoadEnable(true);
		show_fengcai_content.setXListViewListener(this);
		show_fengcai_content.setFooterDividersEnabled(false);
		show_fengcai_content.setHeaderDividersEnabled(false);
		imageLoader = ImageLoader.getInstance();
		// The shared ImageLoader singleton gets a default configuration here, before refreshData
		// hands it to the adapter.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
	}

	private void InitData() {
		GetFengCai();
	}

	private void GetFengCai() {
		// Once every known page has been fetched, pageNo exceeds total: with total 3 and pages 1
		// to 3 loaded, pageNo is 4, so no request goes out and the header and footer are closed.
		if (pageNo > total) {
			ToastUtil.show(getActivity(), "没有更多数据");
			hideHeadFoot();
		} else {
			AjaxParams params = new AjaxParams();
			params.put("page", String.valueOf(pageNo));
			params.put("size", String.valueOf(sizeNumber) + "");
			fh.post("http://api.example:8089/WLC/mobi/home/ParkMienService/getArticleList.mobi",
					params, new AjaxCallBack() {
						@Override
						public void onLoading(long count, long current) {
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							loadShow.dismiss();
							// Leaving REFRESHING here lets onLoadMore send requests again after a
							// failed refresh.
							if (load_type == REFRESHING) {
								load_type = LOADMOREING;
							}
							hideHeadFoot();
						}

						@Override
						public void onStart() {
							super.onStart();
							loadShow.show();
						}

						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							loadShow.dismiss();
							System.out.println("====" + t.toString());
							// load_type is read before it is reset below, so handler still
							// receives REFRESHING for a refresh reply.
							int fengcai_type = load_type;
							if (load_type == REFRESHING) {
								load_type = LOADMOREING;
							}
							try {
								JSONObject jo = new JSONObject(t.toString());
								ResponseEntry entry = new ResponseEntry();
								entry.setRepCode(jo.optString("repCode"));
								entry.setRepMsg(jo.optString("repMsg"));
								JSONObject joRow = new JSONObject(jo
										.optString("data"));
								// The page count is the top-level total divided by 10, rounded up:
								// total 25 gives m 5, n 2 and 3 pages; total 30 gives exactly 3;
								// total 0 gives 0, so the next load more only shows the toast.
								int m = jo.optInt("total") % 10;
								int n = jo.optInt("total") / 10;
								total = m == 0 ? n : n + 1;
								String json = joRow.optString("rows");
								// When rows is empty or missing, no message is sent, so the list
								// and pageNo stay as they were.
								if (!TextUtils.isEmpty(json)) {
									List<FengCaiModel> list = mGson
											.fromJson(json,
													new TypeToken<List<FengCaiModel>>() {
													}.getType());
									Message msg = new Message();
									msg.obj = list;
									// No load more is sent while a refresh is out, so fengcai_type is
									// the load_type this request was sent with.
									msg.what = fengcai_type;
									handler.sendMessage(msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								hideHeadFoot();
							}
						}
					});
		}
	}

	private List<FengCaiModel> list_add_data = new ArrayList<>();

	@Override
	public void onRefresh() {
		// Resetting pageNo and total restarts paging from page 1; handler later clears
		// list_add_data because the reply carries REFRESHING.
		pageNo = 1;
		total = 1;
		load_type = REFRESHING;
		GetFengCai();
		// The request is asynchronous, so the refresh header closes right away rather than when
		// the reply arrives.
		show_fengcai_content.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// Load more is ignored while a refresh is out, so a load-more reply cannot be mixed into
		// the list that the refresh is replacing.
		if (load_type == REFRESHING) {
			show_fengcai_content.stopLoadMore();
			return;
		}
		load_type = LOADMOREING;
		GetFengCai();
	}

	public void hideHeadFoot() {
		show_fengcai_content.stopRefresh();
		show_fengcai_content.stopLoadMore();
	}

	int load_type = -1;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			list_fengcai = (List<FengCaiModel>) msg.obj;
			// pageNo only advances when the page brought rows, so an empty page is requested again
			// on the next load more.
			if (null == list_fengcai || list_fengcai.size() == 0) {
			} else {
				pageNo++;
			}
			switch (msg.what) {
			case REFRESHING:
				if (list_add_data != null) {
					list_add_data.clear();
				}
				list_add_data.addAll(list_fengcai);
				break;
			case LOADMOREING:
				list_add_data.addAll(list_fengcai);
				break;
			// -1 is the initial load started from onCreateView, which appends just like a load
			// more.
			case -1:
				list_add_data.addAll(list_fengcai);
				break;
			default:
				break;
			}
			refreshData();
		}
	};

	/*
	 * 数据进行处理
	 */
	private void refreshData() {
		// The adapter is built once over list_add_data; later replies only change that list and
		// notify the adapter.
		if (homeMainAdapter == null) {
			homeMainAdapter = new FengCaiTwoAdapter(getActivity(), list_add_data,imageLoader);
			show_fengcai_content.setAdapter(homeMainAdapter);
		} else {
			homeMainAdapter.notifyDataSetChanged();
		}
		show_fengcai_content.stopLoadMore();
	}
}
