/*
 * Shows a home-page section of company entries, where one POST request fetches rows that feed both
 * a 3D image carousel and an auto-scrolling grid. onCreateView runs findId, which sets up loaders
 * and a placeholder bitmap, then initData, which sends the request and starts a one-second ticker
 * thread that scrolls the grid. The response handler fills the shared URL lists, starts one
 * LoadImageTask per carousel image and sets the grid adapter. Each finished task stores its bitmap
 * in the static imagesCache and posts to mHandlerImage, which adds carousel views from that cache.
 * Tapping a grid cell or a carousel view opens HomeQiYeMessageActivity with that row's sourceId
 * and articleId.
 */
package com.bm.futuretechcity.ui.firstp;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.adapter.DemoAdapter;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.bean.HomeQiYeMessage;
import com.bm.futuretechcity.bean.QiYeModel;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.image3d.Image3DSwitchView;
import com.bm.futuretechcity.image3d.Image3DView;
import com.bm.futuretechcity.img.Files;
import com.bm.futuretechcity.img.ImageAdapterQiYeAdapter;
import com.bm.futuretechcity.img.Net;
import com.bm.futuretechcity.utils.LoadingDialog;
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

public class FgHomeQYShowView extends Fragment implements android.widget.AdapterView.OnItemClickListener {
	/**
	 * Shown in the request's onStart and dismissed on both success and failure.
	 */
	private LoadingDialog loadShow;
	private View viewShow; 
	private GridView show_gridview;
	private GridView qiye_show;
	private List<GridView> listGridViews;
	private List<List<List<QiYeModel>>> listImageIds;
	private List<HomeQiYeMessage> list_qiye=new ArrayList<HomeQiYeMessage>();//公共文本信息
	private List<DemoAdapter> ListSimpleAdapters;
	private Image3DSwitchView imageSwitchView;
	public FinalHttp fh = new FinalHttp();
	public Gson mGson = new Gson();
	private FutureApplication futureApplication;
	private FinalBitmap fb; 
	private ImageLoader imageLoader;
	private List<String> list_image_msg=new ArrayList<String>();
	private int num=0;
	int i;
	/**
	 * urls and url both receive every row's lunboImg; url is emptied by mHandlerImage once its
	 * download tasks are started, while urls stays and is used to build the carousel views.
	 */
	List<String> urls = new ArrayList<String>();
	List<String> url = new ArrayList<String>();
	public LayoutInflater mInflater;
	Image3DView show_image_msg;
	private int[] img_show={R.drawable.ic_empty,R.drawable.ic_launcher,R.drawable.ic_stub,
			R.drawable.ic_empty,R.drawable.ic_empty,R.drawable.ic_stub,
			R.drawable.ic_stub,R.drawable.ic_launcher,R.drawable.ic_empty,
			R.drawable.ic_empty,R.drawable.ic_stub};
	List<QiYeModel> list;
	/**
	 * Ticker counter, incremented once per second and sent as the message obj.
	 */
	private int number = -1 ;
	/**
	 * Loop flag for the ticker thread; setting it true ends the loop after the current sleep.
	 */
	boolean threadDisable = false;
	private List<String> list_img=new ArrayList<String>();
	public static ImageAdapterQiYeAdapter imageAdapter;
	/**
	 * Static, so it is shared by every instance of this fragment; maps image URL to decoded
	 * bitmap, plus the placeholder under "background_non_load" that carousel views show until
	 * their URL is loaded.
	 */
	public static HashMap<String, Bitmap> imagesCache = new HashMap<String, Bitmap>();
	/**
	 * Carousel position kept by the switch listener and reapplied after views are added, so a
	 * rebuild does not jump back to the start.
	 */
	public int swithPos = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {		
		viewShow = inflater.inflate(R.layout.home_view_qiye_text,null);
		findId();  //初始化 
		initData();
		return viewShow;
	}

	@Override
	public void onDestroyView() {
		// Stops the ticker; otherwise the thread keeps posting scroll messages for a grid whose
		// view is gone.
		threadDisable = true;
		super.onDestroyView();
	}
	private void findId() {
		// Decoded once and stored under a fixed key so mHandlerImage always has a fallback bitmap.
		Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stub);
		imagesCache.put("background_non_load", image);
		futureApplication = (FutureApplication) getActivity().getApplication();
		fb = FinalBitmap.create(getActivity());//初始化图片加载
		fb.configBitmapLoadThreadSize(3); 
		fb.configDiskCachePath(getActivity().getApplicationContext().getFilesDir().toString()); 
		fb.configDiskCacheSize(50 * 1024 * 1024); // 缓存 50 MB 
		fb.configLoadingImage(R.drawable.ic_stub);
		fb.configLoadfailImage(R.drawable.ic_error);
		show_gridview=(GridView) viewShow.findViewById(R.id.show_gridview);
		imageSwitchView=(Image3DSwitchView) viewShow.findViewById(R.id.image_switch_view);
		fb = FinalBitmap.create(getActivity());// 初始化afinal图片组件
		fb.configLoadingImage(R.drawable.ic_stub);
		fb.configLoadfailImage(R.drawable.ic_error);
		loadShow = new LoadingDialog(getActivity(), "正在加载……");
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
	}

	//初始化控件
	private void initData() {
		show_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent mIntent = new Intent(getActivity(), HomeQiYeMessageActivity.class);
				// Grid position arg2 indexes list modulo its size, because list_img starts with one
				// logo per row in the same order and pads with rows from the start.
				mIntent.putExtra("sourceId", list.get(arg2 % list.size()).sourceId);
				mIntent.putExtra("articleId", list.get(arg2 % list.size()).articleId);
				getActivity().startActivity(mIntent);
				getActivity().overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
			}
		});
		GetQiYE();

		// Reset before the thread starts, because onDestroyView of an earlier view may have left
		// it true and the loop would exit at once.
		threadDisable = false;
		// 每秒触发一次自动滚动
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Sleeps before each post, so the first scroll comes one second after start.
				while(!threadDisable){
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					number ++ ;

					Message msg = new Message();
					msg.obj = number;

					handlerHuaDong.sendMessage(msg);
				}
			}
		}).start();


	}

	// 请求首页信息
	private void GetQiYE() {
		AjaxParams params = new AjaxParams();
		params.put("type", "1");
		params.put("page", "1");// 页码
		// Requests page 1 of type 1.
		fh.post("http://app.example:8089/svc/mobi/home/CentralService/getCentralList.mobi", params,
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
						try {
							JSONObject jo = new JSONObject(t.toString());
							ResponseEntry entry = new ResponseEntry();
							entry.setRepCode(jo.optString("repCode"));
							entry.setRepMsg(jo.optString("repMsg"));
							// The data field carries JSON text, so it is parsed a second time to
							// read "rows"; when rows is empty nothing is posted and the grid and
							// carousel stay empty.
							String json = new JSONObject(jo.optString("data"))
									.optString("rows");
							if (!TextUtils.isEmpty(json)) {
								list = (List<QiYeModel>) mGson.fromJson(json,
										new TypeToken<List<QiYeModel>>() {
										}.getType());
								Message msg = new Message();
								msg.what = 1;
								msg.obj=list;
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
					list_result=(List<QiYeModel>)msg.obj;
					// Cleared so a repeated response does not duplicate entries; url is not
					// cleared here because mHandlerImage empties it after starting its tasks.
					list_image_msg.clear();
					list_img.clear();
					urls.clear();
					for(int i=0;i<list_result.size();i++){
						list_image_msg.add(list_result.get(i).logo);
						url.add(list_result.get(i).lunboImg);
						urls.add(list_result.get(i).lunboImg);
						list_img.add(list_result.get(i).logo);
					}
					// what=1 makes mHandlerImage start one LoadImageTask per URL now in url.
					Message m = new Message();
					m.what = 1;
					mHandlerImage.sendMessage(m);
					// 补齐为3的倍数
					int imgYu = (list_result.size()) % 3 ;
					// With 4 rows imgYu is 1, so the carousel images of rows 0 and 1 are added for
					// 6 cells; with 1 row, 1 % 1 picks row 0 twice for 3 cells; with 0 rows
					// nothing is added.
					if(imgYu==1){
						list_img.add(list_result.get(0).getLunboImg());
						list_img.add(list_result.get(1 % list_result.size()).getLunboImg());
					}
					if(imgYu==2){
						list_img.add(list_result.get(0).getLunboImg());
					}
					// The adapter reads list_img live, so it is set only after the padding.
					adapter = new MyAdapter(getActivity());
					show_gridview.setAdapter(adapter);
					break;
			}
		}
	};
	/**
	 * Refreshes the static imageAdapter on what=0.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) { 
            try { 
                switch (msg.what) {  
                case 0:  
                	imageAdapter.notifyDataSetChanged();
                } 
                super.handleMessage(msg);
            } catch (Exception e) { 
  
                e.printStackTrace(); 
            } 
		} 
	}; 
	List<QiYeModel> list_result;
	MyAdapter adapter;
	public int index = 1;
	public Handler handlerHuaDong = new Handler(){
		public void handleMessage(Message msg) { 
			// index starts at 1 and is incremented before use, so ticks scroll to 2, 3 and onward;
			// on reaching the cell count it resets to 1 without scrolling that tick. With 6 cells
			// the order is 2, 3, 4, 5, reset, 2.
			index ++ ;
			if(index >= show_gridview.getCount()){
				index = 1 ;
			}else
				show_gridview.smoothScrollToPosition(index);
		};
	};
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		public MyAdapter(Context context) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		// 得到Item的总数
		@Override
		public int getCount() {
			return list_img.size();
		}

		// 得到Item代表的对象
		@Override
		public Object getItem(int position) {
			return list_img.get(position);
		}

		// 得到Item的id
		@Override
		public long getItemId(int position) {
			return position;
		}

		// 得到Item的View视图
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new view is inflated on every call; convertView is not reused.
			View v = inflater.inflate(R.layout.item_zidong, null, false);
			ImageView img = (ImageView) v.findViewById(R.id.show_image);
			// fb loads the URL asynchronously, using the loading and failure images set in findId.
			fb.display(img, list_img.get(position));
			return v;
		}
	}

	private Handler mHandlerImage = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					// Posted by each finished LoadImageTask; adds one Image3DView page per entry
					// in urls, using the cached bitmap for that URL or the placeholder.
					case 0:
						mInflater = LayoutInflater.from(getActivity());
						for(int i=0;i<urls.size();i++) {
							System.out.println("dddddddddddddddddddddddddd");
							View mPlayView = mInflater.inflate(R.layout.imagethree, null);
							show_image_msg = (Image3DView) mPlayView.findViewById(R.id.show_image_msg);
							Bitmap image = imagesCache.get(urls.get(i));
							if (image == null) {
								image = imagesCache.get("background_non_load");
							}
							show_image_msg.setImageBitmap(image);

							mPlayView.setId(i);
							// The click model comes from futureApplication.list_qiye at the same
							// index; an index missing there throws, which the catch below prints,
							// ending the loop.
							QiYeModel qy = futureApplication.list_qiye.get(i);
							mPlayView.setOnClickListener(new btnListener(mPlayView,qy));
							imageSwitchView.addView(mPlayView);
						}
						imageSwitchView.setCurrentImage(swithPos);

						imageSwitchView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});

						imageSwitchView.setOnImageSwitchListener(new Image3DSwitchView.OnImageSwitchListener() {

							@Override
							public void onImageSwitch(int currentImage) {
								swithPos = currentImage;
							}
						});
						break;
					case 1:
						// Starts one task per pending URL, then clears url so a repeated what=1
						// does not start them again.
						for (int i = 0; i < url.size(); i++) {
							LoadImageTask task = new LoadImageTask();
							task.execute(url.get(i));
							Log.i("mahua", url.get(i));
						}
						url.clear();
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
		protected void onCancelled() {
			super.onCancelled();
		}
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
		}

		//执行任务
		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			try {
				String url = params[0];
				// If Files.compare finds no local copy, the bytes are downloaded through Net,
				// decoded, cached and saved; otherwise the saved bytes are read and decoded.
				// Either way the bitmap is in imagesCache under its URL before what=0 is posted,
				// and any exception skips the post and returns null.
				boolean isExists = Files.compare(url);
				if (!isExists) {

					Net net = new Net();
					//获取byte格式的图片
							byte[] data = net.downloadResource(getActivity(),url);

					//转成bitmap
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					//把bitmap加入缓存
					imagesCache.put(url, bitmap);
					//保存到本地
					Files.saveImage(url, data);

				} else {
					byte[] data = Files.readImage(url);
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					imagesCache.put(url, bitmap);
				}
				Message m = new Message();
				m.what = 0;
				mHandlerImage.sendMessage(m);

			} catch (Exception e) {
				e.printStackTrace();
			}
			//返回打开的网络图片
			return bitmap;
		}

	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		Log.i("GOLF", "第"+pos+"个被点击了");
		Intent mIntent = new Intent(getActivity(), HomeQiYeMessageActivity.class);
		// Indexes list by the raw position, without the modulo the grid listener applies.
		mIntent.putExtra("sourceId", list.get(pos).sourceId);
		mIntent.putExtra("articleId", list.get(pos).articleId);
		getActivity().startActivity(mIntent);
	}
	/**
	 * Binds one row's model to its carousel view, so each click opens that row's detail.
	 */
	class btnListener implements View.OnClickListener{
		private View view;
		private QiYeModel model;
		private btnListener(View view,QiYeModel model){
			this.view = view;
			this.model = model;
		}
		@Override
		public void onClick(View v) {
			Intent mIntent = new Intent(getActivity(), HomeQiYeMessageActivity.class);
			mIntent.putExtra("sourceId", model.sourceId);
			mIntent.putExtra("articleId", model.articleId);
			getActivity().startActivity(mIntent);
		}
	}
}
