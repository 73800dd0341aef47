/*
 * Shows one vehicle's line on an AMap map and follows its live position along the stations. On
 * creation it reads a BanCheListModel from the intent, fills the bottom panel, posts a station
 * request (action 50) and starts a one-second polling thread. The handler turns the station list
 * into names and coordinates and asks for a driving route through them; every fifth tick it posts
 * a position request (action 54). Each position is reverse-geocoded, and only a successful lookup
 * moves the camera and car marker and runs ResultLoad, which checks the terminus and picks the
 * nearest station. Fields carry state between updates: the coordinate lists, min_index and
 * min_show persist, and threadDisable is set on pause, destroy or back and cleared on resume.
 */
package com.bm.futuretechcity.ui.trafic;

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
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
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
import com.bm.futuretechcity.adapter.StationAdapter;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.BanCheListModel;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.ShowBanCheMessage;
import com.bm.futuretechcity.bean.XianLuModel;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.utils.AMapUtil;
import com.bm.futuretechcity.utils.AnimationUtilTool;
import com.bm.futuretechcity.utils.ToastUtil;
import com.bm.futuretechcity.view.HorizontalListView;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements many map and search listeners, but logic sits only in the geocode, reverse-geocode,
 * drive-route, marker-click and camera-finish callbacks; the others have empty bodies or return
 * null.
 */
public class BanCheActivity extends BaseActivity implements
		GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener, AMap.OnMarkerClickListener,
		AMap.OnMapClickListener, AMap.OnInfoWindowClickListener,
		AMap.InfoWindowAdapter, PoiSearch.OnPoiSearchListener,
		RouteSearch.OnRouteSearchListener, AMap.OnCameraChangeListener {

	public ArrayAdapter<String> aAdapter;

	private TextView bottom_line;
	private TextView bottom_fangxiang;
	private TextView bottom_fache_time;
	private TextView bottom_chepai;
	/**
	 * One instance serves both forward and reverse geocoding; its listener is this activity, so
	 * results arrive in onGeocodeSearched and onRegeocodeSearched.
	 */
	private GeocodeSearch geocoderSearch;

	private ProgressDialog progDialog = null;// 搜索时进度条
	private Marker geoMarker;
	/**
	 * Car-icon marker for the vehicle; it is moved only in onRegeocodeSearched.
	 */
	private Marker regeoMarker;

	private String addressName;

	// 驾车路径规划模式
	private int drivingMode = 0;

	private DriveRouteResult driveRouteResult;

	private LatLonPoint start_msg;
	private LatLonPoint end_msg;

	private RouteSearch routeSearch;

	private AMap aMap;
	private MapView mapView;

	private int routeType = 1;

	private TextView bottom_daozhan;
	private TextView bottom_daozhan_time;

	private LinearLayout rightLayout;

	private TextView titleTv;

	private LinearLayout leftLayout;

	/**
	 * Station coordinates as search-service points, used as route endpoints and waypoints; filled
	 * in the same order as list_latLatLonPoints_change.
	 */
	private List<LatLonPoint> list_latLatLonPoints = new ArrayList<LatLonPoint>();

	/**
	 * The same coordinates as map LatLng values for straight-line distances; index i here matches
	 * index i in list_latLatLonPoints and in min_array.
	 */
	private List<com.amap.api.maps.model.LatLng> list_latLatLonPoints_change = new ArrayList<com.amap.api.maps.model.LatLng>();

	// Station list position for each entry of list_latLatLonPoints_change
	private List<Integer> list_station_index = new ArrayList<Integer>();

	private HorizontalListView show_station;

	/**
	 * One entry per returned station, including stations without coordinates, so it can be longer
	 * than the coordinate lists; list_station_index maps between them.
	 */
	private List<ShowBanCheMessage> list_showBanCheMessages = new ArrayList<ShowBanCheMessage>();

	private int cishi_num = 0;

	/**
	 * Last station list received through message 1; entry 0 supplies the next-time and
	 * estimated-minutes text.
	 */
	private List<XianLuModel> list_xianlu_msg;

	private Button banche_phone;

	private TextView show_wenzi_tishi;

	private Marker marker;
	/**
	 * Distances in metres from the latest vehicle position to each station coordinate, rebuilt on
	 * every ResultLoad.
	 */
	private float[] min_array;
	/**
	 * Smallest value found by the latest MinJuLi; CheckFangXiang compares it, one update later,
	 * with the new distance to the same station.
	 */
	private float min_show;
	private LinearLayout show_shijian;

	private LinearLayout show_daozhan;

	/**
	 * Latest vehicle position as a map LatLng, used for distance calculations.
	 */
	com.amap.api.maps.model.LatLng show_jingwe_point;

	/**
	 * Same position as a search point, used for reverse geocoding and for placing the camera and
	 * marker.
	 */
	LatLonPoint show_jingwei;

	private LinearLayout mGallery;

	private LayoutInflater mInflater;

	/**
	 * Read from the intent extra "msg_chuan" in initWidget; its id drives the station request and
	 * its number drives every position request.
	 */
	BanCheListModel bancheMsg;

	// 以下变量用定时器实现刷新公交车位置
	int index = 0;

	/**
	 * Tick counter raised once per second by pollTask; the handler acts only when it is a multiple
	 * of 5.
	 */
	int num = 0;

	/**
	 * Runs off the UI thread and only posts message 2, so all view and network work happens in the
	 * handler; the loop ends within about one second after threadDisable becomes true.
	 */
	private final Runnable pollTask = new Runnable() {

		public void run() {
			while (!threadDisable) {
				try {
					// An interrupt is only logged; the loop keeps going until threadDisable is
					// set.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				num++;
				handler.sendEmptyMessage(2);
			}
		}
	};

	/**
	 * Started in initWidget; onResume replaces it only once the previous loop has ended.
	 */
	Thread thread = new Thread(pollTask);

	private boolean threadDisable = false;

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views; what 1 carries the station list and what 2 is a poll tick.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// msg.obj is the list sent by callBackSuccess, which posts only when it has
				// entries, so the get(0) calls below are in range.
				list_xianlu_msg = (List<XianLuModel>) msg.obj;
				if (!TextUtils.isEmpty(list_xianlu_msg.get(0).getNextTime())) {
					bottom_daozhan.setText(list_xianlu_msg.get(0).getNextTime());
				}
				;
				if (!TextUtils.isEmpty(list_xianlu_msg.get(0)
						.getEstimatedTime3())) {
					bottom_daozhan_time.setText(list_xianlu_msg.get(0)
							.getEstimatedTime3() + "分钟");
				}
				;
				// 这个是第一坐标点，同时把jingwei 信息和 stations的信息 绑定
				for (int i = 0; i < list_xianlu_msg.size(); i++) {
					ShowBanCheMessage showBanCheMessage = new ShowBanCheMessage();
					showBanCheMessage.setStation_name(list_xianlu_msg.get(i)
							.getStartStation());
					list_showBanCheMessages.add(showBanCheMessage);

					// Coord1 is "longitude,latitude": part 1 becomes the latitude argument, so
					// "116.4,39.9" gives latitude 39.9, longitude 116.4. A station without Coord1
					// keeps its name entry but gets no point.
					String jw = list_xianlu_msg.get(i).getCoord1();
					if (!TextUtils.isEmpty(jw)) {
						list_latLatLonPoints.add(ChangeData(
								Double.valueOf(jw.split(",")[1]),
								Double.valueOf(jw.split(",")[0])));
						list_latLatLonPoints_change
								.add(ChangeData_Point(Double.valueOf(jw
										.split(",")[1]), Double.valueOf(jw
										.split(",")[0])));
						// Records the station's list position so a coordinate index can be turned
						// back into a station entry; if station 1 lacks Coord1, coordinate 1 maps
						// to station 2.
						list_station_index.add(i);
					}
				}
				for (int i = 0; i < list_latLatLonPoints.size(); i++) {
					System.out.println("===================shuju:"
							+ list_latLatLonPoints.get(i));
				}
				// 起点和终点的经纬度
				String startJW = list_xianlu_msg.get(0).getCoord1();
				String endJW = list_xianlu_msg.get(list_xianlu_msg.size() - 1)
						.getCoord1();

				// Start and end come from Coord1 when both are present; otherwise the first and
				// last stations that have coordinates are used.
				if (!TextUtils.isEmpty(startJW) && !TextUtils.isEmpty(endJW)) {
					searchRouteResult(
							ChangeData(Double.valueOf(startJW.split(",")[1]),
									Double.valueOf(startJW.split(",")[0])),
							ChangeData(Double.valueOf(endJW.split(",")[1]),
									Double.valueOf(endJW.split(",")[0])));
				} else if (!list_latLatLonPoints.isEmpty()) {
					searchRouteResult(list_latLatLonPoints.get(0),
							list_latLatLonPoints.get(list_latLatLonPoints.size() - 1));
				}

				// =========================通过前面的经纬度集合显示在站对应的列表
				StationAdapter stationAdapter = new StationAdapter(
						BanCheActivity.this, list_showBanCheMessages, min_index);
				// min_index is still -1 here unless MinJuLi has already run for an earlier
				// position.
				show_station.setAdapter(stationAdapter);

				break;
			case 2:
				// At one tick per second this posts a position request about every five seconds,
				// without a progress dialog.
				if (num % 5 == 0) {
					System.out.println("===num===" + num);
					GetBanCheDongData(false, bancheMsg.getBanche_number());

				}

				break;
			}
		}
	};

	/**
	 * -1 until MinJuLi first runs; afterwards the coordinate index of the station nearest the
	 * previous position, and ResultLoad calls CheckFangXiang only once it is set.
	 */
	private int min_index = -1;
	/**
	 * Zoom used when following the vehicle; onCameraChangeFinish overwrites it so a zoom the user
	 * picks is kept on the next update.
	 */
	private float zoom_msg =15f;
	/**
	 * Filled by addMarkersToMap; each call appends one option per station coordinate to what is
	 * already held.
	 */
	ArrayList<MarkerOptions> markerOptionlst = new ArrayList<MarkerOptions>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ban_che);
		// Sets the map SDK's cache directory before the MapView below receives onCreate.
		MapsInitializer.sdcardDir = getSdCacheDir(this);
		show_shijian = (LinearLayout) findViewById(R.id.show_shijian);
		show_daozhan = (LinearLayout) findViewById(R.id.show_daozhan);
		show_wenzi_tishi = (TextView) findViewById(R.id.show_wenzi_tishi);
		mapView = (MapView) findViewById(R.id.map);
		// mapView.onCreate runs before init, which reads the map from it.
		mapView.onCreate(savedInstanceState);
		init();

		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);

		// Comes last because it starts the station request and the polling thread, whose callbacks
		// use geocoderSearch and the routeSearch made in init.
		initWidget();

	}

	/**
	 * The null check builds the markers and registers listeners only while aMap is unset, while a
	 * new RouteSearch is created on every call.
	 */
	private void init() {
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnCameraChangeListener(this);
			geoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory.defaultMarker(240.0f)));
			BitmapDescriptor icon_show = BitmapDescriptorFactory.fromResource(com.bm.futuretechcity.R.drawable.car);
			regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
					.icon(icon_show));
			registerListener();

		}

		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
	}

	// 获取公交车的路线（第一次加载路线的时候）
	private void GetData(boolean isShow, String id) {
		// Action id 50 ties the reply to the station-list branch of callBackSuccess and to the
		// only toast in callBackAllFailure; isShow and the progress text go to httpPost.
		AjaxParams params = new AjaxParams();
		params.put("busId", id);

		httpPost("http://api.example:8089/WLC/mobi/traffic/MobiBusAction/getStations2.mobi?",
				params, 50, isShow, "正在获取...");
	}

	// 根据业务刷新获取新公交车位置
	private void GetBanCheDongData(boolean isShow, String id) {
		// Action 54 routes the reply to the position branch; any exception while posting is
		// printed and that tick simply has no request.
		try {
			AjaxParams params = new AjaxParams();
			params.put("busNum", id);

			httpPost("http://api.example:8089/WLC/mobi/traffic/MobiBusAction/getDynamicStation2.mobi?",
					params, 54, isShow, "正在获取...");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches by the action id passed to httpPost: 50 is the station list, 54 a vehicle
	 * position.
	 */
	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 50:

			if (entry.getData() != null) {
				JSONObject json = new JSONObject();
				String jsonData = entry.getData();
				System.out
						.println("===========================jsonData=============="
								+ jsonData);
				if (!TextUtils.isEmpty(jsonData)) {
					List<XianLuModel> list;
					// The data is a JSON array of stations; an empty array shows a toast instead
					// of posting message 1.
					list = mGson.fromJson(jsonData,
							new TypeToken<List<XianLuModel>>() {
							}.getType());

					if(list.size()>0){
						Message msg = new Message();
						msg.obj = list;
						msg.what = 1;
						handler.sendMessage(msg);
					}
					else{
						ToastUtil.show(BanCheActivity.this, "班车信息不存在");
					}

				}
			}
			break;

		case 54:

			if (entry.getData() != null) {
				JSONObject json = new JSONObject();

				System.out.println(json);
				String jsondata = entry.getData();
				if (!TextUtils.isEmpty(jsondata)) {
					try {
						// The reply is a JSON object whose "zuobiao" field holds
						// "longitude,latitude"; optString returns an empty string when the field
						// is absent, and then the position stays as it was.
						String strNews = new JSONObject(jsondata)
								.optString("zuobiao");
						System.out.println("此时的经纬度：" + strNews);
						// 没有坐标时不更新位置
						if (!TextUtils.isEmpty(strNews)) {
							// Both position fields are set before getAddress so
							// onRegeocodeSearched and ResultLoad read this point; camera and
							// marker move only if the reverse lookup succeeds.
							show_jingwe_point = ChangeData_Point(Double
									.valueOf(strNews.split(",")[1]), Double
									.valueOf(strNews.split(",")[0]));
							show_jingwei = ChangeData(
									Double.valueOf(strNews.split(",")[1]),
									Double.valueOf(strNews.split(",")[0]));
							getAddress(show_jingwei);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
			break;
		}
	}

	/**
	 * Only the station request reports failure to the user; a failed position poll is dropped and
	 * the next one follows five ticks later.
	 */
	@Override
	protected void callBackAllFailure(String strMsg, int actionId) {
		super.callBackAllFailure(strMsg, actionId);
		switch (actionId) {
		case 50:
			ToastUtil.show(BanCheActivity.this, strMsg);
			break;
		}
	}

	/**
	 * 响应地理编码
	 */
	public void getLatlon(final String name) {
		// The result is handled in onGeocodeSearched, which stores it in addressName and shows
		// nothing on success.
		GeocodeQuery query = new GeocodeQuery(name, "010");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
		geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
	}

	/**
	 * 响应逆地理编码
	 */
	public void getAddress(final LatLonPoint latLonPoint) {
		// The answer comes back in onRegeocodeSearched, which relies on show_jingwei already
		// holding this same point.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				"autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
	}

	/**
	 * 地理编码查询回调
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// rCode 0 is success; 27 and 32 each map to a specific error string, and any other code is
		// appended to the generic error text.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				address.getLatLonPoint();
				addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
						+ address.getFormatAddress();
			} else {
				ToastUtil.show(BanCheActivity.this, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.show(BanCheActivity.this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(BanCheActivity.this, R.string.error_key);
		} else {
			ToastUtil.show(BanCheActivity.this, getString(R.string.error_other)
					+ rCode);
		}
	}

	/**
	 * 逆地理编码回调
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				addressName = result.getRegeocodeAddress().getFormatAddress()
						+ "附近";

				// Uses zoom_msg so the camera follows the vehicle at the user's last zoom,
				// starting at 15.
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						AMapUtil.convertToLatLng(show_jingwei), zoom_msg));
				regeoMarker.setPosition(AMapUtil.convertToLatLng(show_jingwei));
				// Runs only after a successful reverse lookup, so a position whose lookup fails
				// leaves the station display unchanged.
				ResultLoad();
			} else {
				ToastUtil.show(BanCheActivity.this, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.show(BanCheActivity.this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(BanCheActivity.this, R.string.error_key);
		} else {
			ToastUtil.show(BanCheActivity.this, getString(R.string.error_other)
					+ rCode);
		}
	}

	@Override
	public void onInfoWindowClick(Marker arg0) {

	}

	/**
	 * Toggles the info window; returning false leaves the event unconsumed so the map's own
	 * handling also runs.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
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

	@Override
	public View getInfoContents(Marker arg0) {
		return null;
	}

	/**
	 * Returning null here and from getInfoContents leaves the info window to the map's default
	 * rendering.
	 */
	@Override
	public View getInfoWindow(Marker arg0) {
		return null;
	}

	/**
	 * Called once from init; sends map, marker and info-window events to this activity.
	 */
	private void registerListener() {
		aMap.setOnMapClickListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
	}

	/**
	 * 显示进度框
	 */
	private void showProgressDialog() {
		// Creates the dialog on first use and reconfigures the same instance on later calls.
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在搜索");
	}

	/**
	 * 隐藏进度框
	 */
	private void dissmissProgressDialog() {
		// Does nothing when no dialog has been created.
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/**
	 * 开始搜索路径规划方案
	 */
	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
		// drivingMode is 0 and every station point, start and end included, is passed as a
		// waypoint; the result arrives in onDriveRouteSearched.
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				startPoint, endPoint);
		// 驾车路径规划
		// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，
		// 第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
				fromAndTo, drivingMode, list_latLatLonPoints, null, "");
		routeSearch.calculateDriveRouteAsyn(query);
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {

	}

	/**
	 * 驾车结果回调
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		// Only the first path is drawn; error codes are handled as in onGeocodeSearched.
		dissmissProgressDialog();
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				driveRouteResult = result;
				final DrivePath drivePath = driveRouteResult.getPaths().get(0);
				DrivingRouteOverlayShow drivingRouteOverlay = new DrivingRouteOverlayShow(
						this, aMap, drivePath, driveRouteResult.getStartPos(),
						driveRouteResult.getTargetPos());
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay.addToMap();
				drivingRouteOverlay.zoomToSpan();
				drivePath.getDistance();
			} else {
				ToastUtil.show(BanCheActivity.this, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.show(BanCheActivity.this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(BanCheActivity.this, R.string.error_key);
		} else {
			ToastUtil.show(BanCheActivity.this, getString(R.string.error_other)
					+ rCode);
		}
	}

	@Override
	public void onBusRouteSearched(BusRouteResult arg0, int arg1) {

	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {

	}

	/**
	 * 在sd卡中创建 amapsdk/offlineMap 文件夹，放离线地图数据
	 */
	public String getSdCacheDir(Context context) {
		// mkdir creates one level, so amapsdk is made before offlineMap; the returned path ends
		// with a slash, and an empty string comes back when external storage is not mounted.
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			File sdDir = Environment.getExternalStorageDirectory();
			// 切记需要在AndroidMainfest.xml中进行权限申请
			File amapDir = new File(sdDir, "amapsdk");
			if (!amapDir.exists()) {
				amapDir.mkdir();
			}
			File offlineDir = new File(amapDir, "offlineMap");
			if (!offlineDir.exists()) {
				offlineDir.mkdir();
			}

			return offlineDir.toString() + "/";

		}

		return "";
	}

	@Override
	public void initWidget() {
		// Besides finding views, reads the intent extra, fills the bottom panel and starts both
		// the station request and the polling thread.
		show_station = (HorizontalListView) findViewById(R.id.show_station);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.VISIBLE);
		bottom_line = (TextView) findViewById(R.id.bottom_line);
		bottom_fangxiang = (TextView) findViewById(R.id.bottom_fangxiang);
		bottom_fache_time = (TextView) findViewById(R.id.bottom_fache_time);
		bottom_chepai = (TextView) findViewById(R.id.bottom_chepai);
		bottom_daozhan = (TextView) findViewById(R.id.bottom_daozhan);
		bottom_daozhan_time = (TextView) findViewById(R.id.bottom_daozhan_time);
		banche_phone = (Button) findViewById(R.id.banche_phone);

		mInflater = LayoutInflater.from(this);

		mGallery = (LinearLayout) findViewById(R.id.id_gallery);

		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		// The extra must be present, since bancheMsg is used below without a null check; each text
		// is set only when non-empty, so the layout default stays otherwise.
		bancheMsg = (BanCheListModel) getIntent().getSerializableExtra(
				"msg_chuan");
		if (!TextUtils.isEmpty(bancheMsg.getName())) {
			bottom_line.setText(bancheMsg.getName());
		}
		;
		if (!TextUtils.isEmpty(bancheMsg.getBanche_rout())) {
			bottom_fangxiang.setText(bancheMsg.getBanche_rout());
		}
		;
		if (!TextUtils.isEmpty(bancheMsg.getBanche_fangxiang())) {
			bottom_fache_time.setText("发车：" + bancheMsg.getBanche_fangxiang());
		}
		;
		if (!TextUtils.isEmpty(bancheMsg.getBanche_line())) {
			bottom_chepai.setText(bancheMsg.getBanche_line());
		}
		;
		if (!TextUtils.isEmpty(bancheMsg.getBanche_num())) {
			banche_phone.setText("紧急电话：" + bancheMsg.getBanche_num());
		}
		;

		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("班车线路");
		// The station request uses getBanche_id, while position polls in the handler use
		// getBanche_number.
		GetData(false, bancheMsg.getBanche_id());
		// First start of the polling thread; the onResume that follows onCreate finds it alive and
		// starts no other.
		thread.start();
		leftLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops the polling loop before finishing; onPause and onDestroy set the same
				// flag.
				threadDisable = true;
				finish();
			}
		});

		rightLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This activity is not finished here, so its onPause stops polling while
				// MainActivity is in front.
				startActivity(new Intent(BanCheActivity.this, MainActivity.class));

				AnimationUtilTool.setLayout(R.anim.base_slide_right_in,
						R.anim.base_slide_remain);
			}
		});

	}

	@Override
	public void widgetClick(View v) {

	}

	/**
	 * Callers pass latitude first, taken from the second part of a "longitude,latitude" string,
	 * and LatLonPoint receives the arguments in that order.
	 */
	public static LatLonPoint ChangeData(Double pos1, Double pos2) {
		LatLonPoint point = new LatLonPoint(pos1, pos2);
		return point;
	}

	/**
	 * Same argument order as ChangeData, but builds a map LatLng for distance calculations.
	 */
	public static com.amap.api.maps.model.LatLng ChangeData_Point(Double pos1,
			Double pos2) {
		com.amap.api.maps.model.LatLng latlng = new com.amap.api.maps.model.LatLng(
				pos1, pos2);
		return latlng;
	}

	// 停止定时刷新位置
	@Override
	protected void onDestroy() {

		super.onDestroy();
		// The polling loop leaves after its current one-second sleep.
		threadDisable = true;

	}

	/**
	 * Processes one vehicle position: returns early until both a position and station coordinates
	 * exist, checks the terminus, fills min_array, compares with the previous nearest station,
	 * then recomputes the nearest one.
	 */
	public void ResultLoad() {
		System.out.println("jialaile======================================");
		if (show_jingwe_point == null)
			return;

		// A position can arrive before the station list; returning here also keeps min_array
		// non-empty for MinJuLi and gives CheckToEnd a last coordinate.
		if (list_latLatLonPoints_change == null
				|| list_latLatLonPoints_change.isEmpty())
			return;

		if (list_showBanCheMessages == null)
			return;

		min_array = new float[list_latLatLonPoints_change.size()];
		// CheckToEnd needs only the position and the last coordinate, so it runs before min_array
		// is filled.
		CheckToEnd();

		for (int i = 0; i < list_latLatLonPoints_change.size(); i++) {
			float juli_show = AMapUtils.calculateLineDistance(
					show_jingwe_point, list_latLatLonPoints_change.get(i));
			min_array[i] = juli_show;
			System.out.println("此时的距离："
					+ AMapUtils.calculateLineDistance(show_jingwe_point,
							list_latLatLonPoints_change.get(i)) + "米");
		}
		// Uses min_index and min_show from the previous update, before MinJuLi overwrites them;
		// skipped on the first update while min_index is -1.
		if (min_index != -1) {
			CheckFangXiang();
		}

		MinJuLi();
	}

	/**
	 * Linear scan that keeps the first of equal minima: [300, 120, 120, 500] ends with min_index 1
	 * and min_show 120, and a single entry gives index 0.
	 */
	public void MinJuLi() {
		min_show = min_array[0];
		for (int i = 0; i < min_array.length; i++) {
			if (min_array[i] < min_show) {
				min_index = i;
				min_show = min_array[i];
			} else if (i == 0) {
				// A strictly-smaller test never matches at i == 0, so this branch makes index 0
				// the starting candidate.
				min_index = 0;
			}
		}

		System.out.println("最小的距离距离：" + min_show + "米");
		System.out.println("最小的min_index：" + min_index);

	}

	/**
	 * If the previous minimum was 120 m and the vehicle is now 80 m from that station, 120 >= 80
	 * and the following station's name goes to bottom_daozhan; at 150 m only a log line is
	 * written.
	 */
	public void CheckFangXiang() {

		// 获取两点之间的直线距离，单位是米
		float juli_show = AMapUtils.calculateLineDistance(show_jingwe_point,
				list_latLatLonPoints_change.get(min_index));
		// Turns the coordinate index into a position in list_showBanCheMessages, stepping over
		// stations without coordinates.
		int station_index = list_station_index.get(min_index);
		if (min_show >= juli_show) {

			System.out.println("即将到达站:---------------------->"
					+ list_showBanCheMessages.get(min_index));

			// After the last station there is no next name, so the text is left as is.
			if (station_index + 1 < list_showBanCheMessages.size()) {

				bottom_daozhan.setText(list_showBanCheMessages.get(
						station_index + 1).getStation_name());

			}
			;

		} else {
			System.out.println("即将到达下一站:---------------------->"
					+ list_showBanCheMessages.get(min_index));
		}
		;
		// =========================通过前面的经纬度集合显示在站对应的列表
		StationAdapter stationAdapter = new StationAdapter(BanCheActivity.this,
				list_showBanCheMessages, station_index);
		// The adapter is rebuilt on each update with station_index, the station nearest the
		// previous position.
		show_station.setAdapter(stationAdapter);

	}

	/**
	 * Measures only to the last coordinate; under 50 m the time panel and hint are hidden and the
	 * last station entry's name is shown, though CheckFangXiang, run later in ResultLoad, can
	 * replace that text.
	 */
	public void CheckToEnd() {
		float juli_show = AMapUtils
				.calculateLineDistance(
						show_jingwe_point,
						list_latLatLonPoints_change.get(list_latLatLonPoints_change
								.size() - 1));
		if (juli_show < 50) {
			// 到达终点时隐藏剩余时间
			show_shijian.setVisibility(View.GONE);
			show_wenzi_tishi.setVisibility(View.GONE);
			bottom_daozhan.setText("已经到达终点："
					+ list_showBanCheMessages.get(
							list_showBanCheMessages.size() - 1)
							.getStation_name());

			System.out.println("到达终点的距离:---------------------->" + juli_show);
		}
		System.out.println("到达终点的距离:---------------------->" + juli_show);
	}

	@Override
	public void onCameraChange(CameraPosition arg0) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// The stored zoom is reused by the next animateCamera in onRegeocodeSearched.
		zoom_msg=cameraPosition.zoom;
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The polling loop ends after its current sleep; onResume starts a new thread once it has.
		threadDisable = true;
	}

	@Override
	protected void onResume() {

		super.onResume();
		// This clears the flag and starts a new loop if the previous one has ended.
		threadDisable = false;
		if (!thread.isAlive()) {
			thread = new Thread(pollTask);
			thread.start();
		}
	}

	/**
	 * Builds one red marker option per station coordinate, appends them to markerOptionlst, adds
	 * the whole list in one call and keeps the first returned marker in the marker field.
	 */
	private void addMarkersToMap() {
		BitmapDescriptor icon_show = BitmapDescriptorFactory
				.fromResource(R.drawable.bg_icon_red);
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		giflist.add(icon_show);
		for (int i = 0; i < list_latLatLonPoints_change.size(); i++) {

			System.out.println("list_latLatLonPoints_change"
					+ list_latLatLonPoints_change);
			MarkerOptions markerOption = new MarkerOptions()
					.anchor(0.5f, 0.5f)
					.position(list_latLatLonPoints_change.get(i)).title("")
					.snippet("").icons(giflist).perspective(true)
					.draggable(true).period(50);
			markerOptionlst.add(markerOption);

		}
		marker = aMap.addMarkers(markerOptionlst, true).get(0);

	}

}
