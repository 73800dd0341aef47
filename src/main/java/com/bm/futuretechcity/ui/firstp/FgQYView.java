/*
 * Loads the home page's company list from the server and shows it two ways: a gallery of logos
 * that advances by itself every two seconds, and a ViewFlipper of 3×3 grid pages. GetQiYE posts
 * the request and hands the parsed list to handler, which fills urls, builds the gallery through
 * init and splits the items into GridView pages. Gallery images load lazily: each selection starts
 * a thread that waits one second and, if the selection has not moved, queues the current and
 * neighbouring logo URLs. mHandler then runs one LoadImageTask per URL, which fills the static
 * imagesCache and asks the gallery adapter to refresh.
 */
package com.bm.futuretechcity.ui.firstp;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.adapter.DemoAdapter;
import com.bm.futuretechcity.bean.HomeQiYeMessage;
import com.bm.futuretechcity.bean.QiYeModel;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.img.Files;
import com.bm.futuretechcity.img.ImageAdapterQiYeAdapter;
import com.bm.futuretechcity.img.Net;
import com.bm.futuretechcity.utils.LoadingDialog;
import com.bm.futuretechcity.view.GalleryViewPony;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：首页企业界面
 * 
 */

public class FgQYView extends Fragment implements AdapterView.OnItemClickListener {
	// 每页 GridView 的列数和行数
	public static int NUMCOLUMNS = 3;
	/**
	 * Each grid page therefore holds NUMCOLUMNS * NUMROW = 9 items.
	 */
	public static int NUMROW = 3;
	private GalleryViewPony images_ga;
	private View viewShow;
	/**
	 * Set from the handler message, so it is the same list object as list.
	 */
	List<QiYeModel> list_result;
	List<QiYeModel> list;
	private ImageLoader imageLoader;
	private LoadingDialog loadShow;
	private GridView qiye_show;
	public LayoutInflater mInflater;
	private List<GridView> listGridViews;
	/**
	 * Three levels: one entry per page, holding one entry per item, each item wrapped in its own
	 * one-element list.
	 */
	private List<List<List<QiYeModel>>> listImageIds;
	private List<DemoAdapter> ListSimpleAdapters;
	private ViewFlipper mViewFlipper;
	int gridViewNum = 0;

	private List<HomeQiYeMessage> list_qiye = new ArrayList<HomeQiYeMessage>();
	public FinalHttp fh = new FinalHttp();// 实例化
	public Gson mGson = new Gson();
	private List<String> list_image_msg = new ArrayList<String>();
	/**
	 * Static, so it is shared by every instance. The key "background_non_load" holds the stub
	 * drawable, and the other keys are logo URLs filled by LoadImageTask.
	 */
	public static HashMap<String, Bitmap> imagesCache = new HashMap<String, Bitmap>();

	/**
	 * Static gallery adapter; onDestroyView clears it when this fragment's gallery still holds it.
	 */
	public static ImageAdapterQiYeAdapter imageAdapter;
	private FinalBitmap fb;
	Count count;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewShow = inflater.inflate(R.layout.home_view_qiye, null);
		findId();
		initData();
		return viewShow;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops Count's two-second repost chain once the view is gone.
		handler.removeCallbacks(count);
		// Clears the static adapter only if this gallery still uses it, so an adapter set by
		// another instance is kept.
		if (images_ga.getAdapter() == imageAdapter) {
			imageAdapter = null;
		}
	}

	private void findId() {
		Bitmap image = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_stub);
		imagesCache.put("background_non_load", image);
		images_ga = (GalleryViewPony) viewShow.findViewById(R.id.mygallery_show);
		fb = FinalBitmap.create(getActivity());
		fb.configLoadingImage(R.drawable.ic_stub);
		fb.configLoadfailImage(R.drawable.ic_error);
		loadShow = new LoadingDialog(getActivity(), "正在加载……");
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		qiye_show = (GridView) viewShow.findViewById(R.id.qiye_show);

	}

	private void initData() {
		GetQiYE();
	}

	private void GetQiYE() {
		AjaxParams params = new AjaxParams();
		// Requests only type 1, page 1 of the list.
		params.put("type", "1");
		params.put("page", "1");
		fh.post("http://api.service.example:8089/WLC/mobi/home/CentralService/getCentralList.mobi", params,
				new AjaxCallBack() {
					@Override
					public void onLoading(long count, long current) {

					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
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
						JSONObject jo = null;
						try {
							jo = new JSONObject(t.toString());
							ResponseEntry re = new ResponseEntry();
							re.setRepCode(jo.optString("repCode"));
							re.setRepMsg(jo.optString("repMsg"));
							String data = jo.optString("data");
							jo = new JSONObject(data);
							String list = jo.optString("rows");
							if (!TextUtils.isEmpty(list)) {
								FgQYView.this.list = mGson.fromJson(list,
										new TypeToken<List<QiYeModel>>() {
										}.getType());
								// Hands the parsed list to handler as a what-1 message; the page
								// building happens there.
								Message msg = new Message();
								msg.what = 1;
								msg.obj = FgQYView.this.list;
								handler.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				list_result = (List<QiYeModel>) msg.obj;
				// URLs are appended in list order, so gallery position p matches list.get(p) in
				// onItemClick.
				for (int i = 0; i < list_result.size(); i++) {
					list_image_msg.add(list_result.get(i).lunboImg);
					urls.add(list_result.get(i).logo);
				}
				init();
				listGridViews = new ArrayList<GridView>();
				listImageIds = new ArrayList<List<List<QiYeModel>>>();
				ListSimpleAdapters = new ArrayList<DemoAdapter>();
				mViewFlipper = (ViewFlipper) viewShow
						.findViewById(R.id.flipper);
				// Rounds the page count up: 10 items give 10 / 9 + 1 = 2 pages, while 9 items give
				// exactly 1.
				if (list_result.size() % (NUMCOLUMNS * NUMROW) != 0) {
					gridViewNum = list_result.size() / (NUMCOLUMNS * NUMROW) + 1;
				} else {
					gridViewNum = list_result.size() / (NUMCOLUMNS * NUMROW);
				}
				for (int i = 0; i < gridViewNum; i++) {
					// 使用 styles 里的 GridviewStyle 创建 GridView
					GridView GridView = new GridView(new ContextThemeWrapper(
							getActivity(), R.style.GridviewStyle));
					mViewFlipper.addView(GridView);
					listGridViews.add(GridView);
					List<List<QiYeModel>> listItems = new ArrayList<List<QiYeModel>>();
					listImageIds.add(listItems);
				}

				for (int i = 0; i < list_result.size(); i++) {
					List<QiYeModel> list_msg = new ArrayList<QiYeModel>();
					// Item i goes to page i / 9, for example item 9 lands on page 1.
					int index = i / (NUMCOLUMNS * NUMROW);
					list_msg.add(list_result.get(i));
					List<List<QiYeModel>> listItems = listImageIds.get(index);
					listItems.add(list_msg);
				}

				// This loop uses the field i, the same counter Count advances, so it leaves i
				// equal to gridViewNum when Count first runs.
				for (i = 0; i < gridViewNum; i++) {
					List<List<QiYeModel>> listItems = listImageIds.get(i);
					DemoAdapter taiAdapter = new DemoAdapter(getActivity(),
							listItems);
					ListSimpleAdapters.add(taiAdapter);
					listGridViews.get(i).setAdapter(ListSimpleAdapters.get(i));

				}

				// Flipping starts only when the flipper is configured to auto-start and is not
				// already flipping.
				if (mViewFlipper.isAutoStart() && !mViewFlipper.isFlipping()) {
					mViewFlipper.startFlipping();
				}
				break;
			}
		}
	};

	List<String> urls = new ArrayList<String>();

	private void init() {
		imageAdapter = new ImageAdapterQiYeAdapter(urls, getActivity());
		images_ga.setAdapter(imageAdapter);
		images_ga.setOnItemClickListener(this);
		count = new Count();
		// Count runs after this handleMessage returns, on the same main-thread handler.
		handler.post(count);
		images_ga.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				// Written on the main thread; the delayed check in GalleryWhetherStop reads it
				// from its worker thread.
				num = arg2;
				Log.i("mahua", "ItemSelected==" + arg2);
				GalleryWhetherStop();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	/**
	 * Shared counter for Count's auto-advance; it also serves as the page loop variable at the
	 * page-building step.
	 */
	int i;

	// 每 2 秒自动切换到下一张
	class Count implements Runnable {

		@Override
		public void run() {
			System.out.println("=urls.size()==" + urls.size());

			// With 4 URLs and i at 1, the selections run 2, 3, then i resets to 0 and the next is
			// 1, so the timer never returns to 0. With one URL, i becomes -1 and position 0 is
			// selected.
			if (i >= urls.size() - 1) {
				i = urls.size() > 1 ? 0 : -1;
			}
			Log.i("count", i++ + "");

			images_ga.setSelection(i);
			System.out.println("=============：" + i);
			// Re-posts itself every 2000 ms until onDestroyView removes it.
			handler.postDelayed(count, 2000);

		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		Log.i("GOLF", "第" + pos + "个被点击了");
		Intent mIntent = new Intent(getActivity(), HomeQiYeMessageActivity.class);
		// The gallery position indexes list directly, relying on urls being built in the same
		// order.
		mIntent.putExtra("sourceId", list.get(pos).sourceId);
		mIntent.putExtra("articleId", list.get(pos).articleId);
		getActivity().startActivity(mIntent);
		getActivity().overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);

	}

	private int num = 0;

	/**
	 * Queue of URLs waiting to load; both the worker threads and mHandler touch it only inside
	 * synchronized(url).
	 */
	List<String> url = new ArrayList<String>();

	private void GalleryWhetherStop() {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					// Takes a snapshot of the selection, then sleeps; if num has changed by then,
					// this thread does nothing.
					int index = num;
					Thread.sleep(1000);
					// 停留 1 秒后仍是同一项时，加载当前项及相邻项的图片
					if (index == num) {
						synchronized (url) {
						url.add(urls.get(num));
						// The neighbour checks keep the indexes in range: at num 0 only urls[0]
						// and urls[1] are queued.
						if (num != 0 && urls.get(num - 1) != null) {
							url.add(urls.get(num - 1));
						}
						if (num != urls.size() - 1
								&& urls.get(num + 1) != null) {
							url.add(urls.get(num + 1));
						}
						}
						Message m = new Message();
						m.what = 1;
						mHandler.sendMessage(m);
					}
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		};
		Thread mThread = new Thread(runnable);
		mThread.start();
	}

	/**
	 * what 0 refreshes the gallery adapter after one image is cached; what 1 drains the URL queue
	 * into LoadImageTasks.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					imageAdapter.notifyDataSetChanged();
					break;
				case 1:
					synchronized (url) {
					for (int i = 0; i < url.size(); i++) {
						LoadImageTask task = new LoadImageTask();
						task.execute(url.get(i));
						Log.i("mahua", url.get(i));
					}
					// Clears the queue inside the same lock, so no worker can add a URL between
					// the loop and the clear.
					url.clear();
					}
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	};

	class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			try {

				String url = params[0];
				// When Files.compare returns false, the bytes are downloaded with Net, decoded,
				// cached and saved through Files; otherwise they are read back through Files and
				// cached.
				boolean isExists = Files.compare(url);
				if (!isExists) {
					Net net = new Net();
					byte[] data = net.downloadResource(getActivity(), url);
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					imagesCache.put(url, bitmap);

					Files.saveImage(url, data);
				} else {
					byte[] data = Files.readImage(url);
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					imagesCache.put(url, bitmap);
				}
				// The refresh is sent only if loading and decoding did not throw; on an exception
				// the task just returns null.
				Message m = new Message();
				m.what = 0;
				mHandler.sendMessage(m);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
		}

	}

}
