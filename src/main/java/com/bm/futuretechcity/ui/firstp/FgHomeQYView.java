/*
 * Shows enterprise entries in two places: a 3D image switcher built from the application's
 * list_qiye, and an auto-scrolling grid filled from a network request. On view creation, findId
 * configures the image loaders and builds one slide per list_qiye entry, and initData wires click
 * listeners, posts the request through fh and starts a one-second timer thread that scrolls the
 * grid through handlerHuaDong. A successful response is parsed into list and handed to handler on
 * the main thread, which gathers image URLs, pads the grid images to a multiple of three and
 * installs MyAdapter. GalleryWhetherStop then queues the carousel URLs for LoadImageTask through
 * mHandlerImagePost, and each finished download rebuilds the slides. Grid and slide clicks open
 * HomeQiYeMessageActivity with the entry's sourceId and articleId.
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
import com.bm.futuretechcity.img.ImageAdapterQiYeAdapter;
import com.bm.futuretechcity.img.Net;
import com.bm.futuretechcity.utils.ImgLoaderUtil;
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

/**
 * 该页面为首页的Fragment 的文字集团的页面
 * 主要是接受首页发过来的数据 在进行展示 
 */
public class FgHomeQYView extends Fragment implements AdapterView.OnItemClickListener {

	private View viewShow;

	private List<HomeQiYeMessage> list_qiye = new ArrayList<HomeQiYeMessage>();
	/**
	 * Shared client for the one POST that GetQiYE sends.
	 */
	public FinalHttp fh = new FinalHttp();
	public Gson mGson = new Gson();

	private Image3DSwitchView imageSwitchView;
	private List<String> list_image_msg = new ArrayList<String>();
	/**
	 * Rows of the last response handed to handler; list_image_msg, urls and list_img are rebuilt
	 * from it.
	 */
	List<QiYeModel> list_result;

	/**
	 * 文字集团 用于取图片 的对象  
	 */
	public static HashMap<String, Bitmap> imagesCache = new HashMap<String, Bitmap>();
	public static ImageAdapterQiYeAdapter imageAdapter;
	private int num = 0; //图片请求的位置
	List<String> urls = new ArrayList<String>(); //全部的图片URL
	/**
	 * Filled by the GalleryWhetherStop worker thread and drained, then cleared, by
	 * mHandlerImagePost case 1 on the handler's thread.
	 */
	List<String> url = new ArrayList<String>(); //待加载的图片URL
	
	private FinalBitmap fb;
	private List<GridView> listGridViews;// 定义页卡对象的List
	private List<List<List<QiYeModel>>> listImageIds;// 图片对象数组
	/**
	 * Rows of the last successful response, assigned in the network callback; both grid click
	 * paths index into it, and it stays null until a response with rows arrives.
	 */
	List<QiYeModel> list;
	int i;
	MyAdapter adapter;
	
	private int[] img_show = { R.drawable.ic_empty, R.drawable.ic_launcher,
			R.drawable.ic_stub, R.drawable.ic_empty, R.drawable.ic_empty,
			R.drawable.ic_stub, R.drawable.ic_stub, R.drawable.ic_launcher,
			R.drawable.ic_empty, R.drawable.ic_empty, R.drawable.ic_stub };

	/**
	 * Starts at -1 so the first timer message carries 0 in msg.obj.
	 */
	private int number = -1;// 定义一个数字为返回
	/**
	 * Volatile so the timer thread sees the write from onDestroyView on its next loop check.
	 */
	volatile boolean threadDisable = false;
	/**
	 * The timer loop runs only while it is the thread stored here, so starting a new timer in
	 * initData makes any earlier one exit at its next check.
	 */
	private volatile Thread scrollThread;

	private LoadingDialog loadShow;
	private GridView qiye_show ,show_gridview;
	public LayoutInflater mInflater;
	/**
	 * 图片加载类
	 */
	private ImageLoader imageLoader;

	// 3Dview
	Image3DView show_image_msg;

	private FutureApplication futureApplication;

	private List<String> list_img = new ArrayList<String>();

    /**
     * 该集合用于3DView 一样的图片显示
     */
	private List<DemoAdapter> ListSimpleAdapters;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// findId must run before initData, because initData registers listeners on imageSwitchView
		// and show_gridview, which findId looks up.
		viewShow = inflater.inflate(R.layout.home_view_qiye_text, null);

		// 初始化后台加载的图片
		findId();
		initData();
		return viewShow;
	}

	@Override
	public void onDestroyView() {
		// The timer may be mid-sleep, so it can still post one more tick before it sees this flag.
		threadDisable = true;
		super.onDestroyView();
	}

	/**
	 * 绑定控件
	 */
	private void findId() {
		// 未加载时显示的默认图片
		Bitmap image = BitmapFactory.decodeResource(
				this.getResources(), R.drawable.ic_stub);
		// Puts the placeholder in this class's static cache; the slide loop below falls back to
		// the same key in HomeActivity.imagesCache.
		imagesCache.put("background_non_load", image);
		
		futureApplication = (FutureApplication) getActivity()
				.getApplication();
		// Three loader threads, a disk cache in the app files directory, and 1024 * 1024 * 50 =
		// 52,428,800 bytes of disk cache.
		fb = FinalBitmap.create(getActivity());
		fb.configBitmapLoadThreadSize(3);
		fb.configDiskCachePath(getActivity().getApplicationContext()
				.getFilesDir().toString());
		fb.configDiskCacheSize(1024 * 1024 * 50);
		// 设置图片显示的大小，找不到地址，加载出错显示的图片
		fb.configLoadingImage(R.drawable.ic_stub);
		fb.configLoadfailImage(R.drawable.ic_error);
		
		/**
		 * 自动域展示区域
		 */
		show_gridview = (GridView) viewShow.findViewById(R.id.show_gridview);
		imageSwitchView = (Image3DSwitchView) viewShow
				.findViewById(R.id.image_switch_view);
		// fb is assigned again here, and MyAdapter.getView displays grid images through whatever
		// this assignment leaves in the field.
		fb = FinalBitmap.create(getActivity());
		// 设置图片显示的大小，找不到地址，加载出错显示的图片
		fb.configLoadingImage(R.drawable.ic_stub);
		fb.configLoadfailImage(R.drawable.ic_error);
		loadShow = new LoadingDialog(getActivity(), "正在加载……");

		// The ImageLoader singleton is initialised with defaults; mHandlerImagePost case 0 uses it
		// to load slide images by URL.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		mInflater = LayoutInflater.from(getActivity());

		// One slide per list_qiye entry, looked up by its carousel image URL; the slide's view id
		// is its index, and its listener captures that entry's model.
		for (int i = 0; i < futureApplication.list_qiye.size(); i++) {
			Bitmap image1 = HomeActivity. imagesCache.get(futureApplication.list_qiye.get(i)
					.getLunboImg());
			
			if (image1 == null) {
				image1 = HomeActivity.imagesCache
						.get("background_non_load");
			}
			View mPlayView = mInflater.inflate(R.layout.imagethree, null);
			Image3DView show_image_msg = (Image3DView) mPlayView
					.findViewById(R.id.show_image_msg);
			show_image_msg.setImageBitmap(image1);
			mPlayView.setId(i);
			QiYeModel qy = futureApplication.list_qiye.get(i);
			mPlayView.setOnClickListener(new btnListener(mPlayView, qy));
			// 加入3DView
			imageSwitchView.addView(mPlayView);

		}
		// swithPos is a field updated by the switch listener below, so when the view is rebuilt on
		// the same fragment instance, the last slide shown is restored.
		imageSwitchView.setCurrentImage(swithPos);
		imageSwitchView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		imageSwitchView
				.setOnImageSwitchListener(new Image3DSwitchView.OnImageSwitchListener() {

					@Override
					public void onImageSwitch(int currentImage) {
						swithPos = currentImage;

					}
				});

	}

	/**
	 * 在这里写加载数据的代码
	 */
	private void initData() {

		imageSwitchView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		imageSwitchView
				.setOnImageSwitchListener(new Image3DSwitchView.OnImageSwitchListener() {

					@Override
					public void onImageSwitch(int currentImage) {
						swithPos = currentImage;

					}
				});
		show_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid positions index into list, the parsed response rows; a padding cell shows,
				// and opens, the row its position wraps round to.
				Intent mIntent = new Intent(getActivity(),
						HomeQiYeMessageActivity.class);
				// Example: 4 rows are padded to 6 cells, so position 4 opens row 0 and position 5
				// opens row 1.
				mIntent.putExtra("sourceId", list.get(position % list.size()).sourceId);
				mIntent.putExtra("articleId", list.get(position % list.size()).articleId);
				getActivity().overridePendingTransition(
						R.anim.base_slide_right_in,
						R.anim.base_slide_remain);
				getActivity().startActivity(mIntent);
			}
		});

		// 调用后台服务
		GetQiYE();

		// Posts one tick per second to handlerHuaDong while threadDisable stays false and this is
		// the latest timer thread.
		// The scroll then runs on the thread that created the handler, not on this worker.
		threadDisable = false;
		scrollThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!threadDisable && Thread.currentThread() == scrollThread) {
					try {
						// An interruption is only logged; the loop goes on and still sends the
						// tick.
						Thread.sleep(1000);// 线程暂停1秒，单位毫秒
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Incremented before sending, so the ticks carry 0, 1, 2 and so on.
					number++;// 定义变量number在循环内自加１
					Message msg = new Message();
					msg.obj = number;
					handlerHuaDong.sendMessage(msg);

				}
			}
		});
		scrollThread.start();// 开启线程
	}
	/**
	 * Worked trace with 6 grid cells: the ticks move index to 2, 3, 4 and 5 with a smooth scroll
	 * each time; at 6 it resets to 1 without scrolling, and the next tick scrolls to 2. Before an
	 * adapter is set, getCount is 0, so every tick just resets index to 1.
	 */
	public int index = 1;
	public Handler handlerHuaDong = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 向后滚动
			index++;
			// 根据不同数字做一下变化。
			if (index >= show_gridview.getCount()) {
				index = 1;
			} else {
				show_gridview.smoothScrollToPosition(index);
			}

		};
	};

	/**
	 * 获取企业记忆
	 */
	private void GetQiYE() {
		// Only page 1 of type 1 is requested; later pages are never asked for.
		AjaxParams params = new AjaxParams();
		params.put("type", "1");
		params.put("page", "1"); // 页码
		fh.post("http://app.example:8089/WLC/mobi/home/CentralService/getCentralList.mobi", params,
				new AjaxCallBack() {

					@Override
					public void onLoading(long count, long current) {
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// On failure the dialog is closed and list keeps its earlier value, null
						// on a first load.
						loadShow.dismiss();
					}

					@Override
					public void onStart() {
						super.onStart();
						loadShow.show();
					}

					@Override
					public void onSuccess(Object response) {
						super.onSuccess(response);
						loadShow.dismiss();
						JSONObject jo;
						try {
							// If data is absent, optString yields an empty string and new
							// JSONObject throws JSONException, which is caught and logged. If rows
							// is empty, no message is sent and the grid is left as it was.
							jo = new JSONObject(response.toString());
							ResponseEntry entry = new ResponseEntry();
							entry.setRepCode(jo.optString("repCode"));
							entry.setRepMsg(jo.optString("repMsg"));

							JSONObject data = new JSONObject(jo
									.optString("data"));
							String json = data.optString("rows");
							if (!TextUtils.isEmpty(json)) {
								list = mGson.fromJson(json,
										new TypeToken<List<QiYeModel>>() {
										}.getType());
								Message msg = new Message();
								msg.what = 1;
								msg.obj = list;
								// Hands the parsed rows to handler, which changes the views on its
								// own thread.
								handler.sendMessage(msg);

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	// 定义显示的位置
	public int swithPos = 1;
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 1:
				// Each handled response replaces the lists' previous entries.
				list_result = (List<QiYeModel>) msg.obj;
				list_image_msg.clear();
				urls.clear();
				list_img.clear();

				// 收集返回的图片地址
				for (int i = 0; i < list_result.size(); i++) {
					// list_image_msg and list_img get each row's logo and urls gets its carousel
					// image; list_img then gets padding below.
					list_image_msg.add(list_result.get(i).logo);
					urls.add(list_result.get(i).lunboImg);
					list_img.add(list_result.get(i).logo);
				}
				// 判断后台是否加载完毕
				GalleryWhetherStop();

				// 补足图片数量为3的倍数
				int imgYu = list_result.size() % 3;
				// With 4 rows, imgYu is 1 and two carousel images are added, from rows 0 and 1,
				// for 6 cells. With one row, 1 % 1 is 0, so row 0 is added twice. With 5 rows,
				// imgYu is 2 and one image is added.
				if (imgYu == 1) {
					list_img.add(list_result.get(0).getLunboImg());
					list_img.add(list_result.get(1 % list_result.size()).getLunboImg());
				}
				if (imgYu == 2) {
					list_img.add(list_result.get(0).getLunboImg());
				}
			// A new adapter is made for each response; its count and items read list_img live.
			adapter = new MyAdapter(getActivity());
			show_gridview.setAdapter(adapter);
				break;

			default:
				break;
			}

		};
	};

	/**
	 * Message 0 refreshes the shared static imageAdapter; any exception from that is caught and
	 * printed.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
				case 0:
					imageAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	/**
	 * 定义详情点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Indexes list without wrapping, so pos must be below list.size().
		Log.i("GOLF", "第" + pos + "个被点击了");
		Intent mIntent = new Intent(getActivity(),
				HomeQiYeMessageActivity.class);
		mIntent.putExtra("sourceId", list.get(pos).sourceId);
		mIntent.putExtra("articleId", list.get(pos).articleId);
		getActivity().startActivity(mIntent);
	}

	
	/**
	 * 3D图片监听
	 */
	class btnListener implements View.OnClickListener {

		private View view;

		/**
		 * Captured per slide, so each slide opens its own enterprise whatever its position in the
		 * switcher.
		 */
		private QiYeModel model;

		private btnListener(View itemView, QiYeModel model) {
			view = itemView;
			this.model = model;
		}

		@Override
		public void onClick(View v) {
			Intent mIntent = new Intent(getActivity(),
					HomeQiYeMessageActivity.class);
			mIntent.putExtra("sourceId", model.sourceId);
			mIntent.putExtra("articleId", model.articleId);
			getActivity().startActivity(mIntent);
		}
	}

	/**
	 * 延时后将全部图片地址交给图片加载Handler
	 */
	private void GalleryWhetherStop() {

		// Waits one second on a worker thread, copies every carousel URL into url, then posts
		// message 1 so the loads start from the handler.
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					int i = num;
					Thread.sleep(1000);
					for (int j = 0; j < urls.size(); j++) {
						url.add(urls.get(j));
					}
					
						Message m = new Message();
						m.what = 1;
						mHandlerImagePost.sendMessage(m);

					
				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		};
		new Thread(runnable).start();// 开启线程
	}

	/**
	 * 新开线程加载网络图片
	 */
	class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
		}

		@Override
		protected Bitmap doInBackground(String... params) {

			Bitmap bitmap = null;
			try {
				String url = params[0];
				//判断本地是否已缓存
				boolean isExists = com.bm.futuretechcity.img.Files.compare(url);
				if (!isExists){
					Net net = new Net();
					// 下载资源
					byte[] data;
					data = net.downloadResource(getActivity(), url);
					// 解码
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					//加入到Map中
					imagesCache.put(url, bitmap);
					com.bm.futuretechcity.img.Files.saveImage(url, data);
				}else {
					//根据URL地址 读取文件
					byte[] data = com.bm.futuretechcity.img.Files.readImage(url);
					// 解码
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					//加入到Map中
					imagesCache.put(url, bitmap);
				}
				
				
				Message m = new Message();
				m.what = 0;
				 // Sent after every image that loads without an exception, so N images cause N
				 // rebuilds of the slides; a failed load jumps to the catch block and sends
				 // nothing.
				 mHandlerImagePost.sendMessage(m); 

			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}
	}

	private Handler mHandlerImagePost = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
				// Replaces the slides with one ImageLoader-backed slide per enterprise, then shows
				// slide 1.
				case 0:
					// 重新生成3DView中的图片
					mInflater = LayoutInflater.from(getActivity());
					imageSwitchView.removeAllViews();
					for (int i = 0; i < futureApplication.list_qiye.size(); i++) {
						View mPlayView = mInflater.inflate(
								R.layout.imagethree, null);
						Image3DView show_image_msg = (Image3DView) mPlayView
								.findViewById(R.id.show_image_msg);
						imageLoader.displayImage(
								futureApplication.list_qiye.get(i).lunboImg,
								show_image_msg,
								ImgLoaderUtil.getDisplayImageOptions());
						mPlayView.setOnClickListener(new btnListener(mPlayView, futureApplication.list_qiye.get(i)));
						// 加入3DView
						imageSwitchView.addView(mPlayView);
					}
					// Always resets to slide 1, whatever swithPos held.
					imageSwitchView.setCurrentImage(1);
					break;
				case 1:
					// 为每个待加载的地址启动加载任务
					for (int i = 0; i < url.size(); i++) {
						LoadImageTask task = new LoadImageTask();
						task.execute(url.get(i));
						Log.i("devlog", url.get(i));
					}
					// Clearing after scheduling stops a later batch from re-queuing these URLs.
					url.clear();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	  /**
     * Adapter
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;
 
        public MyAdapter(Context context) {
            //获取context中的LayoutInflater
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
 
        @Override
        public int getCount() {
            // Includes the padding cells, so the count is a multiple of three.
            return list_img.size();
        }
 
        @Override
        public Object getItem(int position) {
            return  list_img.get(position);
        }
 
        @Override
        public long getItemId(int position) {
            return position;
        }
 
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //根据context中获取的inflater实例化一个我们定义好的item布局文件
            View view = inflater.inflate(R.layout.item_zidong, null, false);
            ImageView img = (ImageView) view.findViewById(R.id.show_image);
        
			System.out.println("==============ponydddddddddddddddddd======"+list_img.get(position));
            // fb loads the URL in the background, showing ic_stub while loading and ic_error on
            // failure.
            fb.display(img, list_img.get(position));
  
            return view;
        }
    }

}
