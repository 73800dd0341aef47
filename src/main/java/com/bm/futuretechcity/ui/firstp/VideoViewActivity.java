/*
 * Plays the videoUrl of a FengCaiModel, passed under "imageMsg", on a SurfaceView, starting on its
 * own one second after creation. play builds a fresh MediaPlayer and shows a loading dialog until
 * it is prepared. It then starts a worker thread that every 500 ms sets the seek bar and sends the
 * position to handler, which writes the elapsed time. The surface callback saves the position when
 * the surface goes away and resumes from it when the surface returns. Playback end or an error
 * closes the activity after one second.
 */
package com.bm.futuretechcity.ui.firstp;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.FengCaiModel;
import com.bm.futuretechcity.utils.LoadingDialog;

public class VideoViewActivity extends Activity {

	private final String TAG = "main";
	/**
	 * Milliseconds saved when the surface is destroyed during playback; 0 means nothing to resume.
	 */
	private int currentPosition = 0;
	private SurfaceView sv;
	private MediaPlayer mediaPlayer;
	private SeekBar seekBar;
	private Button btn_play_pause;
	private ImageView show_video;

	private FengCaiModel fengCaiModel;
	LoadingDialog mdialog;// 加载中显示的框
	private LinearLayout left_back;

	private TextView show_one, show_two;// 显示视频播放的时间

	/**
	 * Loop flag for the polling thread; onDestroy, stop and replay clear it to end the loop.
	 */
	private boolean isPlaying;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_view);
		fengCaiModel = (FengCaiModel) getIntent().getSerializableExtra(
				"imageMsg");
		show_one = (TextView) this.findViewById(R.id.show_one_msg);
		show_two = (TextView) this.findViewById(R.id.show_two_msg);
		show_one.setText("00:00");
		show_two.setText("00:00");
		left_back = (LinearLayout) this.findViewById(R.id.left_back);
		seekBar = (SeekBar) this.findViewById(R.id.seekBar);
		sv = (SurfaceView) this.findViewById(R.id.sv);
		btn_play_pause = (Button) this.findViewById(R.id.btn_play_pause);
		show_video = (ImageView) this.findViewById(R.id.show_video);

		btn_play_pause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pause();
			}
		});

		left_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				VideoViewActivity.this.finish();
			}
		});

		sv.getHolder().addCallback(callback);// 回调接口
		seekBar.setOnSeekBarChangeListener(change);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				play(0);
				btn_play_pause
						.setBackgroundResource(R.drawable.widget_pause_button_default);
			}
		}, 1000);

		// Tapping the cover image restarts from 0 with a new player and hides the image.
		show_video.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				play(0);
				show_video.setVisibility(View.GONE);
			}
		});

	}

	private SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {

		// SurfaceHolder 被销毁
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.i(TAG, "SurfaceHolder 被销毁");
			// 销毁SurfaceHolder的时候记录当前的播放位置并停止播放
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				currentPosition = mediaPlayer.getCurrentPosition();
				mediaPlayer.stop();
			}
		}

		// SurfaceHolder 被修改
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			Log.i(TAG, "SurfaceHolder 大小被改变");
		}

		// SurfaceHolder 被创建
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.i(TAG, "SurfaceHolder 被创建");
			if (currentPosition > 0) {
				// 创建SurfaceHolder的时候，如果存在上次播放的位置，则按照上次播放位置进行播放
				play(currentPosition);
				// Cleared so that a later surface creation does not seek back again.
				currentPosition = 0;
			}
		}
	};

	protected void stop() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			isPlaying = false;
		}
	}

	protected void play(final int msec) {
		try {
			// The old player is released first so only one player exists at a time.
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置音频文件类型
			mediaPlayer.setDataSource(fengCaiModel.videoUrl);
			mediaPlayer.setDisplay(sv.getHolder());
			Log.i(TAG, "开始装载");
			// Any earlier dialog is closed before a new one replaces the field, so none is left on
			// screen.
			if (mdialog != null && mdialog.isShowing()) {
				mdialog.dismiss();
			}
			mdialog = new LoadingDialog(VideoViewActivity.this, "正在加载视频...");
			mdialog.show();
			// Returns at once; onPrepared below runs when the source is ready.
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					Log.i(TAG, "装载完成");
					if (mdialog.isShowing()) {
						mdialog.dismiss();
					}
					mediaPlayer.start();
					// Seeks to the requested position after start; e.g. after a surface loss at
					// 42000 ms, playback resumes there.
					mediaPlayer.seekTo(msec);
					// Max equals the duration in milliseconds, so progress values are positions
					// the seek listener can pass straight to seekTo.
					seekBar.setMax(mediaPlayer.getDuration());
					new Thread() {
						@SuppressWarnings("unused")
						public void run() {
							try {
								isPlaying = true;
								while (isPlaying) {
									// 更新进度条
									int current = mediaPlayer
											.getCurrentPosition();
									seekBar.setProgress(current);
									sleep(500);

									// The position travels to handler, so the time label is set by
									// the handler rather than by this worker thread.
									Message msg = new Message();
									msg.what = 1;
									msg.obj = current;

									handler.sendMessage(msg);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}.start();
					show_two.setText(duration2Time(mediaPlayer.getDuration()));// 显示视频播放时间

				}
			});

			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					new Handler().postDelayed(new Runnable() {
						public void run() {
							VideoViewActivity.this.finish();
						}

					}, 1000);

				}
			});

			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					if (mdialog.isShowing()) {
						mdialog.dismiss();
					}
					Toast.makeText(VideoViewActivity.this, "该视频无法播放", 100)
							.show();

					new Handler().postDelayed(new Runnable() {
						public void run() {
							VideoViewActivity.this.finish();
						}

					}, 1000);
					// Returning false makes the player also call the completion listener, which
					// schedules another finish.
					return false;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			if (mdialog != null && mdialog.isShowing()) {
				mdialog.dismiss();
			}
			Toast.makeText(VideoViewActivity.this, "该视频无法播放",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		// The polling loop is stopped before the player it reads is released.
		isPlaying = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * While playing, this only seeks to the start; otherwise a new player starts from 0.
	 */
	protected void replay() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.seekTo(0);
			Toast.makeText(this, "重新播放", Toast.LENGTH_SHORT).show();
			return;
		}
		isPlaying = false;
		play(0);
	}

	public void pause() {
		System.out.println("ddddddddddddddddddddddddddddddd");
		// The button's label is the state: "继续" means paused, so a tap resumes; any other label
		// pauses a playing player.
		if (btn_play_pause.getText().toString().trim().equals("继续")) {
			btn_play_pause.setText("暂停");
			mediaPlayer.start();
			btn_play_pause
					.setBackgroundResource(R.drawable.widget_pause_button_default);
		} else {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				btn_play_pause.setText("继续");
				btn_play_pause
						.setBackgroundResource(R.drawable.widget_play_button_default);
			}
		}

	}

	// ========拖动条=========
	private SeekBar.OnSeekBarChangeListener change = new SeekBar.OnSeekBarChangeListener() {
		@Override
		/**
		 * 停止拖动时
		 */
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Progress is already in milliseconds; seeks apply only while playing.
			int progress = seekBar.getProgress();
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.seekTo(progress);
			}
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		/**
		 * 进度改变后的相应事件(包括代码和用户拖动的情况)
		 */
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
		}
	};

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int number = (Integer) msg.obj;
			System.out.println("====" + number);
			show_one.setText(duration2Time(number));
		}

	};

	/**
	 * e.g. 125000 ms gives 2 min 5 s, "02:05"; minutes are not capped, so 3725000 ms gives
	 * "62:05".
	 */
	private String duration2Time(int duration) {
		int min = (duration / 1000) / 60;
		int sec = (duration / 1000) % 60;
		return resetTime(min) + ":" + resetTime(sec);
	}

	private String resetTime(int time) {
		// Pads values below 10 with a leading zero, so 7 becomes "07".
		return time < 10 ? (0 + "") + time : time + "";
	}
}
