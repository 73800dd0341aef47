/*
 * Fetches the list of facility types from the server, then downloads each type's image one at a
 * time and feeds them into a 3D carousel. Selecting a carousel item shows that item's text or
 * content image below it, and tapping opens the detail screen. The HTTP callback parses the rows
 * into list_peitao and starts the first download thread. mHandler then stores each decoded bitmap,
 * pushes the array to the carousel and starts the next download. pos_number, shared by the handler
 * and the runnable, advances one image at a time, and list_peitao must be set before any
 * selection, click or download reads it.
 */
package com.bm.futuretechcity.ui.firstp;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.PeiTaoModel;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.image3d.Carousel;
import com.bm.futuretechcity.image3d.CarouselAdapter;
import com.bm.futuretechcity.utils.ImgLoaderUtil;
import com.bm.futuretechcity.utils.LoadingDialog;
import com.bm.futuretechcity.view.JustifyTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.InputStream;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：首页配套界面
 * 
 */

public class FgPeiTaoView extends Fragment {

	public FinalHttp fh = new FinalHttp();// 实例化
	public Gson mGson = new Gson();
	private View viewShow;
	private ImageView mImageView;
	private Button mButton;
	private ImageLoader imageLoader;
	private LayoutInflater inflaterShow;
	private int number = -1;
	private List<PeiTaoModel> list_peitao;
	private LoadingDialog loadShow;
	private Carousel carousel;
	private ImageView show_change_image;
	private JustifyTextView show_change_name;
	/**
	 * Sized to the item count when the list arrives; each slot stays null until its own download
	 * message comes back.
	 */
	private Bitmap[] bitmapArray;
	private int posImage;
	/**
	 * Index of the image being downloaded. The worker thread reads it, and the main thread
	 * increments it only after that worker's message, so one worker reads it at a time.
	 */
	private int pos_number;
	private static final int MSG_SUCCESS = 0, MSG_FAILURE = 1;
	private Thread mThread;
	/**
	 * Holds the facilityTypeId of the most recently selected item, not a list position.
	 */
	private int pos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewShow = inflater.inflate(R.layout.home_view_peitao, null);
		findId();
		initData();
		setListener();
		return viewShow;
	}

	private void findId() {
		loadShow = new LoadingDialog(getActivity(), "正在加载……");
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		inflaterShow = LayoutInflater.from(getActivity());
		show_change_name = (JustifyTextView) viewShow
				.findViewById(R.id.show_change_name);
		show_change_image = (ImageView) viewShow
				.findViewById(R.id.show_change_image);
		// Both content views stay hidden until the first selection decides which one applies.
		show_change_name.setVisibility(View.GONE);
		show_change_image.setVisibility(View.GONE);
		carousel = (Carousel) viewShow.findViewById(R.id.carousel);

		carousel.setOnItemClickListener(new CarouselAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(CarouselAdapter<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						HomePeiTaoMsgActivity.class);
				// Sends the type id of the last selected item as a string, for example 7 becomes
				// "7"; the clicked position argument is not used.
				intent.putExtra("facilityTypeId", pos + "");
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.base_slide_right_in, R.anim.base_slide_remain);

			}
		});
		carousel.setOnItemSelectedListener(new CarouselAdapter.OnItemSelectedListener() {
			@Override
			public void onItemSelected(CarouselAdapter<?> parent, View view,
					int position, long id) {
				PeiTaoModel peiTaoModel = list_peitao.get(position);
				pos = peiTaoModel.facilityTypeId;
				// A contentType of 1 shows the text content; any other value shows the contentImg
				// picture instead.
				if (peiTaoModel.contentType == 1) {
					show_change_name.setVisibility(View.VISIBLE);
					show_change_image.setVisibility(View.GONE);
					show_change_name.setText(peiTaoModel.content + "\n");
				} else {
					show_change_name.setVisibility(View.GONE);
					show_change_image.setVisibility(View.VISIBLE);
					imageLoader.displayImage(peiTaoModel.contentImg,
							show_change_image,
							ImgLoaderUtil.getDisplayImageOptions());
				}
			}

			@Override
			public void onNothingSelected(CarouselAdapter<?> parent) {
			}
		});
	}

	private void initData() {
		GetPeiTao();
	}

	private void setListener() {

	}

	private void GetPeiTao() {
		AjaxParams params = new AjaxParams();
		// Posts with no parameters; the loading dialog is shown on start and dismissed on either
		// success or failure.
		fh.post(
				"http://api.service.example:8089/WLC/mobi/home/FacilityTypeService/queryList.mobi",
				params, new AjaxCallBack() {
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
						System.out.println("=====:" + t.toString());
						JSONObject jo = null;
						try {
							// The reply is parsed in two levels: the outer object, then its data
							// string, from which rows is read; a JSONException at either level is
							// printed and nothing else changes.
							jo = new JSONObject(t.toString());
							ResponseEntry re = new ResponseEntry();
							re.setRepCode(jo.optString("repCode"));
							re.setRepMsg(jo.optString("repMsg"));
							String data = jo.optString("data");
							jo = new JSONObject(data);
							String list = jo.optString("rows");
							// An empty or missing rows value leaves list_peitao as it was and
							// starts no download.
							if (!TextUtils.isEmpty(list)) {
								list_peitao = mGson
										.fromJson(
												list,
												new TypeToken<List<PeiTaoModel>>() {
												}.getType());
								System.out.println("===list的大小是：=="
										+ list_peitao.size());
								bitmapArray = new Bitmap[list_peitao.size()];
								// Starts at most one thread: once mThread is set, later passes
								// skip it, and the remaining images are fetched by mHandler
								// chaining one download after another.
								for (int i = 0; i < list_peitao.size(); i++) {
									if (mThread == null) {
										mThread = new Thread(runnable);
										mThread.start();
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	// 每张图片下载成功后放入轮播，再开始下载下一张
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SUCCESS:
				// Fills the slot for the image just fetched, re-sends the whole array, and selects
				// index 1 after every image.
				bitmapArray[pos_number] = (Bitmap) msg.obj;
				carousel.setBitmaps(bitmapArray);
				carousel.setSelection(1);
				pos_number++;
				// With 3 items, after images 0, 1 and 2 pos_number becomes 3, and 3 <= 2 fails, so
				// the chain stops.
				if (pos_number <= list_peitao.size() - 1) {
					mThread = new Thread(runnable);
					mThread.start();
				}
				break;
			case MSG_FAILURE:
				// A failure starts no new thread, so items after the failed one keep null slots.
				break;
			}
		}

	};

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Bitmap bitmap;
			HttpClient client = new DefaultHttpClient();
			// Runs off the main thread and fetches the typeImg of the item at pos_number.
			HttpGet get = new HttpGet(list_peitao.get(pos_number).typeImg);
			HttpResponse response;
			try {
				response = client.execute(get);
				InputStream in = response.getEntity().getContent();
				try {
					// decodeStream returns null for bytes it cannot decode, and that null is then
					// sent as a success.
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				mHandler.obtainMessage(MSG_FAILURE).sendToTarget();
				return;
			} finally {
				// Runs on both paths; on error the failure message is sent before the return, and
				// this shutdown still follows.
				client.getConnectionManager().shutdown();
			}
			mHandler.obtainMessage(MSG_SUCCESS, bitmap).sendToTarget();
		}
	};

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj must be an Integer; a value equal to the list size resets number to -1
			// instead of moving the carousel.
			int posNum = (Integer) msg.obj;
			System.out.println("=========list_peitao.size():"
					+ list_peitao.size());
			if (posNum == list_peitao.size()) {
				number = -1;
			} else {
				System.out.println("=====" + posNum);
				carousel.setSelection(posNum);
			}

		}
	};

}
