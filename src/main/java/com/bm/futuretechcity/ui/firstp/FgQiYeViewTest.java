/*
 * Shows a fragment with a 3D image carousel and a paged grid of items fetched from a remote list
 * service. Creating the view wires views and image loaders, fills the carousel from the
 * application's list_qiye, posts the list request and sets the grid click listener. The network
 * callback parses the response's rows into the shared list field and passes them to the handler.
 * The handler splits the items into pages of NUMCOLUMNS * NUMROW grids inside a ViewFlipper. A
 * click maps a page position back into list and opens HomeQiYeMessageActivity with that item's
 * ids.
 */
package com.bm.futuretechcity.ui.firstp;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.adapter.DemoAdapter;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.bean.HomeQiYeMessage;
import com.bm.futuretechcity.bean.QiYeModel;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.image3d.Image3DSwitchView;
import com.bm.futuretechcity.image3d.Image3DView;
import com.bm.futuretechcity.utils.ImgLoaderUtil;
import com.bm.futuretechcity.utils.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FgQiYeViewTest extends Fragment {
	/**
	 * Number of grid pages; set by the handler from the item count.
	 */
	int gridViewNum = 0;
	/**
	 * Page size is NUMCOLUMNS * NUMROW, which is 9 by default; both paging and click-position
	 * mapping read these, so changing either changes both.
	 */
	public static int NUMCOLUMNS = 3;
	public static int NUMROW = 3;

	private GridView qiye_show;
	private View viewShow;
	private Image3DSwitchView imageSwitchView;
	private FinalBitmap fb;

	private LoadingDialog loadShow;
	private FutureApplication futureApplication;
	private ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewShow = inflater.inflate(R.layout.home_view_qiye_ceshi, null);
		// Order matters: initData uses the loaders, application and switch view set in findId, and
		// the handler later copies the listener that setListener sets.
		findId();
		initData();
		setListener();
		return viewShow;
	}

	private void findId() {
		fb = FinalBitmap.create(getActivity());
		fb.configLoadingImage(R.drawable.ic_stub);
		fb.configLoadfailImage(R.drawable.ic_error);

		loadShow = new LoadingDialog(getActivity(), "正在加载……");
		futureApplication = (FutureApplication) getActivity().getApplication();

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		qiye_show = (GridView) viewShow.findViewById(R.id.qiye_show);
		imageSwitchView = (Image3DSwitchView) viewShow.findViewById(R.id.image_switch_view);

	}

	private void initData() {
		// The request is asynchronous; the carousel below is built from the application's
		// list_qiye, not from this response.
		GetQiYE();
		mInflater = LayoutInflater.from(getActivity());
		for (int i = 0; i < futureApplication.list_qiye.size(); i++) {
			View mPlayView = mInflater.inflate(R.layout.imagethree, null);
			Image3DView show_image_msg = (Image3DView) mPlayView.findViewById(R.id.show_image_msg);
			imageLoader.displayImage(futureApplication.list_qiye.get(i).lunboImg, show_image_msg, ImgLoaderUtil.getDisplayImageOptions());
			imageSwitchView.addView(mPlayView);
		}
		imageSwitchView.setCurrentImage(1);
	}

	private void setListener() {
		qiye_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Turns a page-local position into an index in list: page index times 9 plus
				// position, so item 2 on page 1 gives 1 * 9 + 2 = 11.
				int position = listGridViews.indexOf(arg0) * NUMCOLUMNS * NUMROW + arg2;
				Intent mIntent = new Intent(getActivity(), HomeQiYeMessageActivity.class);
				mIntent.putExtra("sourceId", list.get(position).sourceId);
				mIntent.putExtra("articleId", list.get(position).articleId);
				getActivity().startActivity(mIntent);
				getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
		});
	}

	private List<HomeQiYeMessage> list_qiye = new ArrayList<HomeQiYeMessage>();
	public FinalHttp fh = new FinalHttp();
	public Gson mGson = new Gson();

	private void GetQiYE() {
		AjaxParams params = new AjaxParams();
		// Only page 1 of type 1 is requested.
		params.put("type", "1");
		params.put("page", "1");
		fh.post("http://api.techcity.example:8089/WLC/mobi/home/CentralService/getCentralList.mobi", params, new AjaxCallBack() {
			@Override
			public void onLoading(long count, long current) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// The dialog shown in onStart is dismissed on both failure and success.
				loadShow.dismiss();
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
				try {
					// The body's data field holds a JSON object whose rows field is the item
					// array; if data is missing, optString returns an empty string, new JSONObject
					// throws, and the catch below swallows it.
					JSONObject jo = new JSONObject(t.toString());
					ResponseEntry entry = new ResponseEntry();
					entry.setRepCode(jo.optString("repCode"));
					entry.setRepMsg(jo.optString("repMsg"));
					String json = new JSONObject(jo.optString("data")).optString("rows");
					// With empty rows no message is sent, so no grid pages are built.
					if (!TextUtils.isEmpty(json)) {
						list = mGson.fromJson(json, new TypeToken<List<QiYeModel>>() {
						}.getType());
						// Grid building is handed to the handler, which runs on the looper of the
						// thread that created the fragment.
						Message msg = new Message();
						msg.what = 1;
						msg.obj = list;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Written by the network callback and read by the click listener, which indexes into it.
	 */
	List<QiYeModel> list;
	int i;
	private List<String> list_image_msg = new ArrayList<String>();
	private List<GridView> listGridViews;
	private List<List<List<QiYeModel>>> listImageIds;
	private List<DemoAdapter> ListSimpleAdapters;
	public LayoutInflater mInflater;
	private ViewFlipper mViewFlipper;
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1 :
					// Skips building when the fragment is no longer attached to an activity.
					if (getActivity() == null)
						break;
					List<QiYeModel> list_result = (List<QiYeModel>) msg.obj;
					for (int i = 0; i < list_result.size(); i++) {
						// Collects the carousel image URL of each result.
						list_image_msg.add(list_result.get(i).lunboImg);
					}
					listGridViews = new ArrayList<GridView>();
					listImageIds = new ArrayList<List<List<QiYeModel>>>();
					ListSimpleAdapters = new ArrayList<DemoAdapter>();
					mViewFlipper = (ViewFlipper) viewShow.findViewById(R.id.flipper);
					// One grid page per NUMCOLUMNS * NUMROW items
					if (list_result.size() % (NUMCOLUMNS * NUMROW) != 0) {
						// With 10 items, 10 / 9 + 1 gives 2 pages; 18 items take the else branch
						// and also give 2.
						gridViewNum = +list_result.size() / (NUMCOLUMNS * NUMROW) + 1;
					} else {
						gridViewNum = list_result.size() / (NUMCOLUMNS * NUMROW);
					}
					for (int i = 0; i < gridViewNum; i++) {
						GridView GridView1 = new GridView(new ContextThemeWrapper(getActivity(), R.style.GridviewStyle));
						mViewFlipper.addView(GridView1);
						// Page grids reuse the same listener, so their clicks go through the same
						// position mapping.
						GridView1.setOnItemClickListener(qiye_show.getOnItemClickListener());
						listGridViews.add(GridView1);
						List<List<QiYeModel>> listItems = new ArrayList<List<QiYeModel>>();
						listImageIds.add(listItems);
					}
					for (int i = 0; i < list_result.size(); i++) {
						List<QiYeModel> list_msg = new ArrayList<QiYeModel>();
						// Item i lands on page i / 9, e.g. item 9 is the first item of page 1;
						// each item is wrapped in its own one-element list.
						int index = i / (NUMCOLUMNS * NUMROW);
						list_msg.add(list_result.get(i));
						List<List<QiYeModel>> listItems = listImageIds.get(index);
						listItems.add(list_msg);
					}

					// This loop uses the field i rather than a local variable.
					for (i = 0; i < gridViewNum; i++) {
						List<List<QiYeModel>> listItems = listImageIds.get(i);
						DemoAdapter taiAdapter = new DemoAdapter(getActivity(), listItems);
						ListSimpleAdapters.add(taiAdapter);
						listGridViews.get(i).setAdapter(ListSimpleAdapters.get(i));
					}
					// Flipping starts only if the flipper is set to auto-start and is not already
					// flipping.
					if (mViewFlipper.isAutoStart() && !mViewFlipper.isFlipping())
						mViewFlipper.startFlipping();
					break;
				default :
					break;
			}
		};
	};
}
