/*
 * Shows one commuter bus line on an AMap map and in a horizontal station strip. Starting from the
 * line object passed in the launching Intent, it posts for the line's stations as action 53;
 * handler case 1 parses the reply on the UI thread into the station list, per-station arrival-time
 * strings and coordinate lists, then asks RouteSearch for a driving route through every stop. When
 * the route comes back it is drawn, and each middle station gets an animated marker. Tapping a
 * station reverse-geocodes it, recenters the map there and may pop up its name. A background
 * thread ticks once per second while threadDisable is false; onPause, onDestroy, the back button
 * and reaching the last station set that flag, and onResume starts a fresh thread.
 */
package com.bm.futuretechcity;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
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
import com.bm.futuretechcity.adapter.StationAdapter;
import com.bm.futuretechcity.adapter.TongQinStationAdapter;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.BanCheListModel;
import com.bm.futuretechcity.bean.BanCheZuoBiao;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.ShowBanCheMessage;
import com.bm.futuretechcity.bean.XianLuModel;
import com.bm.futuretechcity.dialog.DialogStationName;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.ui.trafic.DrivingRouteOverlayShow;
import com.bm.futuretechcity.utils.AMapUtil;
import com.bm.futuretechcity.utils.ToastUtil;
import com.bm.futuretechcity.view.HorizontalListView;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 通勤车信息
 *
 */
public class TongQinMsgActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener,
		View.OnClickListener, AMap.OnMapClickListener,
		 AMap.InfoWindowAdapter, PoiSearch.OnPoiSearchListener,
		RouteSearch.OnRouteSearchListener, AMap.OnCameraChangeListener,AMap.OnInfoWindowClickListener,
		AMap.OnMarkerClickListener {
	private TextView titleTv;
	private LinearLayout leftLayout;
	private ProgressDialog progDialog = null;
	private AMap aMap;
	private MapView mapView;  //地图
	private GeocodeSearch geocoderSearch;
	private String addressName;


	/**
	 * Stop flag shared by the UI thread and the poll thread, which checks it once per loop. It is
	 * set by onPause, onDestroy, the back button and CheckStationName on the last station, and
	 * cleared by onResume.
	 */
	private boolean threadDisable = false;

	/**
	 * Passed as the driving strategy in the route query built by searchRouteResult.
	 */
	private int drivingMode = 0;

	private int busMode = 0;
	private int routeType = 1;

	private LatLonPoint start_msg;
	private LatLonPoint end_msg;
	
	private DriveRouteResult driveRouteResult;
	
	/**
	 * Raw station records from the action-53 reply, kept after handler case 1 so the first and
	 * last station coordinates can be read.
	 */
	private List<XianLuModel> list_xianlu_msg;
	
	/**
	 * Five points per station, in station order (coord1 to coord5), used as the waypoints of the
	 * driving route query.
	 */
	private List<LatLonPoint> list_latLatLonPoints=new ArrayList<LatLonPoint>();
	/**
	 * Filled only when a station's coord1 is non-empty.
	 */
	private List<LatLonPoint> list_latLatLonPoints_line=new ArrayList<LatLonPoint>();
	/**
	 * One entry per station, in the form "t1,t2,t3,t4,t5". A big-station number of 1 selects index
	 * 0, and a small-station number of 1 selects the first time.
	 */
	private List<String> list_banche_time=new ArrayList<String>();
	private List<List<String>> list_time = new ArrayList<List<String>>();	
	/**
	 * coord1 of every station except the first and last, so entry i lies at station i+1.
	 * addMarkersToMap places one marker at each.
	 */
	private List<LatLng> list_latLatLonPoints_change=new ArrayList<LatLng>();
	/**
	 * coords 2 to 4 of each station, three points per station, in order.
	 */
	private List<LatLng> list_latLatLonPoints_change_min=new ArrayList<LatLng>();
	/**
	 * Display rows for the strip, one per station and in reply order. Their indices line up with
	 * list_banche_time and with the station numbers used by CheckStationName.
	 */
	private List<ShowBanCheMessage> list_showBanCheMessages=new ArrayList<ShowBanCheMessage>();
	private LinearLayout mGallery;
	private LayoutInflater mInflater;
	private LinearLayout rightLayout;

	private HorizontalListView show_station;   //车站
	
	private Marker geoMarker;
	private Marker regeoMarker,regeoMarkerDianJi;
	private LatLonPoint bancheweizhiShow;
	
	private RouteSearch routeSearch;
	private LinearLayout show_shijian,show_daozhan;
	/**
	 * Zero-based index of the station to highlight, written by CheckStationName and read by
	 * handlerMsg when it rebuilds the strip.
	 */
	private int show_index;
	private DialogStationName dialogStationName;
	LatLng show_jingwe_point;
	LatLonPoint show_jingwei;
	private Marker marker;
	private TextView show_wenzi_tishi;
	private View TopView;
	private float [] min_array;
	private float min_show;
	private String index_msg;
	public ArrayAdapter<String> aAdapter;
	BanCheListModel bancheMsg;
	private int cishi_num = 0;
	/**
	 * Thirty "big,small" pairs: big 1 to 6 crossed with small 1 to 5, in the same text form that
	 * handlerMsg splits.
	 */
	private String[] array_index = {"1,1", "1,2", "1,3", "1,4", "1,5", "2,1", "2,2", "2,3", "2,4", "2,5", "3,1", "3,2",
			"3,3", "3,4", "3,5", "4,1", "4,2", "4,3", "4,4", "4,5", "5,1", "5,2", "5,3", "5,4", "5,5", "6,1", "6,2",
			"6,3", "6,4", "6,5"};
	private boolean localMsg = true;
	
	 	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_tong_qin_msg);
			
			// The offline cache directory is set before the MapView is created. It becomes an
			// empty string when external storage is not mounted.
			MapsInitializer.sdcardDir= getSdCacheDir(this);
			dialogStationName=new DialogStationName(this);
			show_shijian=(LinearLayout) findViewById(R.id.show_shijian);
			show_daozhan=(LinearLayout) findViewById(R.id.show_daozhan);
			show_wenzi_tishi=(TextView) findViewById(R.id.show_wenzi_tishi);
			mapView = (MapView) findViewById(R.id.map);
			// MapView has to receive onCreate before getMap is called in init().
			mapView.onCreate(savedInstanceState);
			// The map, markers and RouteSearch are ready before geocoding is set up and before
			// initWidget starts the first request, so replies always find them in place.
			init();
			geocoderSearch = new GeocodeSearch(this);
			geocoderSearch.setOnGeocodeSearchListener(this);
			initWidget();
			
		}
		 
		/**
		 * Builds the map only once. It adds three markers: a default one with hue 240, a bus-icon
		 * marker and the circle marker that station taps move. It then hooks up the map listeners.
		 * RouteSearch is recreated on every call.
		 */
		private void init() {
			if (aMap == null) {
				aMap = mapView.getMap();
				aMap.setOnCameraChangeListener(this);
				// The anchor at 0.5,0.5 centers each icon on its coordinate instead of placing the
				// icon's bottom edge there.
				geoMarker = aMap.addMarker(new MarkerOptions().
						anchor(0.5f, 0.5f).
						icon(BitmapDescriptorFactory.defaultMarker(240.0f)));
				
				BitmapDescriptor icon_show=BitmapDescriptorFactory.fromResource(R.drawable.ico_bus_position);
				BitmapDescriptor icon_show_dianji=BitmapDescriptorFactory.fromResource(R.drawable.yuan_image);
				regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(icon_show));
				regeoMarkerDianJi = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(icon_show_dianji));
				// Listeners are registered only after aMap exists, because registerListener
				// dereferences it.
				registerListener();
			}
			routeSearch = new RouteSearch(this);
			routeSearch.setRouteSearchListener(this);
		}
		
			

		/*
		 * 
		 * 网络访问接口
		 */
			  
				private void GetData( boolean isShow, String busId) {
						// Action id 53 makes callBackSuccess route the reply to the station-list
						// branch. isShow and the loading text are passed through to httpPost.
						AjaxParams params = new AjaxParams();
						params.put("commuterId", busId); 
						 httpPost("http://app.example:8089/WLC/mobi/traffic/MobiCommuterAction/getStations.mobi?",
								params, 53, isShow, "正在获取...");
					}	
				
				
				
				/**
				 * Posts busNum under commuterId to the same station endpoint with action 53, so
				 * its reply goes down the same path as GetData. Exceptions are printed and
				 * swallowed.
				 */
				private void GetBanCheDongData( boolean isShow, String busNum,String busId) {
					try {
						AjaxParams params = new AjaxParams();
						params.put("commuterId", busNum);
						  
						 httpPost("http://app.example:8089/WLC/mobi/traffic/MobiCommuterAction/getStations.mobi?",
								params, 53, isShow, "正在获取...");
					} catch (Exception e) {
						e.printStackTrace();
					 
					}
					
				}
				
				
				@SuppressWarnings("unchecked")
				@Override
				protected void callBackSuccess(ResponseEntry entry, int actionId) {
					// Action 53 carries the station list, and action 54 carries the bus's current
					// position. Other ids are ignored here.
					super.callBackSuccess(entry, actionId);
					JSONObject json;
					switch (actionId) {
					case 53: 
						if (entry.getData() != null) {
							 json = new JSONObject();
							String jsonData = entry.getData();
							System.out.println("===========================jsonData=============="+jsonData);
							if (!TextUtils.isEmpty(jsonData)) {
								// Gson maps the JSON array onto XianLuModel records. The TypeToken
								// keeps the generic element type that a plain class literal would
								// lose.
								List<XianLuModel> list = mGson.fromJson(jsonData,
										new TypeToken<List<XianLuModel>>() {}.getType());
			 				  // The list goes to the UI-thread handler as message what=1. An empty
			 				  // list only shows a toast, and no map work starts.
			 				  if (list.size() > 0) {	 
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
					case 54: 
						if (entry.getData() != null) {
							JSONObject jsonshow=new JSONObject();	
							System.out.println(jsonshow);
							String jsondata = entry.getData();
							if (!TextUtils.isEmpty(jsondata)) {
								 BanCheZuoBiao model = mGson.fromJson(jsondata,
										 BanCheZuoBiao.class);
								 if (model != null && !TextUtils.isEmpty(model.getCurrentGPS())) {
									 // currentGPS is read as "longitude,latitude": part 1 becomes
									 // the latitude and part 0 the longitude. For example,
									 // "116.4,39.9" gives latitude 39.9 and longitude 116.4.
									 show_jingwe_point=ChangeData_Point(Double.valueOf(model.getCurrentGPS().split(",")[1]), Double.valueOf(model.getCurrentGPS().split(",")[0]));
										 show_jingwei=ChangeData(Double.valueOf(model.getCurrentGPS().split(",")[1]), Double.valueOf(model.getCurrentGPS().split(",")[0]));
									 getAddress(show_jingwei);
									 Message message=new Message();
									 message.obj=model;
									 // timeHander reads the big and small station numbers from
									 // this model on the UI thread.
									 timeHander.sendMessage(message);
								}
							 
							}
						}
						break;

					default:
						break;
					}
				}
				

				  /**
				   * 
				   * 将字符串转数字
				   */
				public int StringToInt (String msg){
					// Integer.valueOf throws NumberFormatException for null or non-numeric text.
					// Its callers do not catch it, so a bad station number fails the handler.
					return Integer.valueOf(msg);
				}
				
				
				  /**
				   * 根据大站、小站序号确定即将到站的站名，并记录当前站的位置
				   */
		
				public String CheckStationName(int currentStaion,int smallStation){
					// Station numbers are 1-based, and the returned name is the upcoming stop.
					// With four stations: (1,x) highlights index 0 and names station index 1.
					// (2,1) highlights index 1 and names it. (2,3) highlights index 2 and names
					// it. (4,3) fails the size check, so it highlights index 3, sets threadDisable
					// to stop polling and returns "ok".
					String strShow;
					if (currentStaion-1==0) {
						  show_index=currentStaion-1;
						  strShow=list_showBanCheMessages.get(currentStaion).getStation_name();
					} else {
						if (smallStation-1==0) {
							show_index=currentStaion-1;
							strShow=list_showBanCheMessages.get(currentStaion-1).getStation_name();
						} else {
							if (currentStaion < list_showBanCheMessages.size()) {
								show_index=currentStaion;
								strShow=list_showBanCheMessages.get(currentStaion).getStation_name();
							} else {
								show_index=list_showBanCheMessages.size()-1;
								threadDisable = true;
								strShow="ok"; 
							}
						}
					}
					return strShow;
				}
				
				
				
			 
				@Override
				protected void callBackAllFailure(String strMsg, int actionId) {
					super.callBackAllFailure(strMsg, actionId);
					// Only a failed station-list request is reported to the user. Other failures
					// pass silently after the base class handles them.
					switch (actionId) {
					case 53:
						ToastUtil.show(TongQinMsgActivity.this, strMsg);
						break;
					default:
						break;
					}
				}

			
				
				/*
				 * 
				 * 站点名称查找地址
				 */
				
				public void getLatlon(String name) {
					// Forward-geocodes a station name within the fixed city code. The first match
					// ends up in addressName through onGeocodeSearched.
					GeocodeQuery query = new GeocodeQuery(name,"010");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
					geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
				}
				/*
				 * 坐标查找地址
				 */
				
				public void getAddress(final LatLonPoint latLonPoint) {
					// Reverse-geocodes within 200 m, with the point read as AMap coordinates. The
					// result arrives in onRegeocodeSearched.
					RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
							GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
					geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
				}
				@Override
				public void onGeocodeSearched(GeocodeResult result, int rCode) {
					// rCode 0 means success, 27 a network error and 32 a key error. Any other code
					// is appended to a generic error message.
					if (rCode == 0) {
						if (result != null && result.getGeocodeAddressList() != null
								&& result.getGeocodeAddressList().size() > 0) {
							GeocodeAddress address = result.getGeocodeAddressList().get(0);
						 address.getLatLonPoint();
						addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
								+ address.getFormatAddress();
						} else {
							ToastUtil.show(TongQinMsgActivity.this, R.string.no_result);
						}
					} else if (rCode == 27) {
						ToastUtil.show(TongQinMsgActivity.this, R.string.error_network);
					} else if (rCode == 32) {
						ToastUtil.show(TongQinMsgActivity.this, R.string.error_key);
					} else {
						ToastUtil.show(TongQinMsgActivity.this, getString(R.string.error_other)
								+ rCode);
					}
				}private boolean ShowWeiZhiMsg=false;
						/**
						 * ShowWeiZhiMsg is set only by a station tap. Only tap-triggered lookups
						 * move the camera. Lookups started from a bus position just finish without
						 * touching the map.
						 */
						@Override
						public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
							if (rCode == 0) {
								if (result != null && result.getRegeocodeAddress() != null
										&& result.getRegeocodeAddress().getFormatAddress() != null) {
									// The flag is reset after one use, so a later lookup for
									// another reason leaves the view in place.
									if (ShowWeiZhiMsg) {
										addressName = result.getRegeocodeAddress().getFormatAddress()+ "附近";
										// Recenters on the tapped station at zoom_msg, the last
										// zoom the user settled on, and moves the circle marker
										// there.
										aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(bancheweizhiShow), zoom_msg));
										regeoMarkerDianJi.setPosition(AMapUtil.convertToLatLng(bancheweizhiShow));
										  ShowWeiZhiMsg=false;
									}
						 
								} else {
									ToastUtil.show(TongQinMsgActivity.this, R.string.no_result);
								}
							} else if (rCode == 27) {
								ToastUtil.show(TongQinMsgActivity.this, R.string.error_network);
							} else if (rCode == 32) {
								ToastUtil.show(TongQinMsgActivity.this, R.string.error_key);
							} else {
								ToastUtil.show(TongQinMsgActivity.this, getString(R.string.error_other)
										+ rCode);
							}
						}
						
				
				/**
				 * Sends info-window drawing, map taps, marker taps and info-window taps to this
				 * activity's callbacks.
				 */
				private void registerListener() {
					aMap.setInfoWindowAdapter(this);
					aMap.setOnMapClickListener(this);
					aMap.setOnMarkerClickListener(this);
					aMap.setOnInfoWindowClickListener(this);
					aMap.setInfoWindowAdapter(this);
				}

				
				
				  /**
				   * Creates the dialog the first time it is needed, then reconfigures the same
				   * instance as a cancelable spinner with a search message.
				   */
				  private void showProgressDialog(){
					  if(progDialog == null)
						  progDialog = new ProgressDialog(this);
					  progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					  progDialog.setIndeterminate(false);
					  progDialog.setCancelable(true);
					  progDialog.setMessage("正在搜索");
				  }
				  
				  /**
				   * 隐藏进度条对话框
				   */
				  private void dissmissProgressDialog(){
					  // Safe to call before the dialog has ever been created.
					  if (progDialog != null) {
					   progDialog.dismiss();
					  }
				  } 

				  /**
					 * 开始搜索路径规划方案
					 */
					public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
				 
							// Start and end are the coord1 points of the first and last stations.
							RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
									startPoint, endPoint);
							// Every point in list_latLatLonPoints_line is passed as a waypoint, so
							// the route passes through all five points of each station in order.
							RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
									fromAndTo, drivingMode, list_latLatLonPoints_line, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
							routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
						 
					}
					 
							
					@Override
					public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {

					}

					@Override
					public void onPoiSearched(PoiResult result, int rCode) {
						 
					}
				 
					
					@Override
							public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
								// On success the first path is drawn. Station markers are added
								// even when no path comes back. Error codes only show a toast.
								if (rCode == 0) {
									if (result != null && result.getPaths() != null
											&& result.getPaths().size() > 0) {
										driveRouteResult = result;
										final DrivePath drivePath = driveRouteResult.getPaths()
												.get(0);
										DrivingRouteOverlayShow drivingRouteOverlay = new DrivingRouteOverlayShow(
												this, aMap, drivePath,
												driveRouteResult.getStartPos(),
												driveRouteResult.getTargetPos());
										// Removing the overlay before adding it clears anything
										// drawn by this overlay object before it draws again.
										// zoomToSpan then fits the camera to the route.
										drivingRouteOverlay.removeFromMap();
										drivingRouteOverlay.addToMap();
										drivingRouteOverlay.zoomToSpan();

									} else {
										ToastUtil.show(TongQinMsgActivity.this,
												R.string.no_result);
									}
									// Markers are placed after the route so that their camera move
									// (addMarkers with true) comes after zoomToSpan.
									addMarkersToMap();
								} else if (rCode == 27) {
									ToastUtil.show(TongQinMsgActivity.this,
											R.string.error_network);
								} else if (rCode == 32) {
									ToastUtil.show(TongQinMsgActivity.this,
											R.string.error_key);
								} else {
									ToastUtil.show(TongQinMsgActivity.this,
											getString(R.string.error_other) + rCode);
								}
							}
				 
				@Override
				public void onBusRouteSearched(BusRouteResult result, int rCode) {

				}
				@Override
				public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
				 
				}

				
				/**
				 * Creates amapsdk/offlineMap under external storage one level at a time, because
				 * mkdir does not create parents. It returns that path with a trailing slash, or an
				 * empty string when storage is not mounted.
				 */
				public String getSdCacheDir(Context context) {
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						File fExternalStorageDirectory = Environment.getExternalStorageDirectory();
						File autonaviDir = new File(fExternalStorageDirectory,
								"amapsdk");
						if (!autonaviDir.exists()) {
							autonaviDir.mkdir();
						}
						File minimapDir = new File(autonaviDir, "offlineMap");
						if (!minimapDir.exists()) {
							minimapDir.mkdir();
						}
						return minimapDir.toString() + "/";
					}
					return "";
				}
				
				/**
				 * num is advanced by the poll thread once per tick and read by handler case 2.
				 */
				int index = 0; 
				 int num = 2;

				 
				 /*
				  *thread 
				  */
				 	 Handler timeHander=new Handler(){
					 @Override
					 public void handleMessage(Message msg) {
					 super.handleMessage(msg);
					 // A position that comes before the station list is skipped.
					 if (list_banche_time.isEmpty()) {
						 return;
					 }
					 // The position message from action 54 carries the bus's current big and small
					 // station numbers as text.
					 BanCheZuoBiao banCheZuoBiao=(BanCheZuoBiao) msg.obj;
						String smallStation = banCheZuoBiao.getCurrentSmallStation();
						String bigStation = banCheZuoBiao.getCurrentStation();
						 // Also updates show_index and may set threadDisable when the bus is past
						 // the last station.
						 String yujiName=CheckStationName(StringToInt(bigStation), StringToInt(smallStation));
					 System.out.println("即将到站>>"+yujiName);
					 // For big 2 and small 3, this reads list_banche_time index 1, splits it into
					 // five times and takes index 2, which is station two's third estimated time.
					 String[] arraytime=list_banche_time.get((StringToInt(bigStation)-1)).split(",");
					 System.out.println("到站时间>>"+arraytime[StringToInt(smallStation)-1]);
					 // The strip is rebuilt with a new adapter over the same station rows on every
					 // position update.
					 TongQinStationAdapter stationAdapter = new TongQinStationAdapter(
								TongQinMsgActivity.this, list_showBanCheMessages);
						show_station.setAdapter(stationAdapter);

					 }
				 };
				 
				 /**
				  * Posts message 2 once a second until threadDisable is set. The flag is read only
				  * after each sleep, so a pause and resume within one second keep the same thread
				  * running.
				  */
				 private final Runnable pollTask = new Runnable() {
						public void run() { 
							while (!threadDisable) { 
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								} 
								// num is incremented on this worker thread and read on the UI
								// thread, inside handler case 2.
								num++;
								handler.sendEmptyMessage(2);
							}
						}


					};
				 /**
				  * A Thread object cannot be started twice, so onResume makes a new one from the
				  * same Runnable when this one has ended.
				  */
				 Thread thread = new Thread(pollTask);
				 
				 Handler handler = new Handler(){

						@SuppressWarnings("unchecked")
						@Override
						public void handleMessage(Message msg) {
							// What 1 carries the parsed station list. What 2 is the one-second
							// tick from pollTask.
							switch (msg.what) {
								case 1:
									// Each station record adds one display row and one time
									// string. When its coord1 is present, it also adds five route
									// points, possibly one middle-marker point and three points to
									// the _min list.
									list_xianlu_msg=(List<XianLuModel>) msg.obj;
											for (int i = 0; i <list_xianlu_msg.size(); i++) {
												ShowBanCheMessage showBanCheMessage=new ShowBanCheMessage();
												showBanCheMessage.setStation_name(list_xianlu_msg.get(i).getStartStation());
												showBanCheMessage.setDescription(list_xianlu_msg.get(i).getDescription());
												showBanCheMessage.setStation_weizhi(list_xianlu_msg.get(i).getCoord1());
												list_showBanCheMessages.add(showBanCheMessage);
												String jw_1=list_xianlu_msg.get(i).getCoord1();
												String jw_2=list_xianlu_msg.get(i).getCoord2();
												String jw_3=list_xianlu_msg.get(i).getCoord3();
												String jw_4=list_xianlu_msg.get(i).getCoord4();
												String jw_5=list_xianlu_msg.get(i).getCoord5(); 
												String tm_1=list_xianlu_msg.get(i).getEstimatedTime1();
												String tm_2=list_xianlu_msg.get(i).getEstimatedTime2();
												String tm_3=list_xianlu_msg.get(i).getEstimatedTime3();
												String tm_4=list_xianlu_msg.get(i).getEstimatedTime4();
												String tm_5=list_xianlu_msg.get(i).getEstimatedTime5();
												
												// Always five comma-separated parts, even when a
												// time is null, because concatenation writes "null".
												String timeMSg=tm_1+","+tm_2+","+tm_3+","+tm_4+","+tm_5;
												list_banche_time.add(timeMSg);
												if (!TextUtils.isEmpty(jw_1)) {
											
													// Each coord string is "longitude,latitude", so part
													// 1 is passed first as the latitude. Only coord1 is
													// checked for emptiness before coords 2 to 5 are
													// split.
													list_latLatLonPoints_line.add(ChangeData(Double.valueOf(jw_1.split(",")[1]), Double.valueOf(jw_1.split(",")[0])));
													list_latLatLonPoints_line.add(ChangeData(Double.valueOf(jw_2.split(",")[1]), Double.valueOf(jw_2.split(",")[0])));
													list_latLatLonPoints_line.add(ChangeData(Double.valueOf(jw_3.split(",")[1]), Double.valueOf(jw_3.split(",")[0])));
													list_latLatLonPoints_line.add(ChangeData(Double.valueOf(jw_4.split(",")[1]), Double.valueOf(jw_4.split(",")[0])));
													list_latLatLonPoints_line.add(ChangeData(Double.valueOf(jw_5.split(",")[1]), Double.valueOf(jw_5.split(",")[0])));
												
													// Stations at index 0 and at the last index get no
													// middle marker, so marker i belongs to station i+1.
													if (i!=0) {
														if (i!=list_xianlu_msg.size()-1) { 
															list_latLatLonPoints_change.add(ChangeData_Point(Double.valueOf(jw_1.split(",")[1]), Double.valueOf(jw_1.split(",")[0])));
														} 
													}
												

													list_latLatLonPoints_change_min.add(ChangeData_Point(Double.valueOf(jw_2.split(",")[1]), Double.valueOf(jw_2.split(",")[0])));
													list_latLatLonPoints_change_min.add(ChangeData_Point(Double.valueOf(jw_3.split(",")[1]), Double.valueOf(jw_3.split(",")[0])));
													list_latLatLonPoints_change_min.add(ChangeData_Point(Double.valueOf(jw_4.split(",")[1]), Double.valueOf(jw_4.split(",")[0])));
												}
											}
										// Route ends come from the first and last records. Both
										// must be non-empty before searchRouteResult runs.
										String startJW=list_xianlu_msg.get(0).getCoord1();
										String endJW=list_xianlu_msg.get(list_xianlu_msg.size()-1).getCoord1();
										if (!TextUtils.isEmpty(startJW) && !TextUtils.isEmpty(endJW)) {
											searchRouteResult(ChangeData(Double.valueOf(startJW.split(",")[1]), Double.valueOf(startJW.split(",")[0])), ChangeData(Double.valueOf(endJW.split(",")[1]), Double.valueOf(endJW.split(",")[0])));
										}
										// The first strip is drawn with min_index as its
										// highlight.
										StationAdapter stationAdapter=new StationAdapter(TongQinMsgActivity.this, list_showBanCheMessages,min_index);
										show_station.setAdapter(stationAdapter);
									break;
									
								case 2:
									// Computes the tick count modulo 3 (0, 1 or 2), and nothing
									// else happens on the tick.
									int currentStation=num%3;
									
									break;

								default:
									break;
							}
						}
					
				 };
				 int index_num=0;
				 /**
				  * Same work as timeHander, except that it reads the station pair from text of the
				  * form "big,small" and highlights show_index through StationAdapter.
				  */
				 Handler handlerMsg=new Handler(){
					 @Override
					public void handleMessage(Message msg) {
						// A null or empty string is ignored. Otherwise part 0 is the big station
						// and part 1 the small station.
						String resultMsg=(String) msg.obj;  
						if (resultMsg!=null && !TextUtils.isEmpty(resultMsg)) {
							String [] array_msg=resultMsg.split(",");
							String smallStation = array_msg[1];
							String bigStation = array_msg[0];
							System.out.println("到站坐标>>"+resultMsg);
							String yujiName=CheckStationName(StringToInt(bigStation), StringToInt(smallStation));
							System.out.println("即将到站>>"+yujiName);;
							 // Station numbers convert to list indices by subtracting 1. A number
							 // past the list, or a small station above 5, throws an out-of-bounds
							 // exception.
							 String[] arraytime=list_banche_time.get((StringToInt(bigStation)-1)).split(",");
							 System.out.println("到站时间>>"+arraytime[StringToInt(smallStation)-1]);
							 // show_index was just written by CheckStationName, so the strip
							 // highlights the station it chose.
							 StationAdapter stationAdapter = new StationAdapter(
										TongQinMsgActivity.this, list_showBanCheMessages,show_index);
							show_station.setAdapter(stationAdapter);
							System.out.println("=====================================================");
						}
						
					 }
					  
				 };
				 
				 
				/**
				 * Index handed to StationAdapter when the strip is first built. It keeps its
				 * initial -1 in this class.
				 */
				private int min_index = -1;
				 /**
				  * Zoom used when a tapped station is recentered. It starts at 15 and then follows
				  * onCameraChangeFinish.
				  */
				 private float zoom_msg=15;
				  @Override
					public void initWidget() {
						   show_station=(HorizontalListView) findViewById(R.id.show_station);
						   rightLayout=(LinearLayout)findViewById(R.id.rightLayout);
							rightLayout.setVisibility(View.VISIBLE);
							mInflater = LayoutInflater.from(this);
							mGallery = (LinearLayout) findViewById(R.id.id_gallery);
							leftLayout=(LinearLayout)findViewById(R.id.leftLayout);
							// The launching Intent must carry a BanCheListModel under "msg_chuan",
							// because its id is read right away.
							bancheMsg=(BanCheListModel) getIntent().getSerializableExtra("msg_chuan");
							titleTv=(TextView)findViewById(R.id.titleText);
							titleTv.setText("通勤车线路");
							// The station request starts as soon as the widgets exist, without a
							// loading dialog.
							GetData(false,bancheMsg.getBanche_id());
							 // The poll thread starts here. onResume then sees it alive and does
							 // not start another.
							 thread.start();
							leftLayout.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

								 // Setting the flag before finish ends the poll loop after its
								 // current sleep.
								 threadDisable=true;
								  TongQinMsgActivity.this.finish();
								}
								
							});
							rightLayout.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									// Opens MainActivity with a slide-in animation. This activity
									// is left on the back stack.
									startActivity(new Intent(TongQinMsgActivity.this,MainActivity.class));
									overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
								}
							});
							
							show_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
									// The flag must be set before getAddress so the
									// reverse-geocode reply recenters the map.
									ShowWeiZhiMsg=true;
									String arraylist=list_showBanCheMessages.get(arg2).getStation_weizhi();
									// The station's coord1 is parsed the same way as elsewhere:
									// part 1 is the latitude and part 0 the longitude.
									bancheweizhiShow=ChangeData(Double.valueOf(arraylist.split(",")[1]), Double.valueOf(arraylist.split(",")[0]));
								 	getAddress(bancheweizhiShow);//讲经纬度传给界面查询站点的具体名称
									 // Marker option arg2-1 belongs to middle station arg2. The
									 // popup is shown only when that marker carries this
									 // station's name.
									 if (arg2 > 0 && arg2 <= markerOptionlst.size() && markerOptionlst.get(arg2 - 1).getSnippet().equals(list_showBanCheMessages.get(arg2).getStation_name())) {
										 ShowPoPo(ChangeData_Point(Double.valueOf(arraylist.split(",")[1]), Double.valueOf(arraylist.split(",")[0])),markerOptionlst.get(arg2 - 1).getSnippet());
									}
								}
							});
							
							 
							 dialogStationName.submit_ok().setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									 dialogStationName.Close();
								}
							});
					}

					@Override
					public void widgetClick(View v) {

					}

					/**
					 * Argument order is latitude, then longitude. Callers pass the second part of
					 * a "longitude,latitude" string first.
					 */
					public static LatLonPoint ChangeData(Double pos1,Double pos2){
						return new LatLonPoint(pos1, pos2);
					}
					
					/**
					 * Same order as ChangeData, but it builds the map-side LatLng used for markers
					 * and the camera.
					 */
					public static LatLng ChangeData_Point(Double pos1,Double pos2){
						return new LatLng(pos1, pos2);
					}

					@Override
					protected void onDestroy() {
						super.onDestroy();
						// Ends the poll loop so it stops posting ticks after the activity is gone.
						threadDisable = true;
					}
					
					

					@Override
					public void onCameraChange(CameraPosition arg0) {
						
					}

					@Override
					public void onCameraChangeFinish(CameraPosition cameraPosition) {
						// Records the zoom after each camera move, so a station tap recenters the
						// map without changing the user's zoom.
						zoom_msg=cameraPosition.zoom;
					}
					
					@Override
					protected void onPause() {
						super.onPause();

						System.out.println("数据暂停了");
						// Polling stops while the activity is not in the foreground.
						threadDisable = true;
					}
					@Override
					protected void onResume() {
						super.onResume();
						  // The flag is cleared before the aliveness check, so a thread still
						  // inside its one-second sleep picks up again instead of being replaced.
						  threadDisable = false;
						  if (!thread.isAlive()) {
							thread = new Thread(pollTask);
							thread.start();
							}
						System.out.println("数据开始了");
					}
					
				
					
					private void addMarkersToMap() {
						 // The inflated view and the descriptor made from it are not used by the
						 // markers below.
						 TopView = LayoutInflater.from(TongQinMsgActivity.this).inflate(R.layout.show_view, null);
						 BitmapDescriptorFactory.fromView(TopView);
											// A single circle frame is given to icons(), and
											// period(50) sets the frame timing for that icon list.
											BitmapDescriptor icon_show_red=BitmapDescriptorFactory.fromResource(R.drawable.yuan_image);
											ArrayList<BitmapDescriptor> giflist_red = new ArrayList<BitmapDescriptor>();
											giflist_red.add(icon_show_red);
							for (int i = 0; i <list_latLatLonPoints_change.size(); i++) {
								System.out.println("list_latLatLonPoints_change"+list_latLatLonPoints_change);
								// The snippet holds station i+1's name. getInfoWindow shows it,
								// and the station-tap check in initWidget compares against it.
								MarkerOptions markerOption = new MarkerOptions()
										.anchor(0.5f, 0.5f)
										.position(list_latLatLonPoints_change.get(i))
										.title("")
										.snippet(list_showBanCheMessages.get(i + 1).getStation_name())
										.icons(giflist_red)
										.perspective(true)
										.draggable(true)
										.period(50);
								// Options collect in a field list that nothing here clears. The
								// station tap looks up station i+1's marker at index i.
								markerOptionlst.add(markerOption);
							}
							// The true argument moves the camera to center on the added markers.
							// With no middle stations the options list is empty, and no marker
							// is added.
							if (!markerOptionlst.isEmpty()) {
								marker = aMap.addMarkers(markerOptionlst, true).get(0);
							}
					}
					
					ArrayList<MarkerOptions> markerOptionlst = new ArrayList<MarkerOptions>();
					/*
					 * 把assets中的msg_ceshi.txt读取成字符串
					 */
					
					
					public String TongQinShowMsg(){
						// Reads the whole asset as UTF-8 text, sizing the buffer from available().
						// It returns null if opening or reading throws IOException.
						String msg=null;
						try {
							InputStream  is=getAssets().open("msg_ceshi.txt");
							int size=is.available();
							byte[] buffer=new byte[size];
							is.read(buffer);
							is.close();
							msg=new String(buffer, "UTF-8");
						} catch (IOException e) {
							e.printStackTrace();
						}
						return msg;
					}


					@Override
					public void onInfoWindowClick(Marker arg0) {
						
				}
					@Override
					public boolean onMarkerClick(Marker marker) {
						 // Toggles the tapped marker's info window.
						 if (marker.isInfoWindowShown()) {
						        marker.hideInfoWindow();
						    } else {
						        marker.showInfoWindow();
						    }
						// Returning false leaves the tap to the map's default marker handling as
						// well.
						return false;
					}
				 
					
					public void render(Marker marker, View view) {
						
					}
					
					
					@Override
					public void onMapClick(LatLng latng) {
						           // Hides only the window of the first middle marker stored in
						           // marker. It does nothing before the markers have been added.
						           if (marker != null) {
						               marker.hideInfoWindow();
						        }
					}
 

				    @Override
				    public View getInfoContents(Marker marker2) {
				        // Inflates and passes the view to render, but returns null, so
				        // getInfoWindow alone supplies the window.
				        View infoContent = getLayoutInflater().inflate(R.layout.show_view, null);
				        render(marker2, infoContent);
				        return null;
				    }
					@Override
					public View getInfoWindow(Marker marker) {
						// Replaces the whole info window with a layout whose text is the marker's
						// snippet, which is the station name.
						View infoContent = getLayoutInflater().inflate(R.layout.show_view_msg, null);
						 TextView showmsg=(TextView) infoContent.findViewById(R.id.popo_msg);
						 showmsg.setText(marker.getSnippet());
						return infoContent;
					}
					
					public void ShowPoPo(LatLng latLng,String msg){
						// Adds a new marker with a transparent background at the station, so only
						// its info window, showing msg, is visible. Each call adds another marker.
						BitmapDescriptor icon_show_red=BitmapDescriptorFactory.fromResource(R.drawable.touming_bg);
						Marker marker = aMap.addMarker(new MarkerOptions()
						.title("").snippet(msg).position(latLng).icon(icon_show_red).draggable(true));
						// The popup opens at once, without waiting for a tap on the marker.
						marker.showInfoWindow();
					}
}
