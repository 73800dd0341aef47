/*
 * Shows the park profile: one request fetches text, a cover image and a video address, and the
 * video then plays in a SurfaceView through a MediaPlayer. Tapping the cover starts or resumes
 * playback, asking first when the connection is not Wi-Fi, and the button toggles pause and
 * resume. While the current player lives, a background thread moves the seek bar every 500 ms. The
 * receiver, registered in findId and unregistered in onDestroyView, pauses playback on a close
 * broadcast. The surface callback stops playback when the surface goes away and restarts from the
 * saved position when it comes back.
 */
package com.bm.futuretechcity.ui.firstp;

import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.utils.LoadingDialog;
import com.bm.futuretechcity.utils.NetManager;
import com.bm.futuretechcity.view.JustifyTextView;
import com.google.gson.Gson;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FgGaiKuangViewShow extends Fragment {
	private SurfaceView sv;
	private Button show_view_kongzhi;
	private SeekBar seekBar;
	private volatile MediaPlayer mediaPlayer;
	private final String TAG = "main";
	/**
	 * isPlaying keeps the seek bar thread running; it is volatile because onDestroyView and
	 * onError clear it while that thread reads it.
	 */
	private volatile boolean isPlaying;
	/**
	 * This is the position in ms saved by surfaceDestroyed; a value above 0 makes surfaceCreated
	 * restart playback at that point.
	 */
	private int currentPosition = 0; // 设置默认播放位置
	Dialog tips;
	NetManager nt;

	// 获取概况
	public FinalHttp fh = new FinalHttp();
	private LoadingDialog loadShow;
	public Gson mGson = new Gson();
	private JustifyTextView gaikuang_content;

	/**
	 * This field is static, so every instance shares one FinalBitmap, and findId reconfigures it
	 * each time it runs.
	 */
	private static FinalBitmap fb;

	private ImageView start_video;

	private View viewShow;

	/**
	 * remoteUrl is filled from the video field of the profile reply; while it is empty, tapping
	 * the cover only shows a toast.
	 */
	String remoteUrl = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// This pairs with the registration in findId; clearing isPlaying ends the seek bar loop
		// before the player is released.
		getActivity().unregisterReceiver(receiver);
		isPlaying = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewShow = inflater.inflate(R.layout.home_view_gaikuang_show, null);
		findId();
		nt=new NetManager(getActivity());
		initData();
		setListener();
		return viewShow;
	}

	private void findId() {
		fb = FinalBitmap.create(getActivity()); // 初始化FinalBitmap模块
		fb.configBitmapLoadThreadSize(3); // 设置线程
		// 设置下载的路径
		fb.configDiskCachePath(getActivity().getFilesDir().toString());
		// The disk cache holds 10 * 1024 * 1024 = 10,485,760 bytes under the app's files
		// directory.
		fb.configDiskCacheSize(10 * 1024 * 1024);
		// 如果图片还在下载中，或者下载失败，显示的默认图片
		fb.configLoadingImage(R.drawable.ic_stub);
		fb.configLoadfailImage(R.drawable.ic_error);
		IntentFilter filter = new IntentFilter();
		filter.addAction("gaikuang_msg");
		getActivity().registerReceiver(receiver, filter);

		sv = (SurfaceView) viewShow.findViewById(R.id.sv);
		seekBar = (SeekBar) viewShow.findViewById(R.id.seekBar);
		show_view_kongzhi = (Button) viewShow
				.findViewById(R.id.show_view_kongzhi);

		// This lets the surface callback stop the player and start it again as the surface is
		// destroyed and recreated.
		sv.getHolder().addCallback(callback);
		show_view_kongzhi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				start_video.setImageResource(R.drawable.video_bg_no_show);
				pause();
				start_video.setVisibility(View.VISIBLE);
			}
		});
		loadShow = new LoadingDialog(getActivity(), "正在加载……");
		gaikuang_content = (JustifyTextView) viewShow
				.findViewById(R.id.gaikuang_content);

		start_video = (ImageView) viewShow.findViewById(R.id.start_video);
		start_video.setVisibility(View.VISIBLE);
	}

	protected void pause() {
		// The button label holds the pause state: the label 继续 means paused, so the player resumes
		// and the label turns to 暂停; otherwise a playing player is paused and the label turns to
		// 继续.
		if (show_view_kongzhi.getText().toString().trim().equals("继续")) {
			show_view_kongzhi.setText("暂停");
			mediaPlayer.start();
		} else {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				show_view_kongzhi.setText("继续");
			}
		}
	}

	private void initData() {
		GetGaiKuang();
	}

	private void setListener() {
		start_video.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(remoteUrl)) {
					// An existing player is resumed in place; only when there is none is a new one
					// prepared, after checking Wi-Fi through NetManager.
					if (mediaPlayer != null) {
						mediaPlayer.start();
						show_view_kongzhi.setText("暂停");
						start_video.setVisibility(View.GONE);
					} else {
						if (nt.isOpenWifi()) {
							play(0);
							show_view_kongzhi.setText("暂停");
							start_video.setVisibility(View.GONE);
						} else {
							// When not on Wi-Fi, the dialog asks first, and its confirm button
							// runs the same three steps.
							showTips();
						}
					}
				}else{
					Toast.makeText(getActivity(), "视频地址不存在", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 获取概况
	 */
	private void GetGaiKuang() {
		AjaxParams params = new AjaxParams();
		// The request always asks for type 1, page 1; the data object in the reply carries
		// content, img and video.
		params.put("type", "1");
		params.put("page", "1");
		fh.post("http://api.example:8089/WLC/mobi/home/ParkProfileService/getProfile.mobi", params,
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
						System.out.println("====" + t.toString());
						try {
							JSONObject jo = new JSONObject(t.toString());
							ResponseEntry entry = new ResponseEntry();
							entry.setRepCode(jo.optString("repCode"));
							entry.setRepMsg(jo.optString("repMsg"));
							if (jo.optString("data") != null) {
								// When data is absent, optString yields an empty string, the
								// JSONObject constructor throws, and the catch leaves the view
								// without text or cover.
								JSONObject joData = new JSONObject(jo.optString("data"));
								String content = joData.optString("content");
								String img = joData.optString("img");
								remoteUrl = joData
										.optString("video");
								gaikuang_content.setText(content + "\n");
								// The cover image loads into start_video, which also serves as the
								// play button.
								fb.display(start_video, img);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 播放
	 */
	protected void play(final int msec) {
		try {
			// Any earlier player is released first, so play leaves only one player attached to the
			// surface.
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(remoteUrl);
			mediaPlayer.setDisplay(sv.getHolder());
			Log.i(TAG, "开始装载");
			// Preparation runs in the background; playback and the seek bar thread start only in
			// onPrepared.
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(final MediaPlayer mp) {
					Log.i(TAG, "装载完成");
					mediaPlayer.start();
					// seekTo follows start so that a restart after the surface is recreated
					// resumes at msec; for example, 42000 puts playback 42 s in.
					mediaPlayer.seekTo(msec);
					// The seek bar's range is the duration in ms, which matches the positions the
					// thread feeds it.
					seekBar.setMax(mediaPlayer.getDuration());
					new Thread() {
						public void run() {
							try {
								isPlaying = true;
								// The identity check ends this loop once play replaces the player
								// or the player is cleared, so an old thread stops instead of
								// following a newer player.
								while (isPlaying && mediaPlayer == mp) {
									int current = mediaPlayer
											.getCurrentPosition();
									seekBar.setProgress(current);
									sleep(500);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						};
					}.start();
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
				}
			});

			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Ends the polling loop, releases the failed player and shows the cover again,
					// so a tap can start a fresh player.
					isPlaying = false;
					mp.release();
					if (mediaPlayer == mp) {
						mediaPlayer = null;
					}
					start_video.setVisibility(View.VISIBLE);
					// Returning true marks the error as handled, so MediaPlayer does not also call
					// the completion listener.
					return true;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// A failure during setup, for example in setDataSource, releases the half-built player
			// so the next tap on the cover creates a fresh one.
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	private SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// SurfaceView销毁，停止播放，并记录当前播放位置
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				currentPosition = mediaPlayer.getCurrentPosition();
				mediaPlayer.stop();
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			if (currentPosition > 0) {
				// 创建SurfaceView，自动播放，并将播放位置设置为currentPosition
				play(currentPosition);
				// Resetting to 0 keeps a later recreation of the surface from replaying when no
				// playback happened in between.
				currentPosition = 0;
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			Log.i(TAG, "SurfaceHolder 大小被改变");
		}
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String gaikuang_msg = intent.getExtras().getString("video_msg");
			System.out.println("===test=" + gaikuang_msg);
			// Only the value close acts: it pauses an existing player and shows the cover, so a
			// tap on the cover resumes it.
			if (gaikuang_msg.equals("close")) {
				if (mediaPlayer != null) {
					mediaPlayer.pause();
					start_video.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	protected void showTips() {// 自定义对话框，提示当前非wifi播放
		tips = new Dialog(getActivity(), R.style.Dialog_image);
		tips.requestWindowFeature(Window.FEATURE_NO_TITLE);
		tips.setContentView(R.layout.atys_system_tip);
		WindowManager.LayoutParams params = tips.getWindow().getAttributes();
		TextView textView = (TextView) tips.findViewById(R.id.text_message);
		Button btn_queding = (Button) tips.findViewById(R.id.btn_queding);
		Button btn_quxiao = (Button) tips.findViewById(R.id.btn_quxiao);
		btn_queding.setText("确定");
		btn_quxiao.setText("取消");
		String htmlText = "当前未处于wifi连接中，确定播放？";
		textView.setText(Html.fromHtml(htmlText));
		// FILL gravity stretches the dialog window over the screen; the attributes read before
		// show are written back after it.
		tips.getWindow().setGravity(Gravity.FILL);
		tips.show();
		tips.getWindow().setAttributes(params);
		btn_queding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tips.dismiss();
				// Confirming starts playback from 0 off Wi-Fi, the same as the Wi-Fi branch of the
				// cover tap.
				play(0);
				show_view_kongzhi.setText("暂停");
				start_video.setVisibility(View.GONE);
			}
		});
		btn_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tips.dismiss();
			}
		});
	}
}
