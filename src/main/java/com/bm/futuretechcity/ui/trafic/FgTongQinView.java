/*
 * Shows commuter-bus information in three parts: an expandable list of bus lines grouped by type,
 * fetched from the server; a paged pull-to-refresh news list; and a short list of pinned lines
 * kept in a local FinalDb table. onCreateView runs findId (views, dialogs, database, broadcast
 * receiver), then initData (starts both network requests and posts a message to load pinned
 * lines), then setListener. Network callbacks either bind adapters directly or pass results to
 * handlerData, which owns list_dongtai, advances pageNo and rebuilds the pinned-line adapter. A
 * "top_add_msg" broadcast pins or unpins lines. Tapping a line in either list asks the server
 * whether that bus runs before the detail screen opens.
 */
package com.bm.futuretechcity.ui.trafic;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Proxy;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.TongQinMsgActivity;
import com.bm.futuretechcity.adapter.MyExpandableListViewAdapter;
import com.bm.futuretechcity.adapter.TraAddMsgAdapter;
import com.bm.futuretechcity.adapter.TraDongTaiAdapter;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.bean.BanCheListModel;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.TraDongTaiModel;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.bean.test.DemoOne;
import com.bm.futuretechcity.dialog.DialogCard;
import com.bm.futuretechcity.dialog.DialogIsRun;
import com.bm.futuretechcity.dialog.DialogLevel;
import com.bm.futuretechcity.dialog.DialogLogin;
import com.bm.futuretechcity.ui.account.LoginActivity;
import com.bm.futuretechcity.ui.account.UserCenterActivity;
import com.bm.futuretechcity.utils.LoadingDialog;
import com.bm.futuretechcity.utils.ToastUtil;
import com.bm.futuretechcity.view.AExpandableListView;
import com.bm.futuretechcity.view.ListViewForScrollView;
import com.bm.futuretechcity.view.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IXListViewListener so that pull gestures on show_dongtai_message call onRefresh and
 * onLoadMore.
 */
public class FgTongQinView extends Fragment implements
		XListView.IXListViewListener {
	/**
	 * show_one and show_two are the two panels; the banche button shows show_one and the dongtai
	 * button shows show_two, each only after a permission check.
	 */
	private LinearLayout show_one, show_two;
	private Button show_banche, show_dongtai, show_yijian;

	private AExpandableListView expandableListView;
	private List<BanCheListModel> group_list1, group_list2, group_list3,
			group_list4, group_list5;

	private View view;
	private XListView show_dongtai_message;
	private TraDongTaiAdapter traDongTaiAdapter;
	/**
	 * Sent as the "size" parameter of each news page request.
	 */
	private int sizeNumber = 10;
	/**
	 * Page count, recomputed from the server's "total" on each news response; it starts at 1 so
	 * that the first request passes the pageNo > total check.
	 */
	private int total = 1;
	/**
	 * Next news page to request; it advances only when a page is delivered to handlerData, and
	 * onRefresh resets it to 1.
	 */
	private int pageNo = 1;
	private int type_action; // 上啦刷新还是下拉添加动作标示
	/**
	 * Pinned lines as last read from the database; the pinned adapter is built from this same
	 * list, so row positions index into it.
	 */
	List<BanCheListModel> list_add;
	private TraAddMsgAdapter traAddMsgAdapter;
	private FinalDb finalDb;
	private ListViewForScrollView show_top_line;
	public Handler handler = new Handler();
	public FinalHttp fh = new FinalHttp();
	public Gson mGson = new Gson();
	private List<UserSaveTable> list_saveTable;
	private DialogCard dialogCard;
	private DialogLogin dialogLogin;
	private DialogIsRun dialogIsRun;
	private DialogLevel dialogTiShi;
	private FutureApplication futureApplication;
	private LoadingDialog loadingDialog;
	/**
	 * One inner list per server group, in the same order as the group titles in flag and the
	 * groups in the expandable list.
	 */
	private List<List<BanCheListModel>> item_list;
	private List<BanCheListModel> list_add_msg = new ArrayList<BanCheListModel>();
	Gson gson = new Gson();
	private String flag[];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.trafic_view_banche, null);
		findId();
		initData();
		setListener();
		return view;
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registerReceiver call in findId, which runs from onCreateView, so each
		// view creation registers the receiver once and each view destruction removes it.
		getActivity().unregisterReceiver(receiver);
		super.onDestroyView();
	}

	private void findId() {
		String proxy = Proxy.getDefaultHost();
		// A default port of -1 falls back to 80; proxy and port are only printed.
		int port = Proxy.getDefaultPort() == -1 ? 80 : Proxy.getDefaultPort();
		System.out.println("=======proxy========" + proxy);
		System.out.println("========port=======" + port);
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setMessage("正在加载....");
		futureApplication = (FutureApplication) getActivity().getApplication();
		dialogTiShi = new DialogLevel(getActivity());
		dialogIsRun = new DialogIsRun(getActivity());
		dialogTiShi.submit_ok().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogTiShi.Close();
			}
		});
		dialogIsRun.submit_ok().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogIsRun.Close();
			}
		});
		dialogCard = new DialogCard(getActivity());
		dialogLogin = new DialogLogin(getActivity());
		finalDb = FinalDb.create(getActivity());
		// Stored user records; an empty result is treated as not logged in by the advice button
		// handler.
		list_saveTable = finalDb.findAll(UserSaveTable.class);
		System.out.println("广播启动了");
		// The receiver reacts to "top_add_msg" broadcasts, which carry a line to pin ("add_msg")
		// and/or a line to unpin ("delete_msg").
		IntentFilter filter = new IntentFilter();
		filter.addAction("top_add_msg");
		getActivity().registerReceiver(receiver, filter);
		show_top_line = (ListViewForScrollView) view
				.findViewById(R.id.show_top_line);
		show_banche = (Button) view.findViewById(R.id.show_banche);
		show_dongtai = (Button) view.findViewById(R.id.show_dongtai);
		show_yijian = (Button) view.findViewById(R.id.show_yijian);
		show_one = (LinearLayout) view.findViewById(R.id.show_one);
		show_two = (LinearLayout) view.findViewById(R.id.show_two);
		show_dongtai_message = (XListView) view
				.findViewById(R.id.show_dongtai_message);
		show_dongtai_message.setPullRefreshEnable(true);
		show_dongtai_message.setPullLoadEnable(true);
		show_dongtai_message.setXListViewListener(this);
		expandableListView = (AExpandableListView) view
				.findViewById(R.id.expandlist);
		// Passing null removes the default expand/collapse arrow from each group header.
		expandableListView.setGroupIndicator(null);
	}

	private void initData() {
		item_list = new ArrayList<List<BanCheListModel>>();
		GetBanCheData();
		GetDongTaiPost();
		// The advice button is made visible only when the first stored user's company is "001" and
		// hidden when no user is stored; for any other company, or a null one, the layout's own
		// visibility is left unchanged.
		if (list_saveTable.size() != 0) {
			if (list_saveTable.get(0).getCompany() != null) {
				if (list_saveTable.get(0).getCompany().equals("001")) {
					show_yijian.setVisibility(View.VISIBLE);
				}

			}
		} else {
			show_yijian.setVisibility(View.GONE);
		}
		/** 从数据库读取置顶线路并显示 **/
		Message msg = new Message();
		// What 2 tells handlerData to reload pinned lines from the database and bind them to
		// show_top_line.
		msg.what = 2;
		handlerData.sendMessage(msg);
	}

	private void setListener() {
		dialogCard.submit_no().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogCard.Close();
			}
		});
		dialogCard.submit_ok().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogCard.Close();
				getActivity().startActivity(
						new Intent(getActivity(), UserCenterActivity.class));
			}
		});
		dialogLogin.submit_no().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogLogin.Close();
			}
		});
		dialogLogin.submit_ok().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogLogin.Close();
				getActivity().startActivity(
						new Intent(getActivity(), LoginActivity.class));
			}
		});
		show_top_line.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// The position maps directly into list_add because the adapter was built from that
				// list.
				GetBanCheIsShow(list_add.get(position));
			}
		});

		show_banche.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// CheckLevMsg returns "ok" when the feature is allowed; any other string is shown
				// as the message in dialogTiShi.
				String result = futureApplication
						.CheckLevMsg(

						futureApplication.StringToInt("班车信息"),
								FutureApplication.GetLevelMsg());
				if (!result.equals("ok")) {
					dialogTiShi.Set_Msg(result + "");
					dialogTiShi.Show();
					System.out.println("此时的权限问题是：" + result);
				} else {
					show_one.setVisibility(View.VISIBLE);
					show_two.setVisibility(View.GONE);
				}
			}
		});

		show_dongtai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String result = futureApplication
						.CheckLevMsg(
						futureApplication.StringToInt("班车动态"),
								FutureApplication.GetLevelMsg());
				if (!result.equals("ok")) {
					dialogTiShi.Set_Msg(result + "");
					dialogTiShi.Show();
					System.out.println("此时的权限问题是：" + result);
				} else {
					show_one.setVisibility(View.GONE);
					show_two.setVisibility(View.VISIBLE);
				}
			}
		});

		show_yijian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String result = futureApplication
						.CheckLevMsg(
						futureApplication.StringToInt("班车意见"),
								FutureApplication.GetLevelMsg());
				if (!result.equals("ok")) {
					dialogTiShi.Set_Msg(result + "");
					dialogTiShi.Show();
					System.out.println("此时的权限问题是：" + result);
				} else {
					// Advice needs a stored user; without one the login dialog is shown instead.
					if (list_saveTable.size() == 0) {
						dialogLogin.Show();
					} else {
						getActivity().startActivity(
								new Intent(getActivity(),
										TraficAdviceActivity.class));
					}
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// Resetting pageNo and total to 1 lets GetDongTaiPost pass its page check, and type_action
		// 0 makes handlerData clear the list before adding the new first page.
		pageNo = 1;
		total = 1;
		type_action = 0;
		// After a one-second delay the request is sent and the refresh header is stopped
		// immediately, not when the response arrives.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				GetDongTaiPost();
				show_dongtai_message.stopRefresh();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		// While type_action is 0 (before the first response, or after a refresh) load-more is
		// ignored, so an append cannot interleave with a replacing load.
		if (type_action == 0) {
			show_dongtai_message.stopLoadMore();
			return;
		}
		type_action = 1;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				GetDongTaiPost();
			}
		}, 1000);
	}

	/**
	 * Stops both indicators; used on failure, on empty or unparsable responses, and when no pages
	 * remain.
	 */
	public void hideHeadFoot() {
		show_dongtai_message.stopRefresh();
		show_dongtai_message.stopLoadMore();
	}

	private List<TraDongTaiModel> list_dongtai = new ArrayList<TraDongTaiModel>();
	/**
	 * Created on the main thread, so its messages run on the UI thread. What 1 delivers a news
	 * page (arg1 0 replaces, 1 appends), what 2 reloads pinned lines, and what 3 deletes a pinned
	 * line and then reloads.
	 */
	Handler handlerData = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Advanced only here, so a failed or empty request leaves pageNo unchanged and the
				// next attempt asks for the same page again.
				pageNo++;

				List<TraDongTaiModel> list_dong = (List<TraDongTaiModel>) msg.obj;
				if (msg.arg1 == 0) {

					if (list_dongtai.size() > 0) {
						list_dongtai.clear();
					}

				}

				list_dongtai.addAll(list_dong);

				// The adapter is created once and holds list_dongtai itself, so later pages only
				// need notifyDataSetChanged.
				if (traDongTaiAdapter == null) {
					traDongTaiAdapter = new TraDongTaiAdapter(getActivity(),
							list_dongtai);
					show_dongtai_message.setAdapter(traDongTaiAdapter);
				} else {
					traDongTaiAdapter.notifyDataSetChanged();
				}
				show_dongtai_message.stopLoadMore();
				break;
			case 2:
				list_add = finalDb.findAll(BanCheListModel.class);
				if (list_add != null) {
					traAddMsgAdapter = new TraAddMsgAdapter(getActivity(),
							list_add);
					show_top_line.setAdapter(traAddMsgAdapter);
				}
				break;
			case 3:
				BanCheListModel addTraLine = (BanCheListModel) msg.obj;
				// Deletes by id, then re-queries and rebuilds the adapter so that list_add and the
				// visible rows stay aligned for click positions.
				finalDb.deleteByWhere(BanCheListModel.class, "id="
						+ addTraLine.getId());
				List<BanCheListModel> list_delete = finalDb
						.findAll(BanCheListModel.class);
				list_add = list_delete;
				traAddMsgAdapter = new TraAddMsgAdapter(getActivity(),
						list_delete);
				show_top_line.setAdapter(traAddMsgAdapter);

			}
		};
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both extras are read on every broadcast, so one intent can pin and unpin in the same
			// call.
			Bundle bundle = intent.getExtras();
			BanCheListModel person = (BanCheListModel) bundle
					.getSerializable("add_msg");

			// Pinning happens only while this fragment is not hidden.
			if (person != null && !isHidden()) {
				list_add = finalDb.findAll(BanCheListModel.class);
				System.out.println("======num===:" + list_add.size());
				// Caps the pins at three: with three rows already stored, size 3 > 2 shows a toast
				// and nothing is saved.
				if (list_add.size() > 2) {
					ToastUtil.show(getActivity(), "最多添加三个");
				} else {
					// Duplicates are detected by name against the list just read from the
					// database.
					if (CheckMsg(person.getName())) {
						// Builds a new model and copies only these fields, so the received
						// object's id is not carried over.
						BanCheListModel addTraLine = new BanCheListModel();
						addTraLine.setBanche_fangxiang(person
								.getBanche_fangxiang());
						addTraLine.setBanche_id(person.getBanche_id());
						addTraLine.setBanche_line(person.getBanche_line());
						addTraLine.setBanche_num(person.getBanche_num());
						addTraLine.setBanche_rout(person.getBanche_rout());
						addTraLine.setFlag(person.getFlag());
						addTraLine.setName(person.getName());
						finalDb.save(addTraLine);
					} else {
						ToastUtil.show(getActivity(), "此条线路已经置顶");
					}

				}
			}
			// The pinned list is reloaded after every broadcast, whether or not anything was
			// saved.
			Message msg = new Message();
			msg.what = 2;
			handlerData.sendMessage(msg);

			BanCheListModel addTraLine = (BanCheListModel) bundle
					.getSerializable("delete_msg");

			// Unpinning goes through what 3, which does its own reload after the delete.
			if (addTraLine != null) {
				Message msgDelete = new Message();
				msgDelete.what = 3;
				msgDelete.obj = addTraLine;
				handlerData.sendMessage(msgDelete);
			}

		}
	};

	private void GetDongTaiPost() {
		// Stops once every page is fetched; for example, with total 3 and pageNo 4 it only shows
		// the toast and hides the indicators.
		if (pageNo > total) {
			ToastUtil.show(getActivity(), "没有更多数据");
			hideHeadFoot();
			return;
		}
		AjaxParams params = new AjaxParams();
		params.put("type", "1");
		params.put("page", String.valueOf(pageNo));
		params.put("size", sizeNumber + "");
		fh.post("http://app.traffic.example:8089/WLC/mobi/traffic/MobiTrafficAction/getDynamicNewsList.mobi",
				params, new AjaxCallBack() {
			@Override
			public void onLoading(long count, long current) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// A failure still switches to append mode, so load-more becomes possible even if
				// the first load failed.
				if (type_action == 0) {
					type_action = 1;
				}
				hideHeadFoot();
				ToastUtil.show(getActivity(), "网络连接失败");
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// Captures the mode before switching it to 1 and passes it as arg1, so handlerData
				// knows whether to replace or append this page.
				int dongtai_type = type_action;
				if (type_action == 0) {
					type_action = 1;
				}
				try {
					JSONObject jo = new JSONObject(t.toString());
					ResponseEntry entry = new ResponseEntry();
					entry.setRepCode(jo.optString("repCode"));
					entry.setRepMsg(jo.optString("repMsg"));
					JSONObject joRow = new JSONObject(jo.optString("data"));
					// Ceiling division by 10: total 25 gives m 5 and n 2, so 3 pages; total 20
					// gives 2 pages; total 0 gives 0, so the next request reports no more data.
					int m = jo.optInt("total") % 10;
					int n = jo.optInt("total") / 10;
					total = m == 0 ? n : ++n;
					String json = joRow.optString("rows");
					// Empty rows send no message, so pageNo does not advance.
					if (!TextUtils.isEmpty(json)) {
						List<TraDongTaiModel> list = mGson.fromJson(json,
								new TypeToken<List<TraDongTaiModel>>() {
								}.getType());
						Message msg = new Message();
						msg.obj = list;
						msg.what = 1;
						msg.arg1 = dongtai_type;
						handlerData.sendMessage(msg);
					} else {
						hideHeadFoot();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					hideHeadFoot();
				}
			}
		});
	}

	/** 获取班车信息 */
	private void GetBanCheData() {
		// Sent with no parameters; the whole grouped line list comes back in one response.
		AjaxParams params = new AjaxParams();
		fh.post("http://app.traffic.example:8089/WLC/mobi/traffic/MobiCommuterAction/getCommuterAndTypeList.mobi?",
				params, new AjaxCallBack() {

					@Override
					public void onLoading(long count, long current) {
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);

					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						System.out.println("=====:" + t.toString());
						// Reassigned per group, so after the loop it holds the last group's list,
						// or null when there are no groups, and that is what the adapter receives.
						List<BanCheListModel> allperson = null;
						DemoOne demoOne = gson.fromJson(t.toString(),
								DemoOne.class);
						// One title per group, in server order, matching the index of each inner
						// list in item_list.
						flag = new String[demoOne.data.size()];
						for (int i = 0; i < demoOne.data.size(); i++) {
							flag[i] = demoOne.data.get(i).commutertypename;

							allperson = new ArrayList<BanCheListModel>();
							System.out
									.println("==companyname=="
											+ demoOne.data.get(i).commutertypename);
							for (int a = 0; a < demoOne.data.get(i).list2
									.size(); a++) {
								System.out.println("==name=="
										+ demoOne.data.get(i).list2.get(a).name);
								// The first argument is the line's index within its group.
								allperson
										.add(new BanCheListModel(
												a,
												demoOne.data.get(i).commutertypename,
												demoOne.data.get(i).list2.get(a).commuterId,
												demoOne.data.get(i).list2.get(a).name,
												demoOne.data.get(i).list2.get(a).licenceNum,
												demoOne.data.get(i).list2.get(a).morningTime,
												demoOne.data.get(i).list2.get(a).telephone,
												demoOne.data.get(i).list2.get(a).route,
												demoOne.data.get(i).list2.get(a).busNum,
												demoOne.data.get(i).list2.get(a).img,
												demoOne.data.get(i).list2.get(a).mainTelephone));

							}
							// Appends without clearing; item_list is recreated in initData just
							// before this request is made.
							item_list.add(allperson);
						}
						final MyExpandableListViewAdapter myExpandableListViewAdapter = new MyExpandableListViewAdapter(
								getActivity(), item_list, allperson, flag);
						expandableListView
								.setAdapter(myExpandableListViewAdapter);
						expandableListView
								.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
									@Override
									public boolean onChildClick(
											ExpandableListView parent, View v,
											int groupPosition, int childPosition, long id) {
										// Group and child positions index item_list directly,
										// since the adapter was built from it.
										GetBanCheIsShow(item_list.get(groupPosition)
												.get(childPosition));
										// Returning false leaves the click unconsumed by this
										// listener.
										return false;
									}
								});
					}

				});
	}

	/** 判断是否有重复 */
	public boolean CheckMsg(String msg) {
		// Returns false at the first pinned line whose name equals msg, otherwise true; msg must
		// be non-null because equals is called on it.
		boolean z = true;
		for (int i = 0; i < list_add.size(); i++) {
			if (msg.equals(list_add.get(i).getName())) {
				z = false;
				return z;
			}
		}
		return z;

	}

	private void GetBanCheIsShow(final BanCheListModel banCheListModel) {
		System.out.println("=======busId============"
				+ banCheListModel.getBanche_id());
		System.out.println("=======getName============"
				+ banCheListModel.getName());
		AjaxParams params = new AjaxParams();
		// The server is queried by the line's banche_id, sent as "commuterId".
		params.put("commuterId", banCheListModel.getBanche_id());
		fh.post("http://app.traffic.example:8089/WLC/mobi/traffic/MobiCommuterAction/getBusIsRun.mobi",
				params, new AjaxCallBack() {
					@Override
					public void onLoading(long count, long current) {
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						loadingDialog.dismiss();
					}

					@Override
					public void onStart() {
						super.onStart();
						// The loading dialog opens when the request starts and is dismissed in
						// both onFailure and onSuccess.
						loadingDialog.show();
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						loadingDialog.dismiss();
						System.out.println("t.toString()" + t.toString());
						try {
							JSONObject jo = new JSONObject(t.toString());
							ResponseEntry entry = new ResponseEntry();
							entry.setRepCode(jo.optString("repCode"));
							entry.setRepMsg(jo.optString("repMsg"));
							// Repcode "999999" shows the not-running dialog and still opens the
							// detail screen, then returns before "data" is parsed.
							if (jo.optString("repCode").equals("999999")) {
								dialogIsRun.Show();
								Intent intent = new Intent(getActivity(),
										TongQinMsgActivity.class);
								intent.putExtra("msg_chuan", banCheListModel);
								getActivity().startActivity(intent);
								return;
							}
							JSONObject joRow = new JSONObject(
									jo.optString("data"));
							String isRun = joRow.optString("isRun");
							// isRun "1" opens TongQinMsgActivity with the line passed as the
							// "msg_chuan" extra; any other value, including an empty one, shows
							// the not-running dialog.
							if (isRun.equals("1")) {
								Intent intent = new Intent(getActivity(),
										TongQinMsgActivity.class);
								intent.putExtra("msg_chuan", banCheListModel);
								getActivity().startActivity(intent);
							} else {
								dialogIsRun.Show();
							}
						} catch (JSONException e) {
							// A parse error is only logged; the loading dialog has already been
							// dismissed above.
							e.printStackTrace();
						}
					}

				});
	}

	/** 获取通勤车消息 */
	public String TongQinMsg() {
		// Reads the asset "tongxin_list.txt" in one read sized by available() and decodes it as
		// UTF-8; returns null if opening or reading throws an IOException.
		String msg = null;
		try {
			InputStream is = getActivity().getAssets().open("tongxin_list.txt");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			msg = new String(buffer, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}

}
