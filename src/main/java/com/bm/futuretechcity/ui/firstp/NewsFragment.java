/*
 * Loads a paged list of TuiJianModel items for the articleId from the fragment arguments into an
 * XListView with pull-to-refresh and load-more. GetTuiJianContent posts the page number with size
 * 10, derives the page count from the response's total and hands the parsed rows to handler. The
 * handler replaces or appends list_add_msg according to load_type, advances pageNo on a non-empty
 * page and calls refreshData. pageNo, total and load_type are shared by the list callbacks, the
 * HTTP callback and the handler.
 */
package com.bm.futuretechcity.ui.firstp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.adapter.TuiJianAdapter;
import com.bm.futuretechcity.bean.TuiJianModel;
import com.bm.futuretechcity.utils.LoadingDialog;
import com.bm.futuretechcity.utils.ToastUtil;
import com.bm.futuretechcity.view.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment implements XListView.IXListViewListener {

	public FinalHttp fh = new FinalHttp();
	public Gson mGson = new Gson();

	TextView item_textview;

	private XListView show_tuijian_content;
	private LoadingDialog loadShow;
	/**
	 * Backing list for TuiJianAdapter; the handler changes it in place so the adapter sees each
	 * update.
	 */
	private List<TuiJianModel> list_add_msg = new ArrayList<TuiJianModel>();// 最新

	String text;
	String articleId;
	String sourceId;
	/**
	 * Next page to request; only the handler advances it, and only after a non-empty page.
	 */
	private int pageNo = 1;// 最新里面加载的页数

	/**
	 * Starting at 1 lets the first request pass the pageNo > total check before the real count is
	 * known.
	 */
	private int total = 1;// 数据的总页数

	List<TuiJianModel> list_news;
	private int type_action = 1;
	TuiJianAdapter tuiJianAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mView = LayoutInflater.from(getActivity()).inflate(
				R.layout.news_fragment, null);

		// 1.获取Fragment传入的数据
		Bundle ba = this.getArguments();
		text = (ba != null ? ba.getString("text") : "");
		articleId = (ba != null ? ba.getString("articleId") : "");
		sourceId = (ba != null ? ba.getString("sourceId") : "");

		// 2.UI控件的初始化
		show_tuijian_content = (XListView) mView
				.findViewById(R.id.show_tuijian_content);
		show_tuijian_content.setPullRefreshEnable(true);
		show_tuijian_content.setPullLoadEnable(true);
		show_tuijian_content.setXListViewListener(this);
		show_tuijian_content.setFooterDividersEnabled(false);
		show_tuijian_content.setHeaderDividersEnabled(false);
		loadShow = new LoadingDialog(getActivity(), "正在加载……");

		// These fields outlive the view, so a rebuilt view resets paging and drops earlier items
		// before loading page 1.
		if (list_add_msg.size() > 0) {
			list_add_msg.clear();
		}
		if (pageNo != 1) {
			pageNo = 1;
		}
		if (total != 1) {
			total = 1;
		}
		GetTuiJianContent();

		return mView;
	}

	/**
	 * -1 for the first load, then REFRESHING or LOADMOREING; it decides how the handler merges a
	 * page.
	 */
	int load_type = -1;

	private void GetTuiJianContent() {
		System.out.println("====pageNo===" + pageNo + ",total:" + total);
		// e.g. with total 3, three non-empty pages move pageNo to 4, and further requests stop
		// here.
		if (pageNo > total) {
			ToastUtil.show(getActivity(), "没有更多数据");
			hideHeadFoot();
		} else {
			AjaxParams params = new AjaxParams();
			params.put("page", String.valueOf(pageNo));
			params.put("size", "10");
			params.put("articleId", articleId);
			fh.post("http://api.example:8089/WLC/mobi/home/ProjectService/getContent.mobi", params,
					new AjaxCallBack() {

						@Override
						public void onLoading(long count, long current) {

						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							loadShow.dismiss();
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
							// Captured before load_type is reset below, so the handler still
							// treats this response as a refresh.
							int news_type = load_type;
							if (load_type == REFRESHING) {
								load_type = LOADMOREING;
							}
							try {
								JSONObject ja = new JSONObject(t.toString());
								if (ja.optString("data") != null) {

									JSONObject jo = new JSONObject(ja
											.optString("data"));

									// 每页10条，计算总页数
									int n = ja.optInt("total")
											/ 10;
									int m = ja.optInt("total")
											% 10;
									total = (m == 0 ? n : n + 1);

									String body = jo.optString("rows");
									System.out.println(body);

									// An empty rows string sends no message, leaving the list and
									// pageNo as they were.
									if (!TextUtils.isEmpty(body)) {
										List<TuiJianModel> list = mGson
												.fromJson(
														body,
														new TypeToken<List<TuiJianModel>>() {
														}.getType());

										// The parsed page goes to the main-thread handler. The
										// handler updates the list, advances pageNo and refreshes
										// the adapter.
										Message msg = new Message();
										msg.obj = list;
										msg.what = news_type;
										handler.sendMessage(msg);

									}

								}
							} catch (JSONException e) {
								e.printStackTrace();
								hideHeadFoot();
								ToastUtil.show(getActivity(), "加载失败");
							}

						}
					});
		}
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes the REFRESHING result replace the list rather than extend it.
		pageNo = 1;
		total = 1;
		load_type = REFRESHING;
		GetTuiJianContent();
		show_tuijian_content.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// Refused while a refresh is pending, so a load-more page cannot mix with the refreshed
		// first page.
		if (load_type == REFRESHING) {
			show_tuijian_content.stopLoadMore();
			return;
		}
		load_type = LOADMOREING;
		GetTuiJianContent();
	}

	public void hideHeadFoot() {
		show_tuijian_content.stopRefresh();
		show_tuijian_content.stopLoadMore();
	}

	protected static final int REFRESHING = 0;
	protected static final int LOADMOREING = 1;
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			list_news = (List<TuiJianModel>) msg.obj;
			// pageNo moves only on a non-empty page, so an empty page is requested again next
			// time.
			if (list_news != null && list_news.size() != 0) {
				pageNo++;
			}
			// Refresh replaces the list; load-more and the first load (-1) append.
			switch (msg.what) {

			case REFRESHING:// 下拉刷新
				if (list_add_msg != null) {
					list_add_msg.clear();
				}
				list_add_msg.addAll(list_news);
				break;
			case LOADMOREING:// 加载更多
				list_add_msg.addAll(list_news);
				break;
			case -1:
				list_add_msg.addAll(list_news);
				break;
			}

			refreshData();
		}

	};

	private void refreshData() {
		// The adapter is set once per list view; later updates only notify it, so the scroll position is kept.
		if (tuiJianAdapter == null || show_tuijian_content.getAdapter() == null) {
			tuiJianAdapter = new TuiJianAdapter(getActivity(), list_add_msg);
			show_tuijian_content.setAdapter(tuiJianAdapter);
		}
		tuiJianAdapter.notifyDataSetChanged();
		show_tuijian_content.stopLoadMore();
	}

}
