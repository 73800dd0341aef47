/*
 * Shows a full-screen live camera feed and keeps a keepalive service running while it is visible.
 * initWidget creates a Player on the surface and shows a loading dialog. It then asks
 * ServiceManager.startLive for the camera code from the "resStr" extra. On a zero error code, the
 * listener stores the play session, starts playback and starts a RecvStreamThread to feed the
 * player. onStart starts and binds KeepaliveService, whose failure callback finishes the activity.
 * onDestroy stops the stream, finalizes the player, stops the service and logs out.
 */
package com.bm.futuretechcity.ui.compass;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.utils.LoadingDialog;
import com.bm.futuretechcity.utils.ScreenShot;
import com.lanvitia.airimos.Player;
import com.lanvitia.airimos.listener.OnStartLiveListener;
import com.lanvitia.airimos.manager.ServiceManager;
import com.lanvitia.airimos.parameter.StartLiveParam;
import com.lanvitia.airimos.service.KeepaliveService;
import com.lanvitia.airimos.thread.RecvStreamThread;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CpShiPingFullActivity extends BaseActivity implements
		KeepaliveService.OnKeepaliveListener {
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	TextView titleTv;
	SurfaceView sfv1;
	Button btn_shot;
	/**
	 * mService is set when the binding connects. mBound is true from then until onStop or a
	 * disconnect. mRequireLogout is set only by onKeepaliveFailed and is read in onStop.
	 */
	private KeepaliveService mService = null;
	private boolean mBound = false;
	private boolean mRequireLogout = false;
	private Player mPlayer;
	/**
	 * Non-null once a live stream has started; onDestroy uses that as the sign that stopVideo is
	 * needed.
	 */
	private RecvStreamThread mRecvStreamThread = null;
	String resStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_atys_cp_shiping_full);
		initWidget();
	}

	@Override
	public void initWidget() {
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("园区影像");
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.GONE);
		btn_shot = (Button) findViewById(R.id.btn_shot);

		// getStringExtra returns null when the extra is absent, and that value becomes the camera
		// code sent by showVideo.
		resStr = getIntent().getStringExtra("resStr");
		sfv1 = (SurfaceView) findViewById(R.id.surface_view1);
		// The callback is registered before mPlayer is created, which is why surfaceChanged checks
		// it for null.
		sfv1.getHolder().addCallback(new surfaceCallback());

		mPlayer = new Player();
		// The player is bound to the surface holder before showVideo, so the start callback can
		// begin playback on it.
		mPlayer.AVInitialize(sfv1.getHolder());
		mdialog = new LoadingDialog(this, "视频准备中，请稍后...");
		showVideo();
		onListener();
	}

	class surfaceCallback implements SurfaceHolder.Callback {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.d(TAG, "===== surfaceCreated =====");
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			Log.d(TAG, "===== surfaceChanged =====");
			if (mPlayer != null) {
				mPlayer.changeDisplaySize(width, height);
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder arg0) {

			Log.d(TAG, "===== surfaceDestroyed =====");
		}
	}

	private void stopVideo() { // 停止视频
		// Order: end the live session using the player's session, stop the receiving thread, then
		// stop local playback.
		ServiceManager.stopLive(mPlayer.getPlaySession(), null);

		/* 停止接收视频流线程 */
		if (mRecvStreamThread != null) {
			mRecvStreamThread.interrupt();
		}

		// 停止音视频播放
		mPlayer.AVStopPlay();
	}

	/* 以下为开始视频播放 */
	private void showVideo() {
		mdialog.show();
		try {
			OnStartLiveListener listener = new OnStartLiveListener() {
				/* 回调接口，开启播放视频 */
				public void onStartLiveResult(long errCode, String msg,
						final String playSession) {

					// A nonzero code means failure: the dialog is closed and the message is shown,
					// and no thread is started.
					if (errCode != 0) {
						mdialog.dismiss();
						Toast.makeText(CpShiPingFullActivity.this, "播放失败：" + msg, Toast.LENGTH_LONG).show();
						return;
					}
					mPlayer.setPlaySession(playSession);
					// Stops any earlier playback and thread before starting new ones, so only one
					// thread feeds the player.
					if (mRecvStreamThread != null) {
						mPlayer.AVStopPlay();
						mRecvStreamThread.interrupt();
						mRecvStreamThread = null;
					}
					mPlayer.AVStartPlay();
					/* 启动接收视频流线程 */
					mRecvStreamThread = new RecvStreamThread(mPlayer,
							playSession);
					mRecvStreamThread.start();
					if (mdialog.isShowing()) {
						mdialog.dismiss();
					}
				}

			};

			StartLiveParam p = new StartLiveParam();

			p.setCameraCode(resStr); // 设置摄像机监控点编号

			p.setUseSecondStream(true); // 设置是否使用第二码流
			p.setBitrate(512); // 设置码率
			p.setFramerate(25); // 设置帧率
			p.setResolution(2); // 设置分辨率

			// The result arrives through the listener. Exceptions thrown while building or sending
			// the request are only printed.
			ServiceManager.startLive(p, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onListener() {
		leftLayout.setOnClickListener(this);
		btn_shot.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			finish();
			break;
		case R.id.btn_shot:
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			// The 14-digit pattern makes one name per second, so two shots in the same second
			// share a file name.
			String name = sDateFormat.format(new Date());
			ScreenShot.shoot(CpShiPingFullActivity.this, name + ".jpg");
			break;
		}
	}

	@Override
	protected void onStart() {
		// Binding happens only when not already bound.
		if (!mBound) {
			Intent intent = new Intent(CpShiPingFullActivity.this,
					KeepaliveService.class);
			// Started as well as bound, so unbinding in onStop does not end the service by itself.
			// It is stopped there after a keepalive failure, and in onDestroy.
			this.startService(intent);
			this.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
		}

		super.onStart();
	}

	@Override
	protected void onStop() {
		if (mBound) {
			unbindService(mConnection);
			mBound = false;
			// After a keepalive failure, the started service is stopped here as well as unbound.
			if (mRequireLogout) {
				Intent serviceIntent = new Intent(this, KeepaliveService.class);
				this.stopService(serviceIntent);
			}
		}

		super.onStop();
	}

	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Bound to KeepaliveService; start keepalive with this activity as listener
			KeepaliveService.KeepaliveBinder binder = (KeepaliveService.KeepaliveBinder) service;
			mService = binder.getService();
			// Passing this activity makes onKeepaliveFailed the receiver of keepalive failures.
			mService.start(CpShiPingFullActivity.this);
			mBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			mBound = false;
		}
	};

	@Override
	protected void onDestroy() {
		if (mPlayer != null) {
			// stopVideo runs only if a stream thread was started; AVFinalize runs whenever the
			// player exists.
			if (mRecvStreamThread != null) {
				stopVideo();
			}
			mPlayer.AVFinalize();
		}
		// On every destroy the service is stopped and ServiceManager logs out, whatever
		// mRequireLogout holds.
		stopService(new Intent(this, KeepaliveService.class));
		ServiceManager.logout(null);
		super.onDestroy();
	}

	@Override
	public void onKeepaliveFailed() {
		// The flag is set before finish so that onStop, which runs before onDestroy, also stops
		// the service.
		mRequireLogout = true;
		Toast.makeText(this, "保活失败，已退出", Toast.LENGTH_LONG).show();
		finish();

	}

}
