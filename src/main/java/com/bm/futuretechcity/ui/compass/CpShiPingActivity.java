/*
 * Shows live video from networked cameras in two panes, each pairing a Player with its own
 * SurfaceView, camera label and tip text. Startup runs a chain: an HTTP request (action 55)
 * fetches the video server address, callBackSuccess logs in through ServiceManager, and
 * onLoginResult queries resources to fill the camera list and both labels. Tapping a pane starts a
 * live stream, after a confirmation dialog when not on wifi. The stream callback starts the player
 * and a RecvStreamThread, and a long press toggles a single-pane mode that enables snapshots. A
 * keepalive service is bound between onStart and onStop, and onDestroy stops streams, releases
 * players, stops the service and logs out.
 */
package com.bm.futuretechcity.ui.compass;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.VideoControlInfo;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.utils.LoadingDialog;
import com.bm.futuretechcity.utils.NetManager;
import com.bm.futuretechcity.utils.ScreenShot;
import com.bm.futuretechcity.utils.Tools;
import com.lanvitia.airimos.Player;
import com.lanvitia.airimos.listener.OnLoginListener;
import com.lanvitia.airimos.listener.OnQueryResourceListener;
import com.lanvitia.airimos.listener.OnStartLiveListener;
import com.lanvitia.airimos.manager.ServiceManager;
import com.lanvitia.airimos.obj.QueryCondition;
import com.lanvitia.airimos.obj.ResourceInfo;
import com.lanvitia.airimos.parameter.LoginParam;
import com.lanvitia.airimos.parameter.QueryResourceParam;
import com.lanvitia.airimos.parameter.StartLiveParam;
import com.lanvitia.airimos.service.KeepaliveService;
import com.lanvitia.airimos.thread.RecvStreamThread;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**园区影像
 */
public class CpShiPingActivity extends BaseActivity implements
		OnLoginListener,KeepaliveService.OnKeepaliveListener  {
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	TextView titleTv;
	PopupWindow pop;
	View v;
	LinearLayout layout_videoArea;
	TextView tv_sp1;
	TextView tv_sp2;
	SurfaceView sfv1;
	SurfaceView sfv2;
	Button btn_shot;
	/**
	 * Which pane (1 or 2) the camera picker popup writes its choice into; widgetClick sets it just
	 * before showing the popup.
	 */
	int type = 1;
	private TextView tv_tips1;
	private TextView tv_tips2;
	private RelativeLayout layout_video1;
	private RelativeLayout layout_video2;
	
	/**
	 * mPlayer works with sfv1, mRecvStreamThread, tv_sp1 and tv_tips1, and mPlayer2 with the
	 * matching "2" fields; the two sets never mix.
	 */
	private Player mPlayer;
	private Player mPlayer2;

	private KeepaliveService mService = null;
	/**
	 * Guards both ends of the binding: onStart binds only while false, and onStop unbinds only
	 * while true.
	 */
	private boolean mBound = false;
	/**
	 * Set only by onKeepaliveFailed; onStop reads it to decide whether to stop the service as well
	 * as unbind.
	 */
	private boolean mRequireLogout = false;  //是否需要关闭服务和解除程序保活
	
	/**
	 * Non-null once a stream has started on pane 1; the start callback and onDestroy test it to
	 * know whether a previous stream must be torn down.
	 */
	private RecvStreamThread mRecvStreamThread = null;
	private RecvStreamThread mRecvStreamThread2 = null;

	/**
	 * Code of the last online camera found by queryResource. While it is empty, taps on either
	 * pane show a tip instead of playing.
	 */
	private String resStr = "";
	/**
	 * Filled in query order; only the first four entries are offered in the picker popup.
	 */
	private List<String> cameras = new ArrayList<String>(); //查询到的可播放视频设备
	
	/**
	 * True while pane 1 fills the area alone; the snapshot button only captures from an expanded
	 * pane.
	 */
	boolean isExpand1 = false;   //video1全屏
	boolean isExpand2 = false;	 //video2全屏
	
	/**
	 * Becomes true only on a successful login, so onDestroy logs out only when a session exists.
	 */
	boolean isLogin = false;
	Dialog tips;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_atys_cp_shiping);
		initWidget();
	}

	@Override
	public void initWidget() {

		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("园区影像");
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.VISIBLE);
		
		tv_tips1 = (TextView) findViewById(R.id.tv_tips1);
		tv_tips2 = (TextView) findViewById(R.id.tv_tips2);

		layout_videoArea = (LinearLayout) findViewById(R.id.layout_videoArea);

		tv_sp1 = (TextView) findViewById(R.id.tv_sp1);
		tv_sp2 = (TextView) findViewById(R.id.tv_sp2);
		btn_shot = (Button) findViewById(R.id.btn_shot);
		sfv1 = (SurfaceView) findViewById(R.id.surface_view1);
		layout_video1 = (RelativeLayout) findViewById(R.id.layout_video1);
		layout_video2 = (RelativeLayout) findViewById(R.id.layout_video2);
				
		// Both surfaces share one callback class, which tells them apart by comparing the holder
		// it receives.
		sfv1.getHolder().addCallback(new surfaceCallback());

		sfv2 = (SurfaceView) findViewById(R.id.surface_view2);
		sfv2.getHolder().addCallback(new surfaceCallback());
		
		// Each Player is bound to its surface holder once, here, and every later stream start
		// reuses that binding.
		mPlayer = new Player();
		//SDK 初始化AV，参数为SurfaceHolder实例
		mPlayer.AVInitialize(sfv1.getHolder());
		
		mPlayer2 = new Player();
		//SDK 初始化AV，参数为SurfaceHolder实例
		mPlayer2.AVInitialize(sfv2.getHolder());
		
		onListener( );
		// Starts the address → login → resource query chain; the panes stay unplayable until that
		// chain sets resStr.
		getData(true);
		
		sfv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Playback starts only when a camera is known and this pane is not already
				// playing; off wifi, showNetTips(1) asks before playing.
				if (!TextUtils.isEmpty(resStr)) {
					if (!mPlayer.AVIsPlaying()) {
						if (new NetManager(CpShiPingActivity.this).isOpenWifi()) {
							showVideo();
						} else {
							showNetTips(1);
						}
					}
				}else{
					showTips("未查询到视频资源",100);
				}
			}
		});
		
		sfv1.setOnLongClickListener(new View.OnLongClickListener() {
		    
		    public boolean onLongClick(View arg0) {
				// The toggle works only while the pane is playing: it hides pane 2's layout and
				// surface and shows the snapshot button, or restores both. Returning false leaves
				// the long press unconsumed.
				if (mPlayer.AVIsPlaying()) {
					if (isExpand1) {
						layout_video2.setVisibility(View.VISIBLE);
						sfv2.setVisibility(View.VISIBLE);
						isExpand1=false;
						btn_shot.setVisibility(View.GONE);
					} else {
						layout_video2.setVisibility(View.GONE);
						sfv2.setVisibility(View.GONE);
						btn_shot.setVisibility(View.VISIBLE);
						isExpand1=true;
					}
				}
		        return false;
		    }
		});
		
		sfv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!TextUtils.isEmpty(resStr)) {
					if (!mPlayer2.AVIsPlaying()) {
						if (new NetManager(CpShiPingActivity.this).isOpenWifi()) {
							showVideo2();
						} else {
							showNetTips(2);
								}
					}
				}else{
					showTips("未查询到视频资源",100);
				}

			}
		});

		sfv2.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				// Mirror of pane 1's long press: it hides or restores pane 1 and flips isExpand2.
				if (mPlayer2.AVIsPlaying()) {
					if (isExpand2) {
						layout_video1.setVisibility(View.VISIBLE);
						sfv1.setVisibility(View.VISIBLE);
						btn_shot.setVisibility(View.GONE);
						isExpand2=false;
					} else {
						layout_video1.setVisibility(View.GONE);
						sfv1.setVisibility(View.GONE);
						btn_shot.setVisibility(View.VISIBLE);
						isExpand2=true;
					}
				}
				return false;
			}
		});
		
	}
	
	/**
	 * On connection the service is started with this activity as its keepalive listener, which is
	 * how onKeepaliveFailed can close the screen.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

    	public void onServiceConnected(ComponentName className, IBinder service) {
        	@SuppressWarnings("static-access")
            KeepaliveService.KeepaliveBinder binder = (KeepaliveService.KeepaliveBinder)service;
            mService = binder.getService();
            mService.start(CpShiPingActivity.this);
            mBound = true;

        }

        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };
   
	/**
	 * 停止视频1的播放
	 */
	private void stopVideo(){
		// Order: end the server-side session, interrupt the receiving thread, then stop local
		// playback. The thread reference is left set here.
		ServiceManager.stopLive(mPlayer.getPlaySession(),null);
		if(mRecvStreamThread != null){
			mRecvStreamThread.interrupt();    //中断mRecvStreamThread视频流接收线程
		}
		
		//SDK 停止视频
		mPlayer.AVStopPlay();
	}
	
	/**
	 * 停止视频2的播放
	 */
	private void stopVideo2(){
		ServiceManager.stopLive(mPlayer2.getPlaySession(),null);
		if(mRecvStreamThread2 != null){
			mRecvStreamThread2.interrupt();    //中断mRecvStreamThread2视频流接收线程
		}
		
		//SDK 停止视频
		mPlayer2.AVStopPlay();
	}

	/**
	 * 发起视频1的实况播放
	 */
	private void showVideo(){
		//显示该视频通道
		tv_tips1.setText("loading....");
		
		//实现 OnStartLiveListener回调接口
		try{
			// On a non-zero errorCode only the error text is shown and the player is untouched. On
			// success the session is stored, any earlier receive thread and playback are stopped,
			// and then playback starts with a fresh RecvStreamThread feeding the player from that
			// session.
			OnStartLiveListener listener = new OnStartLiveListener() {
			
			
				@Override
				public  void onStartLiveResult(long errorCode,String errorDesc, String playSession)  {
					if (errorCode != 0) {
						tv_tips1.setText("播放失败：" + errorDesc);
						return;
					}
					mPlayer.setPlaySession(playSession);    //设置播放session
					
					if(mRecvStreamThread != null){
						mPlayer.AVStopPlay();  //停止播放
						mRecvStreamThread.interrupt(); //中断接收线程
						mRecvStreamThread = null;
						
						
					}
					mPlayer.AVStartPlay(); //启动播放
					mRecvStreamThread = new RecvStreamThread(mPlayer, playSession); //创建线程接收网络视频流，进行解码和播放
					mRecvStreamThread.start(); //启动线程
					tv_tips1.setText("");
				}
			};
			StartLiveParam p = new StartLiveParam();
			// The camera code is read from the label text, i.e. whatever the resource query or the
			// picker last put there.
			p.setCameraCode(tv_sp1.getText().toString());     
			// Stream settings are fixed: secondary stream, bitrate 512, 25 fps and resolution
			// setting 2, passed as given.
			p.setUseSecondStream(true);   //true:使用辅码流, false:不使用辅码流
			p.setBitrate(512);
			p.setFramerate(25);   //指定视频传输的帧率
			p.setResolution(2);   //分辨率设置
			ServiceManager.startLive(p,listener);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same flow as showVideo, but for pane 2 with mPlayer2, mRecvStreamThread2, tv_sp2 and
	 * tv_tips2.
	 */
	private void showVideo2(){
		//显示该视频通道
		tv_tips2.setText("loading....");
		try{
		//实现 OnStartLiveListener回调接口
		OnStartLiveListener listener = new OnStartLiveListener() {
		
		
			@Override
			public  void onStartLiveResult(long errorCode,String errorDesc, String playSession)  {
				if (errorCode != 0) {
					tv_tips2.setText("播放失败：" + errorDesc);
					return;
				}
				mPlayer2.setPlaySession(playSession);    //设置播放session
				
				if(mRecvStreamThread2 != null){
					mPlayer2.AVStopPlay();  //停止播放
					mRecvStreamThread2.interrupt(); //中断接收线程
					mRecvStreamThread2 = null;
				}
				mPlayer2.AVStartPlay(); //启动播放
				mRecvStreamThread2 = new RecvStreamThread(mPlayer2, playSession); //创建线程接收网络视频流，进行解码和播放
				mRecvStreamThread2.start(); //启动线程
				tv_tips2.setText("");
			}
		};
		StartLiveParam p = new StartLiveParam();
		p.setCameraCode(tv_sp2.getText().toString());     
		p.setUseSecondStream(true);   //true:使用辅码流, false:不使用辅码流
		p.setBitrate(512);
		p.setFramerate(25);   //指定视频传输的帧率
		p.setResolution(2);   //分辨率设置
		
		//SDK 发起取流和播放
		ServiceManager.startLive(p,listener);
		
		}catch (Exception e) {
					e.printStackTrace();
			}
		
	}
	private void queryResource(){
		QueryResourceParam params = new QueryResourceParam("","",new QueryCondition(0,30,true));
		OnQueryResourceListener listener = new OnQueryResourceListener(){

				@Override
				public void onQueryResourceResult(long errorCode,
						String errorDesc, List<ResourceInfo> resList) {
					// Every resource is logged as code, name, type, subtype and online flag. Each
					// online entry of type 1001 is appended to cameras and becomes resStr, and it
					// overwrites both labels. For example, online cameras A then B give cameras =
					// [A, B], and both panes are labelled B. A null list changes nothing.
					if(resList != null)
					{
						StringBuffer strBuf = new StringBuffer();
						int size = resList.size();
						for(int i = 0; i < size; i++) {
							strBuf.append(resList.get(i).getResCode() + ",");
							strBuf.append(resList.get(i).getResName() + ",");
							strBuf.append(resList.get(i).getResType() + ",");
							strBuf.append(resList.get(i).getResSubType() + ",");
							strBuf.append(resList.get(i).getIsOnline() + "\n");
							
							if(resList.get(i).getResType()  == 1001  && resList.get(i).getIsOnline()) { //查询到一个可以播放的视频设备
								resStr = resList.get(i).getResCode();
								cameras.add(resStr);
								tv_sp1.setText(resStr);
								tv_sp2.setText(resStr);
								tv_tips1.setText("点击播放" + resStr);
								tv_tips2.setText("点击播放" + resStr);
							}
						}	
						Log.d(TAG, strBuf.toString());
					}
				}
		};
		ServiceManager.queryResource(params, listener);
	}

	
	/**
	 * Without a network this shows a tip and closes the screen. Otherwise it shows mdialog, which
	 * onLoginResult dismisses, and logs in with this activity as the listener.
	 */
	private void loginServer(String server,int port,String name,String pwd){
		// 手动登录视频服务器
		if(!new NetManager(getApplication().getBaseContext()).isOpenNetwork()){
			showTips("网络未连接，无法登录视频服务器",100);
			finish();
		}else{
			mdialog = new LoadingDialog(this, "正在登录视频服务器...");
			mdialog.show();
			LoginParam params = new LoginParam();
			params.setServer(server);
			params.setPort(port);
			params.setUserName(name);
			params.setPassword(pwd);
			ServiceManager.login(params,CpShiPingActivity.this);
		}
	}
	/**     OnLoginListener回调接口    **/
	@Override
	public void onLoginResult(long errorCode,String errorDesc) {
		//登录视频服务器的结果
		if( errorCode == 0) {
			// The dialog is dismissed on both outcomes. Only success sets isLogin and moves on to
			// the resource query.
			if (mdialog.isShowing()) {
				mdialog.dismiss();
			}
			isLogin = true;
			Toast.makeText(CpShiPingActivity.this, "视频服务器登录成功！", Toast.LENGTH_SHORT).show();
			
	        queryResource();    //查询所有视频资源
		}else{
			if (mdialog.isShowing()) {
				mdialog.dismiss();
			}
			Toast.makeText(CpShiPingActivity.this, "登录失败!", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * This activity is the click listener for these views, and widgetClick switches on their ids.
	 */
	private void onListener() {
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		btn_shot.setOnClickListener(this);
		tv_sp1.setOnClickListener(this);
		tv_sp2.setOnClickListener(this);

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			this.finish();
			break;
		case R.id.rightLayout:
			Tools.goIntent(this, MainActivity.class);
			break;
		case R.id.tv_sp1:
			// Recording the target pane first means a picker choice is written to tv_sp1.
			type = 1;
			// 获取PopupWindow的唯一实例
			getPopupWindowInstance();
			int[] location = new int[2];
			tv_sp1.getLocationOnScreen(location);
			// The popup's y position is the label's screen y minus the popup height, so it is
			// placed above the label.
			pop.showAtLocation(tv_sp1, Gravity.TOP, location[0], location[1]
					- pop.getHeight());
			break;
		case R.id.tv_sp2:
			type = 2;
			// 获取PopupWindow的唯一实例
			getPopupWindowInstance();
			int[] lc = new int[2];
			tv_sp2.getLocationOnScreen(lc);
			pop.showAtLocation(tv_sp2, Gravity.TOP, lc[0], lc[1]
					- pop.getHeight());
			break;
		case R.id.btn_shot:
			// Snapshots go to a wlc folder under external storage, named by the current time as
			// yyyyMMddHHmmss.jpg. Pane 1 is checked first, and a pane must be playing and expanded
			// to be captured. On a non-null path, the path is shown and the file is passed to
			// ScreenShot.updateImgPath.
			String sdcardPathDir = Environment.getExternalStorageDirectory()
					.getPath() + "/wlc/";
			// 创建文件夹
			File file = new File(sdcardPathDir);
			if (!file.exists())
				file.mkdir();
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			String name = sDateFormat.format(new Date());
			if (mPlayer != null && mPlayer.AVIsPlaying()&&isExpand1) {
				String path = mPlayer.snatch(sdcardPathDir + name + ".jpg");
				if (path != null) {
					Toast.makeText(this, path, Toast.LENGTH_SHORT).show();
					File f = new File(path);
					ScreenShot.updateImgPath(this, f);
				}
			} else if (mPlayer2 != null && mPlayer2.AVIsPlaying() && isExpand2) {
				String path = mPlayer2.snatch(sdcardPathDir + name + ".jpg");
				if (path != null) {
					Toast.makeText(this, path, Toast.LENGTH_SHORT).show();
					File f = new File(path);
					ScreenShot.updateImgPath(this, f);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Only the first call inflates the popup; later calls just dismiss the existing one. The item
	 * texts therefore reflect cameras as it was at the first open.
	 */
	private void getPopupWindowInstance() {
		if (pop != null) {
			pop.dismiss();
		} else {
			initPopuptWindow();
		}
	}

	private void initPopuptWindow() {
		v = LayoutInflater.from(this).inflate(R.layout.popup_item, null, false);
		TextView tv1 = (TextView) v.findViewById(R.id.tv_p1);
		TextView tv2 = (TextView) v.findViewById(R.id.tv_p2);
		TextView tv3 = (TextView) v.findViewById(R.id.tv_p3);
		TextView tv4 = (TextView) v.findViewById(R.id.tv_p4);
		pop = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Item i shows cameras[i] when it exists and is hidden otherwise. For example, two cameras
		// leave tv1 and tv2 visible and tv3 and tv4 gone.
		TextView[] items = { tv1, tv2, tv3, tv4 };
		for (int i = 0; i < items.length; i++) { //列出查询到的视频设备
			items[i].setText(i < cameras.size() ? cameras.get(i) : "");
			items[i].setVisibility(i < cameras.size() ? View.VISIBLE : View.GONE);
		}
		// Tapping the popup's root view, outside the items, just closes it.
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (pop.isShowing()) {
					pop.dismiss();
				}
			}
		});
		// Each item closes the popup and copies its text into the label of the pane chosen by
		// type. This only changes what the next start of that pane plays, not a stream already
		// running.
		tv1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (pop.isShowing()) {
					pop.dismiss();
				}
				if (type == 1) {
					tv_sp1.setText(tv1.getText().toString());
				} else {
					tv_sp2.setText(tv1.getText().toString());
				}
			}
		});
		tv2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (pop.isShowing()) {
					pop.dismiss();
				}
				if (type == 1) {
					tv_sp1.setText(tv2.getText().toString());
				} else {
					tv_sp2.setText(tv2.getText().toString());
				}
			}
		});
		tv3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (pop.isShowing()) {
					pop.dismiss();
				}
				if (type == 1) {
					tv_sp1.setText(tv3.getText().toString());
				} else {
					tv_sp2.setText(tv3.getText().toString());
				}

			}
		});
		tv4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (pop.isShowing()) {
					pop.dismiss();
				}
				if (type == 1) {
					tv_sp1.setText(tv4.getText().toString());
				} else {
					tv_sp2.setText(tv4.getText().toString());
				}
			}
		});

	}

	@Override
	protected void onStart(){
        // The service is started before binding, so it keeps running after unbinding. mBound takes
        // the result of bindService.
        if(!mBound){
            Intent intent = new Intent(this,KeepaliveService.class);
            startService(intent);
            mBound = bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
        super.onStart();
    }

    @Override
    protected void onStop(){
        // Unbinding alone leaves the service running; it is stopped here only after a keepalive
        // failure, and otherwise in onDestroy.
        if(mBound){
            unbindService(mConnection);
            mBound = false;
            if(mRequireLogout){ 	//若程序处于需要关闭的状态(已注销)，则停止服务
                Intent serviceIntent = new Intent(this, KeepaliveService.class);
                stopService(serviceIntent);
            }
        }
        super.onStop();

    }

    @Override
    protected void onDestroy(){
		// A stream is stopped only if one was started, but each existing player is finalized
		// either way.
		if (mPlayer != null) {
			if (mRecvStreamThread != null) {
				stopVideo();
			}
			//SDK 关闭视频，销毁播放资源
			mPlayer.AVFinalize();
		}
		if (mPlayer2!=null) {
			if (mRecvStreamThread2 != null) {
				stopVideo2();
			}
			mPlayer2.AVFinalize();
		}
		stopService(new Intent(this, KeepaliveService.class));
		if(isLogin){
			ServiceManager.logout(null);
		}
		super.onDestroy();
	}

    /**
	 * 实现KeepaliveService 程序保活回调接口OnKeepaliveListener
     * 程序保活失败时关闭当前界面
     */
    @Override
    public void onKeepaliveFailed(){
    	// The flag is set before finish so the onStop that follows also stops the service.
    	mRequireLogout = true;
    	finish();
    	
    }
    
    /**
     * Action id 55 ties this request to the cases in callBackSuccess and callBackAllFailure.
     * isShow and the message control the loading indicator passed to httpPost.
     */
    private void getData(final boolean isShow) {
		AjaxParams params = new AjaxParams();
		httpPost("http://app.example:8089/WLC/mobi/ConstantService/videoMonitor.mobi", params,
				55, isShow, "正在获取视频服务器地址...");

	}
    @Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 55:
			// The data is parsed as VideoControlInfo, and login proceeds only if the URL is
			// non-empty and not the literal "null". Integer.parseInt throws NumberFormatException
			// if the port is not numeric.
			if(entry.getData()!=null&&!TextUtils.isEmpty(entry.getData())&&!TextUtils.isEmpty(entry.getData())){
				VideoControlInfo model=mGson.fromJson(entry.getData(), VideoControlInfo.class);
				if(!(TextUtils.isEmpty(model.getVideoUrl())||"null".equals(model.getVideoUrl()))){
					loginServer(model.getVideoUrl(),Integer.parseInt(model.getVideoPort()),model.getVideoUser(),model.getVideoPwd());
				}else{
					showTips("视频服务器信息不存在！",100);
				}
			}
			break;
		default:
			break;
		}

	}
    @Override
	protected void callBackAllFailure(String strMsg, int actionId) {
		super.callBackAllFailure(strMsg, actionId);
		switch (actionId) {
		case 55:
			// Any failure of the address request is shown as a tip with the message passed to the
			// callback.
			showTips(strMsg,0);
			break;
		default:
			break;
		}
	}
    /** 
	 * 非wifi网络播放提醒界面
	 */
	protected void showNetTips(final int position) {

		// position selects the pane that confirm starts: 1 calls showVideo, 2 calls showVideo2,
		// and any other value only closes the dialog.
		tips = new Dialog(this, R.style.Dialog_image);
		tips.requestWindowFeature(Window.FEATURE_NO_TITLE);
		tips.setContentView(R.layout.atys_system_tip);
		LayoutParams params = tips.getWindow().getAttributes();

		TextView textView = (TextView) tips.findViewById(R.id.text_message);
		Button btn_queding = (Button) tips.findViewById(R.id.btn_queding);
		Button btn_quxiao = (Button) tips.findViewById(R.id.btn_quxiao);
		btn_queding.setText("确定");
		btn_quxiao.setText("取消");

		String htmlText = "当前未处于wifi连接中，确定播放？";
		textView.setText(Html.fromHtml(htmlText));

		tips.getWindow().setGravity(Gravity.CENTER);
		tips.show();
		// The window attributes read before show() are written back after it.
		tips.getWindow().setAttributes(params);

		btn_queding.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tips.dismiss();
				switch (position) {
				case 1:
					showVideo();
					break;
				case 2:
					showVideo2();
					break;
				default:
					break;
				}
			}
		});

		btn_quxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tips.dismiss();
			}
		});
	}
    /** 
     * 视频机surface状态监听类
     */
	class surfaceCallback implements SurfaceHolder.Callback
	{
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.d(TAG, "===== surfaceCreated =====");
		}

	    @Override
	    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	        Log.d(TAG, "===== surfaceChanged =====");
	        
	        // Comparing the holder identity routes the new size to the player drawing on that
	        // surface.
	        if (mPlayer != null && holder == sfv1.getHolder()){
		        mPlayer.changeDisplaySize(width, height);
	        }
	        
            if (mPlayer2!=null && holder == sfv2.getHolder()) {
        		mPlayer2.changeDisplaySize(width, height);
			}
        }
	    
	    @Override
		public void surfaceDestroyed(SurfaceHolder arg0) {
			Log.d(TAG,"===== surfaceDestroyed =====");
		}	
		  
	}
}
