/*
 * Shows one shuttle-bus line on an AMap map: the line passed in the launching Intent fills the
 * bottom panel, a station request (action 50) returns the stops, and those stops drive both a
 * route search from first to last stop and a vertical strip of station views. A background thread
 * posts a tick to the Handler about once a second, and every fifth tick asks for the bus's live
 * position (action 54). The answer is reverse-geocoded so the camera and a marker can move there.
 * The count of these polls, cishi_num, also decides when the bottom panel and the strip step on to
 * the next station. The map callbacks, the HTTP callbacks and the Handler all run on the main
 * thread and share the station lists, cishi_num and show_jingwei.
 */
package com.bm.futuretechcity.ui.trafic;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.BanCheListModel;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.ShowBanCheMessage;
import com.bm.futuretechcity.bean.XianLuModel;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.utils.AMapUtil;
import com.bm.futuretechcity.utils.AnimationUtilTool;
import com.bm.futuretechcity.utils.ToastUtil;
import com.bm.futuretechcity.view.TextViewVertical;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班车线路页面
 */
@SuppressLint("HandlerLeak")
public class TraBanCheLineActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener,View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener, 
AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, PoiSearch.OnPoiSearchListener,RouteSearch.OnRouteSearchListener{

	private TextView titleTv;//标题Text

	private GeocodeSearch geocoderSearch;
	private String addressName;

	// 显示地图需要的变量
	private MapView mapView;// 地图控件
	private AMap aMap;// 地图对象
	/**
	 * Stop flag for the tick thread; both the back button and onDestroy set it, and the loop
	 * checks it after each one-second sleep.
	 */
	private boolean threadDisable = false;
	/**
	 * Moved to the bus's reverse-geocoded position in onRegeocodeSearched.
	 */
	private Marker regeoMarker;//逆地址编码使用
	private Marker geoMarker;//地理编码使用
	private RouteSearch routeSearch;
	private DriveRouteResult driveRouteResult;
	private ProgressDialog progDialog = null;// 搜索时进度条
	/**
	 * Passed unchanged as the driving mode of every DriveRouteQuery built in searchRouteResult.
	 */
	private int drivingMode = 0;// 驾车模式
	private int routeType = 1;// 1代表route，2代表busroute，3代表walkroute
	private LatLonPoint start_msg,end_msg;

	private LinearLayout leftLayout;//返回按钮
	private TextView bottom_line,bottom_fangxiang,bottom_fache_time,bottom_chepai,bottom_daozhan,bottom_daozhan_time;
	private Button banche_phone;
	/**
	 * Waypoints for the route search, one per station whose coordinate string is non-empty, in
	 * station order; this includes the first and last stations.
	 */
	private List<LatLonPoint> list_latLatLonPoints = new ArrayList<LatLonPoint>();
	/**
	 * One entry per station, including stations with no coordinate; both strip builders make one
	 * view per entry.
	 */
	private List<ShowBanCheMessage> list_showBanCheMessages = new ArrayList<ShowBanCheMessage>();
	//班车实时数据获取次数
	private int cishi_num = 0;
	/**
	 * Station list from the action 50 response; it stays null until Handler message 1 arrives,
	 * which is why the tick branch checks it for null.
	 */
	private List<XianLuModel> list_xianlu_msg;
	private LinearLayout rightLayout,mGallery;
	private LayoutInflater mInflater;
	/**
	 * Latest live bus position, set before the reverse geocode is sent and read again when its
	 * result comes back.
	 */
	LatLonPoint show_jingwei;
	/**
	 * Line details from the "msg_chuan" Intent extra; its id keys both the station request and
	 * every live-position request.
	 */
	BanCheListModel bancheMsg;
	public ArrayAdapter<String> aAdapter;

	/**
	 * mapView.onCreate runs before init(), so the map exists when getMap() is called. The geocoder
	 * is created before initWidget(), which starts the requests and the tick thread.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tra_ban_che_line);
		MapsInitializer.sdcardDir =getSdCacheDir(this);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		init();
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		initWidget();
	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// The null guard keeps the two markers and the map listeners from being added twice if
		// init() is called again.
		if (aMap == null) {
			aMap = mapView.getMap();
			geoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory
							.defaultMarker(240.0f)));
			regeoMarker = aMap
					.addMarker(new MarkerOptions()
							.anchor(0.5f, 0.5f)
							.icon(BitmapDescriptorFactory
									.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
			registerListener();
		}
		// Unlike the markers, a new RouteSearch is built on every call, outside the guard.
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
	}
	//线路站点信息
	private void GetData(boolean isShow, String busId) {
		// Action id 50 sends the reply to the station branch of callBackSuccess, and a failure to
		// the toast in callBackAllFailure.
		AjaxParams params = new AjaxParams();
		params.put("busId", busId);
		this.httpPost("http://bus.example:8089/app/mobi/traffic/MobiBusAction/getStations2.mobi?",
				params, 50, isShow, "正在获取...");
	}
	
	/**
	 * Action id 54 sends the reply to the live-position branch. index is the running poll count,
	 * cishi_num, not a station position.
	 */
	private void GetBanCheDongData(boolean isShow, String busId,int index) {
		try {
			AjaxParams params = new AjaxParams();
			params.put("busId", busId);
			params.put("index", index+ "");
			params.put("gprsId", "3");
			this.httpPost("http://bus.example:8089/app/mobi/traffic/MobiBusAction/getDynamicStation2.mobi?",
					params, 54, isShow, "正在获取...");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 *  请求成功
	 */
	@Override
	protected void callBackSuccess(ResponseEntry resEntry, int actionId) {
		super.callBackSuccess(resEntry, actionId);
		// Both branches skip null or empty data. Station data goes to the Handler; position data
		// goes to the reverse geocoder.
		switch (actionId) {
		case 50://线路数据信息
			 if (resEntry.getData() != null) {
					JSONObject mData = new JSONObject();
					System.out.println(mData);
					String jsondata = resEntry.getData();
					if(!TextUtils.isEmpty(jsondata))
					{
						// An empty array gives a size of zero and only shows a toast, so Handler
						// message 1, and with it the strip and the route, never happens.
						List<XianLuModel> list = mGson.fromJson(jsondata, new TypeToken<List<XianLuModel>>(){}.getType());
						if(list.size() > 0){
							// Message 1 carries the parsed list. The Handler reads element 0
							// without a check, and the size test just above makes that read valid.
							Message msg = new Message();
							msg.obj = list;
							msg.what = 1;
							handler.sendMessage(msg);
						}else{
							ToastUtil.show(this, "班车信息不存在");
						}
					}
				}
			break;
		case 54://班车实时信息数据
			if (resEntry.getData() != null) {
				JSONObject mData = new JSONObject();
				System.out.println(mData);
				String jsondata = resEntry.getData();
				if(!TextUtils.isEmpty(jsondata))
				{
					try {
						// "zuobiao" is read as "a,b". Part 1 becomes the first LatLonPoint
						// argument (latitude) and part 0 the second (longitude), so "X,Y" yields
						// LatLonPoint(Y, X).
						JSONObject jsondata_2 = new JSONObject(jsondata);
						String strNews = jsondata_2.optString("zuobiao");
						System.out.println("此时的经纬度："+strNews);
						show_jingwei = ChangeData(Double.valueOf(strNews.split(",")[1]),Double.valueOf(strNews.split(",")[0]));
						getAddress(show_jingwei);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 请求错误
	 */
	@Override
	protected void callBackAllFailure(String strMsg, int actionId) {
		super.callBackAllFailure(strMsg, actionId);
		// Only station-request failures are shown to the user; live-position failures pass
		// silently here.
		switch (actionId) {
		case 50:
			ToastUtil.show(this, strMsg);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Forward-geocodes a place name; its result only sets addressName in onGeocodeSearched.
	 */
	public void getLatlon(String name) {
		
		GeocodeQuery query = new GeocodeQuery(name, "010");// 第一个参数表示地址，第二个参数表示查询城市
		geocoderSearch.getFromLocationNameAsyn(query);// 异步地理编码请求

	}

	/**
	 * 逆地理编码请求
	 */
	public void getAddress(final LatLonPoint latLonPoint) {
		// Asks for the address within 200 m of the point, in the AMap coordinate system; the
		// answer comes back in onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		geocoderSearch.getFromLocationAsyn(query);// 异步逆地理编码请求
	}

	/**
	 * 地理编码查询回调
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// Code 0 is success. 27 and 32 map to the network-error and key-error messages, and any
		// other code is appended to the generic error text.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
						+ address.getFormatAddress();

			} else {
				ToastUtil.show(this, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.show(this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(this, R.string.error_key);
		} else {
			ToastUtil.show(this, getString(R.string.error_other) + rCode);
		}
	}

	/**
	 * 逆地理编码查询回调
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// The camera and marker are moved only when an address string comes back. A failed reverse
		// geocode therefore leaves the marker at the previous position, even though show_jingwei
		// has changed.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				addressName = result.getRegeocodeAddress().getFormatAddress()+ "附近";
				// Uses show_jingwei rather than a point from the result, so the marker sits on the
				// raw reported position.
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						AMapUtil.convertToLatLng(show_jingwei), 15));
				regeoMarker.setPosition(AMapUtil.convertToLatLng(show_jingwei));
			} else {
				ToastUtil.show(this, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.show(this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(this, R.string.error_key);
		} else {
			ToastUtil.show(this, getString(R.string.error_other) + rCode);
		}

	}

	@Override
	public void onInfoWindowClick(Marker arg0) {
	}

	@Override
	public View getInfoContents(Marker arg0) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker arg0) {
		return null;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Toggles the info window on every tap; the return value of false does not consume the
		// event.
		if (marker.isInfoWindowShown()) {
			marker.hideInfoWindow();
		} else {
			marker.showInfoWindow();
		}
		return false;
	}

	@Override
	public void onMapClick(LatLng arg0) {
	}

	/**
	 * 注册监听
	 */
	private void registerListener() {
		aMap.setOnMapClickListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
	}

	/**
	 * 显示进度条
	 */
	private void showProgressDialog() {
		// One dialog is reused across searches; only its first call creates it.
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在搜索");
		progDialog.show();
	}

	/**
	 * 隐藏进度条
	 */
	private void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/**
	 * 开始搜索路径规划方案
	 */
	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
		// The dialog shown here is dismissed only in onDriveRouteSearched, so each call must be
		// answered by that callback.
		showProgressDialog();
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				startPoint, endPoint);//起点终点
		// Passes the whole waypoint list, start and end stations included, with no avoid areas and
		// an empty avoid-road string.
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
				fromAndTo, drivingMode, list_latLatLonPoints, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
		routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
	}

	@Override
	public void onPoiSearched(PoiResult arg0, int arg1) {
	}

	/**
	 * 驾车路线查询回调方法
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
		// Dismissed before any result check, so the spinner closes on errors too.
		dissmissProgressDialog();
		if (errorCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				// Only the first returned path is drawn; the overlay's remove, add and zoom
				// methods are called in that order.
				driveRouteResult = result;
				DrivePath drivePath = driveRouteResult.getPaths()
						.get(0);
				DrivingRouteOverlayShow drivingRouteOverlay = new DrivingRouteOverlayShow(this,
						aMap, drivePath, driveRouteResult.getStartPos(),
						driveRouteResult.getTargetPos());
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay.addToMap();
				drivingRouteOverlay.zoomToSpan();
			} else {
				ToastUtil.show(TraBanCheLineActivity.this, R.string.no_result);
			}
		} else if (errorCode == 27) {
			ToastUtil.show(TraBanCheLineActivity.this, R.string.error_network);
		} else if (errorCode == 32) {
			ToastUtil.show(TraBanCheLineActivity.this, R.string.error_key);
		} else {
			ToastUtil.show(TraBanCheLineActivity.this,
					getString(R.string.error_other) + errorCode);
		}
	}

	/**
	 * 公交路线查询回调方法
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult result, int errorCode) {
	}

	/**
	 * 步行路线查询回调方法
	 */
	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
	}
	
	/**
	 * Returns "<external storage>/amapsdk/offlineMap/" and creates both folders if needed. It
	 * returns an empty string when external storage is not mounted.
	 */
	public String getSdCacheDir(Context context) {

		File base, out, dir = null;
		String outPath = "";// 输出路径
		final String OFFLINE_FILE_NAME = "offlineMap";
		final String AMAP_SDK_ROOT_DIR_NAME = "amapsdk";
		String state = null;

		state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			dir = Environment.getExternalStorageDirectory();

			base = new File(dir, AMAP_SDK_ROOT_DIR_NAME);
			if (!base.exists()) {
				base.mkdir();
			}

			out = new File(base, OFFLINE_FILE_NAME);
			if (!out.exists()) {
				out.mkdir();
			}

			outPath = out + "/";
		}

		return outPath;
	}

	/**
	 * Requires the "msg_chuan" extra: bancheMsg is dereferenced with no null check. Each of its
	 * fields is copied to the panel only when it is non-empty, so empty fields keep the layout's
	 * text.
	 */
	@Override
	public void initWidget() {
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.VISIBLE);
		
		//底部获取信息
		bottom_line = (TextView) findViewById(R.id.bottom_line);
		bottom_fangxiang = (TextView) findViewById(R.id.bottom_fangxiang);
		bottom_fache_time = (TextView) findViewById(R.id.bottom_fache_time);
		bottom_chepai = (TextView) findViewById(R.id.bottom_chepai);
		bottom_daozhan = (TextView) findViewById(R.id.bottom_daozhan);
		bottom_daozhan_time = (TextView) findViewById(R.id.bottom_daozhan_time);
		banche_phone = (Button) findViewById(R.id.banche_phone);
		
		mInflater = LayoutInflater.from(this);
		mGallery = (LinearLayout) findViewById(R.id.id_gallery);
		
		leftLayout = (LinearLayout)findViewById(R.id.leftLayout);
		bancheMsg = (BanCheListModel) getIntent().getSerializableExtra("msg_chuan");
		if(!TextUtils.isEmpty(bancheMsg.getName())){
			bottom_line.setText(bancheMsg.getName());
		}
		if(!TextUtils.isEmpty(bancheMsg.getBanche_rout())){
			bottom_fangxiang.setText(bancheMsg.getBanche_rout());
		}
		if(!TextUtils.isEmpty(bancheMsg.getBanche_fangxiang())){
			bottom_fache_time.setText("发车："+bancheMsg.getBanche_fangxiang());
		}
		if(!TextUtils.isEmpty(bancheMsg.getBanche_line())){
			bottom_chepai.setText(bancheMsg.getBanche_line());
		}
		if(!TextUtils.isEmpty(bancheMsg.getBanche_num())){
			banche_phone.setText("紧急电话："+bancheMsg.getBanche_num());
		}
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("班车线路");
		// The station request goes out before the tick thread starts. Ticks that come before the
		// stations arrive see an empty list and send no request, but they still raise cishi_num.
		GetData(true,bancheMsg.getBanche_id());
		thread.start();
		
		leftLayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				// Sets the stop flag before finish() so the tick thread ends within about one more
				// second.
				threadDisable = true;
				finish();
			}
		});
		
		rightLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the main screen with a slide-in animation and leaves this screen open on
				// the back stack.
				startActivity(new Intent(TraBanCheLineActivity.this,MainActivity.class));
				AnimationUtilTool.setLayout(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
		});
	}

	@Override
	public void widgetClick(View v) {

	}
	
	/**
	 * Arguments are passed straight through as latitude, then longitude. Callers split "lng,lat"
	 * strings and pass part 1 first.
	 */
	public static LatLonPoint ChangeData(Double pos1,Double pos2){
		return new LatLonPoint(pos1,pos2);
	}
	
	/**
	 * 每秒计时，定期获取班车实时位置
	 */
	Thread thread = new Thread(new Runnable() {
		
		@Override
		public void run() {
			// Posts message 2 after each one-second sleep until the flag is set; an interrupt is
			// only logged and the loop goes on.
			while (!threadDisable) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Raised on this background thread and read by the Handler on the main thread when
				// message 2 is handled.
				num++;
				handler.sendEmptyMessage(2);
			}
		}
	});
	
	/**
	 * Runs on the main thread. Message 1 builds the station data, the route and the strip; message
	 * 2 is the per-second tick.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The bottom panel starts with station 0's next time and its estimated minutes.
				list_xianlu_msg = (List<XianLuModel>) msg.obj;
				if(!TextUtils.isEmpty(list_xianlu_msg.get(0).getNextTime())){
					bottom_daozhan.setText(list_xianlu_msg.get(0).getNextTime());
				}
				if(!TextUtils.isEmpty(list_xianlu_msg.get(0).getEstimatedTime3())){
					bottom_daozhan_time.setText(list_xianlu_msg.get(0).getEstimatedTime3()+"分钟");
				}
				// Each station is appended to both lists. A station with an empty coordinate is
				// still shown in the strip but adds no waypoint.
				for(int i=0;i<list_xianlu_msg.size();i++){
					ShowBanCheMessage showBanCheMessage = new ShowBanCheMessage();
					showBanCheMessage.setStation_name(list_xianlu_msg.get(i).getStartStation());
					list_showBanCheMessages.add(showBanCheMessage);
					String jw = list_xianlu_msg.get(i).getCoord1();
					if(!TextUtils.isEmpty(jw)){
						list_latLatLonPoints.add(ChangeData(Double.valueOf(jw.split(",")[1]),Double.valueOf(jw.split(",")[0])));
					}
				}
				
				//以首末站坐标规划地图路线
				String startJW = list_xianlu_msg.get(0).getCoord1();
				String endJW = list_xianlu_msg.get(list_xianlu_msg.size()-1).getCoord1();
				// A route is planned only when both the first and last stations have coordinates;
				// otherwise the map shows no route.
				if(!TextUtils.isEmpty(startJW) && !TextUtils.isEmpty(endJW)){
					searchRouteResult(ChangeData(Double.valueOf(startJW.split(",")[1]),Double.valueOf(startJW.split(",")[0])), ChangeData(Double.valueOf(endJW.split(",")[1]),Double.valueOf(endJW.split(",")[0])));
				}
				
				// Row 0 hides its leading connector and uses the start background. The last row
				// hides its trailing connector, uses the end background and shows "终". With a
				// single station, row 0 is also the last row, so the end styling wins.
				for(int i=0;i<list_showBanCheMessages.size();i++){
					View view = mInflater.inflate(R.layout.tra_item_line, mGallery, false);
					Button show_one = (Button) view.findViewById(R.id.show_one);
					Button show_two = (Button) view.findViewById(R.id.show_two);
					TextView show_choice = (TextView) view.findViewById(R.id.show_choice);
					TextViewVertical test =(TextViewVertical)view.findViewById(R.id.test);
					test.setText(list_showBanCheMessages.get(i).getStation_name()+"");
					show_choice.setBackgroundResource(R.drawable.quan_no);
					if(i ==0){
						test.setText(list_showBanCheMessages.get(i).getStation_name());
						show_one.setVisibility(View.INVISIBLE);
						show_choice.setBackgroundResource(R.drawable.station_start_bg);
					}else{
						show_one.setVisibility(View.VISIBLE);
					}
					if(i == list_showBanCheMessages.size()-1){
						test.setText(list_showBanCheMessages.get(list_showBanCheMessages.size()-1).getStation_name());
						show_two.setVisibility(View.INVISIBLE);
						show_choice.setBackgroundResource(R.drawable.end_bg);
						show_choice.setText("终");
					}else{
						show_two.setVisibility(View.VISIBLE);
					}
					mGallery.addView(view);
				}
				break;
			case 2:
				int total_num = 0;
				// Caps live requests at five per station minus four; for example, 4 stations give
				// 16, so indexes 0 to 15 are requested. With no stations yet it is -4, and no
				// request is sent.
				total_num = (list_showBanCheMessages.size()*5-4);
				// True on about every fifth tick, so roughly one poll every five seconds. The
				// first comes when num reaches 5, with index 0.
				if(num%5 ==0){
					if(cishi_num<total_num){
						//发送网络请求
						GetBanCheDongData(true,bancheMsg.getBanche_id(),cishi_num);
					}
					// Counts every fifth tick, whether or not a request was sent; it is the clock
					// for the station steps below.
					cishi_num++;
					// After the 5th, 9th and 15th polls (about 25, 45 and 75 seconds) the panel
					// moves to stations 1, 2 and 3. Each step needs enough stations, and ChangeBg
					// redraws the strip for it.
					if(cishi_num == 5 && list_xianlu_msg != null && list_xianlu_msg.size() > 1){
						if(!TextUtils.isEmpty(list_xianlu_msg.get(1).getNextTime())){
							bottom_daozhan.setText(list_xianlu_msg.get(1).getNextTime());
						}
						if(!TextUtils.isEmpty(list_xianlu_msg.get(1).getEstimatedTime3())){
							bottom_daozhan_time.setText(list_xianlu_msg.get(1).getEstimatedTime3()+"分钟");
						}
						ChangeBg();
					}
					if(cishi_num == 9 && list_xianlu_msg != null && list_xianlu_msg.size() > 2){
						if(!TextUtils.isEmpty(list_xianlu_msg.get(2).getNextTime())){
							bottom_daozhan.setText(list_xianlu_msg.get(2).getNextTime());
						}
						if(!TextUtils.isEmpty(list_xianlu_msg.get(2).getEstimatedTime3())){
							bottom_daozhan_time.setText(list_xianlu_msg.get(2).getEstimatedTime3()+"分钟");
						}
						ChangeBg();
					}
					if(cishi_num == 15 && list_xianlu_msg != null && list_xianlu_msg.size() > 3){
						if(!TextUtils.isEmpty(list_xianlu_msg.get(3).getNextTime())){
							bottom_daozhan.setText(list_xianlu_msg.get(3).getNextTime());
						}
						if(!TextUtils.isEmpty(list_xianlu_msg.get(3).getEstimatedTime3())){
							bottom_daozhan_time.setText(list_xianlu_msg.get(3).getEstimatedTime3()+"分钟");
						}
						ChangeBg();
					}
				}
				break;

			default:
				break;
			}
		}
	};
	int index = 0;
	/**
	 * Tick count since the thread started; only its remainder mod 5 is used.
	 */
	int num =0;
	//改变底部图标状态
	public void ChangeBg() {
		// Rebuilds every row from scratch. The first row always gets the start background, and
		// only the row matching the current step (row 1 at 5, row 2 at 9, row 3 at 15) gets
		// quan_ok.
		mGallery.removeAllViews();
		for(int i=0;i<list_showBanCheMessages.size();i++){
			View view = mInflater.inflate(R.layout.tra_item_line, mGallery, false);
			Button show_one = (Button) view.findViewById(R.id.show_one);
			Button show_two = (Button) view.findViewById(R.id.show_two);
			TextView show_choice = (TextView) view.findViewById(R.id.show_choice);
			TextViewVertical test =(TextViewVertical)view.findViewById(R.id.test);
			test.setText(list_showBanCheMessages.get(i).getStation_name()+"");
			show_choice.setBackgroundResource(R.drawable.quan_no);
			if(i ==0){
				test.setText(list_showBanCheMessages.get(i).getStation_name());
				show_one.setVisibility(View.INVISIBLE);
				show_choice.setBackgroundResource(R.drawable.station_start_bg_show);
			}
			if(cishi_num == 5){
				if(i ==1){
					show_one.setVisibility(View.VISIBLE);
					show_choice.setBackgroundResource(R.drawable.quan_ok);
				}
			}
			if(cishi_num == 9){
				if(i ==2){
					show_one.setVisibility(View.VISIBLE);
					show_choice.setBackgroundResource(R.drawable.quan_ok);
				}
			}else if(i != 0){
				show_one.setVisibility(View.VISIBLE);
			}
			if(cishi_num == 15){
				if(i ==3){
					show_one.setVisibility(View.VISIBLE);
					show_choice.setBackgroundResource(R.drawable.quan_ok);
				}
			}else if(i != 0){
				show_one.setVisibility(View.VISIBLE);
			}
			// Runs last, so the end background replaces quan_ok. For example, with 2 stations at
			// cishi_num 5, row 1 is marked and then shown as the end.
			if(i == list_showBanCheMessages.size()-1){
				test.setText(list_showBanCheMessages.get(list_showBanCheMessages.size()-1).getStation_name());
				show_two.setVisibility(View.INVISIBLE);
				show_choice.setBackgroundResource(R.drawable.end_bg);
				show_choice.setText("终");
			}else{
				show_two.setVisibility(View.VISIBLE);
			}
			mGallery.addView(view);
		}
	}
	
	/**
	 * 结束销毁线程
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// The flag stops the tick thread only after its current sleep; a tick already posted can
		// still reach the Handler.
		threadDisable = true;
	}
}
