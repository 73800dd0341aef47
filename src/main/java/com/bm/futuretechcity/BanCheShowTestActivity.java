/*
 * Shows one shuttle-bus line on an AMap map and plays back the bus's progress along it. initWidget
 * reads the line from the launching Intent and requests its stations. The reply is parsed in
 * handler case 1 into per-station names, coordinate strings and time strings, and case 1 also asks
 * for a driving route through every stop, after which station markers are drawn. A background loop
 * ticks about once a second, and every third tick handler case 2 passes the next "big,small" pair
 * from array_index to handlerMsg, which moves the bus marker through reverse geocoding and
 * rewrites the next-stop and minutes text. The loop runs while threadDisable is false: pausing,
 * destroying, the back button and passing the last station set it, and onResume starts the loop
 * again.
 */
package com.bm.futuretechcity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import com.bm.futuretechcity.adapter.StationAdapter;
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
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 班车时间显示
 */
public class BanCheShowTestActivity extends BaseActivity implements
		GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener,
		AMap.OnMarkerClickListener, AMap.OnMapClickListener,
		AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter,
		PoiSearch.OnPoiSearchListener, RouteSearch.OnRouteSearchListener ,AMap.OnCameraChangeListener {
	private ImageView show_banche_img;
	private LinearLayout show_shijian;
	private LinearLayout show_daozhan;
	private TextView show_wenzi_tishi;
	private MapView mapView;
	/**
	 * Line summary read from the Intent extra "msg_chuan" in initWidget; its getters are called
	 * there without a null check, so the extra must be present.
	 */
	BanCheListModel bancheMsg;// 传过来的信息
	private ProgressDialog progDialog = null;// 搜索时进度条
	private boolean threadDisable = false; // 线程开关
	private TextView titleTv;// 标题
	private AMap aMap;// 地图对象
	public ArrayAdapter<String> aAdapter;
	private GeocodeSearch geocoderSearch;
	private String addressName;
	private LatLonPoint start_msg;
	private LatLonPoint end_msg;
	private int drivingMode = 0;// 地图类型(0:表示速度优先（该路线耗时较少）,1:表示费用优先（不走收费道路）;
								// 2：表示距离优先（该路线距离较短）)
	private int busMode = 0;
	private int routeType = 1;
	private RouteSearch routeSearch;
	private DriveRouteResult driveRouteResult;
	/**
	 * Raw station rows from the server, in the order received; index i here lines up with index i
	 * of list_showBanCheMessages, list_banche_time and list_banche_weizhi, since all four are
	 * appended in the same loop pass.
	 */
	private List<XianLuModel> list_xianlu_msg;// 线路信息
	private List<LatLonPoint> list_latLatLonPoints = new ArrayList<LatLonPoint>();
	/**
	 * Driving waypoints: five points per station row whose Coord1 is non-empty, in row order; the
	 * whole list goes into the route query.
	 */
	private List<LatLonPoint> list_latLatLonPoints_line = new ArrayList<LatLonPoint>();
	/**
	 * One entry per station row, formatted "t1,t2,t3,t4,t5" from EstimatedTime1..5; the handlers
	 * show slot small-2 as the minutes.
	 */
	private List<String> list_banche_time = new ArrayList<String>();// 班车坐标时间信息
	/**
	 * Each entry is "c1|c2|c3|c4|c5" and each ci is a "longitude,latitude" pair; handlerMsg splits
	 * on "|" and then on ",", so for the pair "2,3" it reads entry 1, part 2.
	 */
	private List<String> list_banche_weizhi = new ArrayList<String>();// 班车位置坐标信息
	private List<List<LatLonPoint>> list_test = new ArrayList<List<LatLonPoint>>();
	private List<List<String>> list_time = new ArrayList<List<String>>();
	/**
	 * Coord1 of each station row as a LatLng; addMarkersToMap draws one station marker per entry.
	 */
	private List<LatLng> list_latLatLonPoints_change = new ArrayList<LatLng>();
	private List<LatLng> list_latLatLonPoints_change_min = new ArrayList<LatLng>();
	/**
	 * One entry per station row, holding its start-station name and description; the station strip
	 * shows these, and an item click opens the description.
	 */
	private List<ShowBanCheMessage> list_showBanCheMessages = new ArrayList<ShowBanCheMessage>();// 展示栏的对象信息
	private Button banche_phone;// 紧急电话
	private TextView bottom_line;// 路线信息
	private TextView bottom_fangxiang;// 方向
	private TextView bottom_fache_time;// 发车时间
	private TextView bottom_chepai;// 车牌号
	private TextView bottom_daozhan;// 到站信息
	private TextView bottom_daozhan_time;//到站时间
	LatLonPoint show_jingwei;
	private HorizontalListView show_station;
	/**
	 * Written by CheckStationName before each rebuild of the strip and handed to StationAdapter as
	 * the current position.
	 */
	private int show_index;//对象第几个
	private int cishi_num = 0;// 测试次数
	private DialogStationName dialogStationName;// 到站名字
	int index = 0;
	int num = 0;
	/**
	 * Scripted playback of bus positions as "big,small" pairs, big 1 to 6 and small 1 to 5. Both
	 * are 1-based, so list_banche_weizhi and list_banche_time need at least six entries of five
	 * parts each for the whole script to resolve.
	 */
	private String[] array_index = { "1,1", "1,2", "1,3", "1,4", "1,5", "2,1",
			"2,2", "2,3", "2,4", "2,5", "3,1", "3,2", "3,3", "3,4", "3,5",
			"4,1", "4,2", "4,3", "4,4", "4,5", "5,1", "5,2", "5,3", "5,4",
			"5,5", "6,1", "6,2", "6,3", "6,4", "6,5" };
	/**
	 * Applies a live BanCheZuoBiao from action 54 to the bottom panel with the same next-stop and
	 * minutes rules as handlerMsg; the map is moved by the getAddress call made before this
	 * message is sent.
	 */
	Handler timeHander = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			BanCheZuoBiao arrayBiao = (BanCheZuoBiao) msg.obj;
			String currentsmall = arrayBiao.getCurrentSmallStation();// 小站点号
			String currentStation = arrayBiao.getCurrentStation();// 大站点号
			String station_show_name = CheckStationName(
					StringToInt(currentStation), StringToInt(currentsmall));
			System.out.println("即将到站>>"+station_show_name);
			
			// Splits the current big station's time string; small must lie in 1..5, or the debug
			// print below throws.
			String[] arraytime = list_banche_time.get(
					StringToInt(currentStation)-1).split(",");
			System.out.println("到站时间>>"+arraytime[StringToInt(currentsmall)
					- 1]);
			// "ok" is the sentinel CheckStationName returns past the last station: the time block
			// and hint text are hidden and the last station's name is shown.
			if (station_show_name.equals("ok")) {
				show_shijian.setVisibility(View.GONE);
				show_wenzi_tishi.setVisibility(View.GONE);
				bottom_daozhan.setText("已经到达终点："
						+ list_showBanCheMessages.get(
								list_showBanCheMessages.size() - 1)
								.getStation_name());
			} else {
				bottom_daozhan.setText(station_show_name);
			}
			// Small point 1 shows zero minutes; any later point n shows the time one slot earlier,
			// e.g. small 4 shows arraytime[2], which is EstimatedTime3.
			if (StringToInt(currentsmall)==1) {
				bottom_daozhan_time.setText("0分钟");
			}else {
				bottom_daozhan_time.setText(arraytime[StringToInt(currentsmall)
						- 2]+"分钟");
			}
			// A fresh adapter is built on each update so the strip uses the show_index just set by
			// CheckStationName.
			StationAdapter stationAdapter = new StationAdapter(
					BanCheShowTestActivity.this, list_showBanCheMessages,show_index);
			show_station.setAdapter(stationAdapter);
		};
	};
	/**
	 * Runs off the main thread and only counts: each pass sleeps about a second, increments num
	 * and posts what=2, leaving all UI work to handler. It returns within about a second of
	 * threadDisable becoming true.
	 */
	private final Runnable pollTask = new Runnable() {
		@Override
		public void run() {
			while (!threadDisable) {
				try {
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
	 * Started once in initWidget; onResume replaces it with a new Thread only after this one has
	 * TERMINATED, because a Thread object cannot be started twice.
	 */
	Thread thread = new Thread(pollTask);
	/**
	 * what=1 carries the parsed station list from action 50; what=2 is the once-a-second tick from
	 * pollTask.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Everything below appends to the station lists, so a second what=1 message would
				// append all rows again.
				list_xianlu_msg = (List<XianLuModel>) msg.obj;
				for (int i = 0; i < list_xianlu_msg.size(); i++) {
					ShowBanCheMessage sho_msg = new ShowBanCheMessage();
					sho_msg.setStation_name(list_xianlu_msg.get(i)
							.getStartStation());
					sho_msg.setDescription(list_xianlu_msg.get(i)
							.getDescription());
					list_showBanCheMessages.add(sho_msg);

					String jw_1 = list_xianlu_msg.get(i).getCoord1();
					String jw_2 = list_xianlu_msg.get(i).getCoord2();
					String jw_3 = list_xianlu_msg.get(i).getCoord3();
					String jw_4 = list_xianlu_msg.get(i).getCoord4();
					String jw_5 = list_xianlu_msg.get(i).getCoord5();

					String tm_1 = list_xianlu_msg.get(i).getEstimatedTime1();
					String tm_2 = list_xianlu_msg.get(i).getEstimatedTime2();
					String tm_3 = list_xianlu_msg.get(i).getEstimatedTime3();
					String tm_4 = list_xianlu_msg.get(i).getEstimatedTime4();
					String tm_5 = list_xianlu_msg.get(i).getEstimatedTime5();

					String timeMSg = tm_1 + "," + tm_2 + "," + tm_3 + ","
							+ tm_4 + "," + tm_5;

					list_banche_time.add(timeMSg);

					String bancheMSg = jw_1 + "|" + jw_2 + "|" + jw_3 + "|"
							+ jw_4 + "|" + jw_5;

					list_banche_weizhi.add(bancheMSg);
					// Only rows with a non-empty Coord1 contribute map points, and such rows must
					// also carry Coord2..Coord5 as "longitude,latitude". Part 1 becomes latitude
					// and part 0 longitude, so "116.40,39.90" becomes the point (39.90, 116.40).
					if (!TextUtils.isEmpty(jw_1)) {
						// 路线显示的坐标
						list_latLatLonPoints_line.add(ChangeData(
								Double.valueOf(jw_1.split(",")[1]),
								Double.valueOf(jw_1.split(",")[0])));
						list_latLatLonPoints_line.add(ChangeData(
								Double.valueOf(jw_2.split(",")[1]),
								Double.valueOf(jw_2.split(",")[0])));
						list_latLatLonPoints_line.add(ChangeData(
								Double.valueOf(jw_3.split(",")[1]),
								Double.valueOf(jw_3.split(",")[0])));
						list_latLatLonPoints_line.add(ChangeData(
								Double.valueOf(jw_4.split(",")[1]),
								Double.valueOf(jw_4.split(",")[0])));
						list_latLatLonPoints_line.add(ChangeData(
								Double.valueOf(jw_5.split(",")[1]),
								Double.valueOf(jw_5.split(",")[0])));
						if (i != 0 || i != list_xianlu_msg.size() - 1) {
							list_latLatLonPoints_change
									.add(ChangeData_Point(
											Double.valueOf(jw_1.split(",")[1]),
											Double.valueOf(jw_1.split(",")[0])));
						}
						// Coord2..Coord4 go to list_latLatLonPoints_change_min; Coord5 is used
						// only as a waypoint.
						list_latLatLonPoints_change_min
								.add(ChangeData_Point(Double.valueOf(jw_2
										.split(",")[1]), Double.valueOf(jw_2
										.split(",")[0])));
						list_latLatLonPoints_change_min
								.add(ChangeData_Point(Double.valueOf(jw_3
										.split(",")[1]), Double.valueOf(jw_3
										.split(",")[0])));
						list_latLatLonPoints_change_min
								.add(ChangeData_Point(Double.valueOf(jw_4
										.split(",")[1]), Double.valueOf(jw_4
										.split(",")[0])));
					}
				}
				// The route runs from the first row's Coord1 to the last row's Coord1, with every
				// collected point as a waypoint; get(0) is safe here because callBackSuccess posts
				// what=1 only when the list is non-empty.
				String startJW = list_xianlu_msg.get(0).getCoord1();
				String endJW = list_xianlu_msg.get(list_xianlu_msg.size() - 1)
						.getCoord1();
				if (!TextUtils.isEmpty(startJW) && !TextUtils.isEmpty(endJW)) {
					searchRouteResult(ChangeData(
							Double.valueOf(startJW.split(",")[1]),
							Double.valueOf(startJW.split(",")[0])),
							ChangeData(Double.valueOf(endJW.split(",")[1]),
									Double.valueOf(endJW.split(",")[0])));
				}
				// min_index starts at -1 and is passed as-is on this first build of the strip.
				StationAdapter stationAdapter = new StationAdapter(
						BanCheShowTestActivity.this, list_showBanCheMessages,min_index);
				show_station.setAdapter(stationAdapter);
				break;
			case 2:
				// Fires when num is 3, 6, 9 and so on, giving a new position about every three
				// seconds. It fires only once station data has arrived and until all 30
				// array_index entries are used. index_num advances only when a message is sent, so
				// playback always starts at "1,1".
				if (num % 3 == 0 && index_num < array_index.length
						&& !list_banche_weizhi.isEmpty()) {
					System.out.println("===num===" + num);
					index_msg = array_index[index_num];
					Message message = new Message();
					message.obj = index_msg;
					handlerMsg.sendMessage(message);
					index_num++;
				}
				break;
			}
		};
	};
	/**
	 * Next array_index position to replay; it is never reset, so a restarted poll thread continues
	 * where the old one stopped.
	 */
	int index_num = 0;
	/**
	 * Turns one "big,small" pair into a map position and panel text. It looks up the coordinate,
	 * starts reverse geocoding so that onRegeocodeSearched moves the camera and bus marker, and
	 * then sets the next-stop name and the minutes.
	 */
	Handler handlerMsg = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String msg_num = (String) msg.obj;
			String[] array_msg = msg_num.split(",");
			String curr_small_station = array_msg[1];
			String curr_big_station = array_msg[0];

			// The "|" is escaped because split takes a regex, and a bare "|" would be an empty
			// alternation that splits between every character.
			String[] array_banche = list_banche_weizhi.get(
					StringToInt(curr_big_station) - 1).split("\\|");
			String[] latmsg = array_banche[StringToInt(curr_small_station) - 1]
					.split(",");
			System.out
					.println("=== array_banche[StringToInt(smallStation) - 1]===:"
							+ array_banche[StringToInt(curr_small_station) - 1]);
			// show_jingwei is a field because onRegeocodeSearched reads it when the result
			// arrives; if a newer position is set in between, the camera goes to that newer one.
			show_jingwei = ChangeData(Double.valueOf(latmsg[1]),
					Double.valueOf(latmsg[0]));
			getAddress(show_jingwei);

			System.out.println("到站坐标>>" + msg_num);
			String station_show_name = CheckStationName(
					StringToInt(curr_big_station),
					StringToInt(curr_small_station));
			System.out.println("即将到站>>" + station_show_name);
			String[] arraytime = list_banche_time.get(
					StringToInt(curr_big_station) - 1).split(",");
			System.out.println("到站时间>>"
					+ arraytime[StringToInt(curr_small_station) - 1]);
			if (station_show_name.equals("ok")) {
				show_shijian.setVisibility(View.GONE);
				show_wenzi_tishi.setVisibility(View.GONE);
				bottom_daozhan.setText("已经到达终点："
						+ list_showBanCheMessages.get(
								list_showBanCheMessages.size() - 1)
								.getStation_name());
			} else {
				bottom_daozhan.setText(station_show_name);
			}
			if (StringToInt(curr_small_station)==1) {
				bottom_daozhan_time.setText("0分钟");
			}else {
				bottom_daozhan_time.setText(arraytime[StringToInt(curr_small_station)
					- 2]+"分钟");
			}
			StationAdapter stationAdapter = new StationAdapter(
					BanCheShowTestActivity.this, list_showBanCheMessages,show_index);
			show_station.setAdapter(stationAdapter);
			System.out.println("=====================================================");
		};
	};

	private String index_msg;

	private Marker marker;
	ArrayList<MarkerOptions> markerOptionlst = new ArrayList<MarkerOptions>();
	
	private float[] min_array;
	private float min_show;
	/**
	 * -1 until a position has been computed; it is passed to StationAdapter in handler case 1.
	 */
	private int min_index = -1;
	LatLng show_jingwe_point;
	/**
	 * Zoom used when following the bus, starting at 15; onCameraChangeFinish overwrites it, so the
	 * user's own zoom level is kept.
	 */
	private float zoom_msg = 15;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ban_che);
		// Offline map cache path from getSdCacheDir, set before the MapView is created; it is
		// empty when external storage is not mounted.
		MapsInitializer.sdcardDir = getSdCacheDir(this);
		dialogStationName = new DialogStationName(this);
		show_banche_img = (ImageView) findViewById(R.id.show_banche_img);

		show_shijian = (LinearLayout) findViewById(R.id.show_shijian);
		show_daozhan = (LinearLayout) findViewById(R.id.show_daozhan);
		show_wenzi_tishi = (TextView) findViewById(R.id.show_wenzi_tishi);

		mapView = (MapView) findViewById(R.id.map);
		// The MapView must receive onCreate before init() asks it for the map.
		mapView.onCreate(savedInstanceState);
		init();
		// Created before initWidget, which starts the poll thread whose messages call getAddress
		// on this object.
		geocoderSearch = new GeocodeSearch(this);// 逆地理查询监听
		geocoderSearch.setOnGeocodeSearchListener(this);
		initWidget();// 初始化其他控件
	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// The map, its two markers and its listeners are set up only on the first call; the
		// RouteSearch below is rebuilt on every call.
		if (aMap == null) {
			aMap = mapView.getMap();
			Proxy.getDefaultHost();
			if (Proxy.getDefaultPort() != -1) {
				Proxy.getDefaultPort();
			}
			aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
			geoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory.defaultMarker(240.0f)));
			BitmapDescriptor icon_show = BitmapDescriptorFactory
					.fromResource(R.drawable.ico_bus_position);
			// regeoMarker carries the bus icon and is the marker moved to each reported position
			// in onRegeocodeSearched.
			regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
					.icon(icon_show));

			registerListener();
		}

		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
	}

	// 获取经纬度坐标数据
	private void GetData(boolean isShow, String banche_id) {
		// Sends busId with action id 50; the reply returns through callBackSuccess or
		// callBackAllFailure under that id.
		AjaxParams params = new AjaxParams();
		params.put("busId", banche_id);
		httpPost("http://bus.example:8089/app/mobi/traffic/MobiBusAction/getStations2.mobi?",
				params, 50, isShow, "正在获取...");
	}
	private void GetBanCheDongData(boolean isShow, String busNum,String busId){
		try {
			AjaxParams params = new AjaxParams();
			params.put("busNum", busNum);
			params.put("busId",busId);
			httpPost("http://bus.example:8089/app/mobi/traffic/MobiBusAction/getDynamicStation2.mobi?",
							params, 54, isShow, "正在获取...");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 50:
			// Action 50: the data is a JSON array of XianLuModel. A non-empty list goes to handler
			// as what=1, and an empty one only shows a toast.
			if (entry.getData() != null) {
				JSONObject json = new JSONObject();
				String jsonData = entry.getData();
				System.out.println("===========================jsonData=============="+jsonData);
				if (!TextUtils.isEmpty(jsonData)) {
					List<XianLuModel> list = (List<XianLuModel>) mGson.fromJson(jsonData,
							new TypeToken<List<XianLuModel>>() {
							}.getType());	
					if (list.size()>0) {
						Message msg = new Message();
						msg.obj = list;
						msg.what = 1;
						handler.sendMessage(msg);
					}else {
						ToastUtil.show(this, "班车信息不存在");	
					}
								
				}
			}
			break;
		case 54:
			//获取动态的车信息
			if (entry.getData() != null) {
				JSONObject json = new JSONObject();
				System.out.println(json);
				String jsondata = entry.getData();		
				if (!TextUtils.isEmpty(jsondata)) {
					// Action 54: currentGPS is "longitude,latitude" like the station coordinates.
					// It is stored both as a LatLng and as the LatLonPoint handed to getAddress,
					// and the whole model then goes to timeHander.
					BanCheZuoBiao model = mGson.fromJson(jsondata, BanCheZuoBiao.class);	
					if (model != null && !TextUtils.isEmpty(model.getCurrentGPS())) {
						show_jingwe_point = ChangeData_Point(Double.valueOf(model.getCurrentGPS().split(",")[1]),Double.valueOf(model.getCurrentGPS().split(",")[0]));
						show_jingwei = ChangeData(Double.valueOf(model.getCurrentGPS().split(",")[1]),Double.valueOf(model.getCurrentGPS().split(",")[0]));
						getAddress(show_jingwei);
						Message message = new Message();
						message.obj = model;
						timeHander.sendMessage(message);
					}					
								
				}
			}
			break;
		}
	}
	
	public int StringToInt(String msg) {
		// Integer.valueOf is auto-unboxed; a non-numeric or empty string throws
		// NumberFormatException, which the handlers do not catch.
		return Integer.valueOf(msg);
	}

	
	/**
	 * 预计算
	 * @param currp 大站点号
	 * @param smallp 小站点号
	 * @return 预计到达的站名，已到终点时为"ok"
	 */
	public String CheckStationName(int currp, int smallp) {// 预计到站
		String station_show_name = "";
		// Turns the 1-based pair into a 0-based list position and also sets show_index. With six
		// stations: (1,3) gives show_index 0 and station 1's name, (3,1) gives station 2, (3,4)
		// gives station 3, and (6,2) falls through to "ok".
		if (currp - 1 == 0) {
			show_index = currp - 1;
			station_show_name = list_showBanCheMessages.get(currp)
					.getStation_name();
		} else if (smallp - 1 == 0) {
			show_index = currp - 1;
			station_show_name = list_showBanCheMessages.get(currp - 1)
					.getStation_name();
		} else if (currp < list_showBanCheMessages.size()) {
			show_index = currp;
			station_show_name = list_showBanCheMessages.get(currp)
					.getStation_name();
		} else {
			show_index = list_showBanCheMessages.size()-1;
			// Passing the end stops polling by raising threadDisable; a later onResume can start
			// it again.
			threadDisable = true;
			station_show_name = "ok";
		}
		return station_show_name;
	}

	@Override
	protected void callBackAllFailure(String strMsg, int actionId) {
		super.callBackAllFailure(strMsg, actionId);
		// Only the station request (50) reports failures to the user; other action ids fail
		// silently.
		switch (actionId) {
		case 50:
			ToastUtil.show(this, strMsg);
			break;
		}
	}

	/**
	 * 根据地址搜索对应经纬度
	 */
	public void getLatlon(String name) {
		GeocodeQuery query = new GeocodeQuery(name, "010");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
		geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
	}

	/**
	 * 逆地理坐标转换中文
	 * 
	 * @param latLonPoint
	 */
	public void getAddress(final LatLonPoint latLonPoint) {
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				LatLonPoint point = address.getLatLonPoint();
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
	 * 逆地理搜索的回调函数,获取搜索出来的地址
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only a successful lookup with a formatted address moves the camera and the bus marker.
		// On any other outcome they stay at the last position and a toast is shown: rCode 27 uses
		// the network string, 32 the key string, and any other code is appended to the generic
		// error text.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				addressName = result.getRegeocodeAddress().getFormatAddress() + "附近";
				// zoom_msg is used instead of a fixed zoom so following the bus keeps the user's
				// zoom.
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						AMapUtil.convertToLatLng(show_jingwei), zoom_msg));
				// 更改位置
				regeoMarker.setPosition(AMapUtil
						.convertToLatLng(show_jingwei));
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

	private Marker geoMarker;
	private Marker regeoMarker;

	@Override
	public void onInfoWindowClick(Marker marker) {

	}

	// 覆盖物的点击事件
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Toggles the tapped marker's info window; returning false leaves the click unconsumed.
		if (marker.isInfoWindowShown()) {
			marker.hideInfoWindow();
		} else {
			marker.showInfoWindow();
		}
		return false;
	}

	@Override
	public void onMapClick(LatLng latng) {

	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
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

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {

	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {

	}

	private void showProgressDialog() {
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在搜索");
	}

	private void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/**
	 * 班车路线：开始起点到终点的路线
	 */
	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
		final RouteSearch.FromAndTo ft = new RouteSearch.FromAndTo(startPoint, endPoint);

		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(ft, drivingMode,
				list_latLatLonPoints_line, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
		// The answer arrives in onDriveRouteSearched.
		routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				driveRouteResult = result;
				// Only the first returned path is drawn, and zoomToSpan then fits the camera to
				// it.
				final DrivePath drivePath = driveRouteResult.getPaths().get(0);
				DrivingRouteOverlayShow drivingRouteOverlay = new DrivingRouteOverlayShow(
						this, aMap, drivePath,
						driveRouteResult.getStartPos(),
						driveRouteResult.getTargetPos());
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay.addToMap();
				drivingRouteOverlay.zoomToSpan();
				float disMsg = result.getPaths().get(0).getDistance();
			} else {
				ToastUtil.show(this, R.string.no_result);
			}
			// Station markers are added whenever the search succeeds, even when no path comes
			// back; a failed search adds none.
			addMarkersToMap();
		} else if (rCode == 27) {
			ToastUtil.show(this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(this, R.string.error_key);
		} else {
			ToastUtil.show(this, getString(R.string.error_other) + rCode);
		}
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {

	}

	public String getSdCacheDir(Context context) {
		// Creates amapsdk/offlineMap under external storage when it is missing and returns that
		// path with a trailing "/", or "" when storage is not mounted.
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			File f = Environment.getExternalStorageDirectory();
			File amapfile = new File(f, "amapsdk");
			if (!amapfile.exists()) {
				amapfile.mkdir();
			}
			File fmap = new File(amapfile, "offlineMap");
			if (!fmap.exists()) {
				fmap.mkdir();
			}
			return fmap.toString() + "/";
		}
		return "";
	}

	@Override
	public void initWidget() {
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

		// The launching screen must put a BanCheListModel under "msg_chuan"; if the extra is
		// missing, the getters below throw.
		bancheMsg = (BanCheListModel) getIntent()
				.getSerializableExtra("msg_chuan");
		if (!TextUtils.isEmpty(bancheMsg.getName())) {
			bottom_line.setText(bancheMsg.getName());
		}
		if (!TextUtils.isEmpty(bancheMsg.getBanche_rout())) {
			bottom_fangxiang.setText(bancheMsg.getBanche_rout());
		}
		if (!TextUtils.isEmpty(bancheMsg.getBanche_fangxiang())) {
			bottom_fache_time.setText("发车：" + bancheMsg.getBanche_fangxiang());
		}
		if (!TextUtils.isEmpty(bancheMsg.getBanche_line())) {
			bottom_chepai.setText(bancheMsg.getBanche_line());
		}
		if (!TextUtils.isEmpty(bancheMsg.getBanche_num())) {
			banche_phone.setText("紧急电话："
					+ bancheMsg.getMainTelephone());
		}
		banche_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentTel = new Intent(
						Intent.ACTION_DIAL,
						Uri.parse("tel:" + bancheMsg.getMainTelephone()));
				startActivity(intentTel);
				overridePendingTransition(R.anim.base_slide_right_in,
						R.anim.base_slide_remain);
			}
		});

		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("班车线路");

		if (!TextUtils.isEmpty(bancheMsg.getImg())) {
			DisplayImage(bancheMsg.getImg(), show_banche_img);
		}

		// The station request goes out before the poll thread starts; ticks that come before the
		// reply send nothing, because handler case 2 waits for list_banche_weizhi.
		GetData(false, bancheMsg.getBanche_id());

		thread.start();

		leftLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stopping the loop before finish lets pollTask end on its next pass.
				threadDisable = true;
				finish();
			}
		});

		rightLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(BanCheShowTestActivity.this,
						MainActivity.class));
			}
		});

		show_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only stations with a non-empty description open the dialog.
				if (list_showBanCheMessages.get(position).getDescription() != null) {
					if (!TextUtils.isEmpty(list_showBanCheMessages
							.get(position).getDescription())) {
						dialogStationName.Set_Msg(list_showBanCheMessages.get(
								position).getDescription());
						dialogStationName.Show();
					}
				}
			}
		});
		dialogStationName.submit_ok().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogStationName.Close();
					}
				});
	}

	@Override
	public void widgetClick(View v) {

	}

	// 转换坐标
	public static LatLonPoint ChangeData(Double pos1, Double pos2) {
		// Argument order is (latitude, longitude) for both helpers, so callers pass split part 1
		// first.
		return new LatLonPoint(pos1, pos2);
	}
	public static LatLng ChangeData_Point(Double pos1, Double pos2) {
		return new LatLng(pos1, pos2);
	}

	private LinearLayout leftLayout;
	private LinearLayout rightLayout;
	private LayoutInflater mInflater;
	private LinearLayout mGallery;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the poll loop so it stops posting ticks to this activity's handlers.
		threadDisable = true;
		mapView.onDestroy();
	}
	private void addMarkersToMap() {
		// Builds one marker option per station coordinate, all sharing a one-frame icon list, and
		// adds them in one call. markerOptionlst is a field that is not cleared, so each call adds
		// the earlier options again; get(0) needs at least one station coordinate.
		BitmapDescriptor icon_show_red = BitmapDescriptorFactory
				.fromResource(R.drawable.yuan_image);
		ArrayList<BitmapDescriptor> giflist_red = new ArrayList<BitmapDescriptor>();
		giflist_red.add(icon_show_red);
		for (int i = 0; i < list_latLatLonPoints_change.size(); i++) {
			System.out.println("list_latLatLonPoints_change"
					+ list_latLatLonPoints_change);
			MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 0.5f)
					.position(list_latLatLonPoints_change.get(i)).title("")
					.snippet("").icons(giflist_red).perspective(true)
					.draggable(true).period(50);
			markerOptionlst.add(markerOption);
		}
		marker = aMap.addMarkers(markerOptionlst, true).get(0);
	}
	// 定位方向信息的测试
	public void ResultLoad() {
		System.out.println("jialaile======================================");
		if (show_jingwe_point == null || list_latLatLonPoints_change == null || list_showBanCheMessages == null) {
		}else {
			min_array = new float[list_latLatLonPoints_change.size()];
			CheckToEnd();// 先检测到达终点
			for (int i = 0; i < list_latLatLonPoints_change.size(); i++) {
				float juli_show = AMapUtils.calculateLineDistance(show_jingwe_point,list_latLatLonPoints_change.get(i));
				min_array[i] = juli_show;
				System.out.println("此时的距离："
						+ AMapUtils
								.calculateLineDistance(show_jingwe_point,
										list_latLatLonPoints_change.get(i)) + "米");
			}
			if (!(min_index == -1)) {
				CheckFangXiang();
			}
			MinJuLi();
		}
	
	}
	// 判断最小的那个距离
	public void MinJuLi() {
		min_show = min_array[0];
		for (int i = 0; i < min_array.length; i++) {
			if (min_array[i] < min_show) {
				min_index = i;
				min_show = min_array[i];
			}else if (i == 0) {
				min_index = 0;
			}
		}
		System.out.println("最小的距离距离：" + min_show + "米");
		System.out.println("最小的min_index：" + min_index);
	}

	// 判断方向
	public void CheckFangXiang() {
		float juli_show = AMapUtils.calculateLineDistance(show_jingwe_point,
		list_latLatLonPoints_change.get(min_index));
		 if (min_show >= juli_show) {
		 System.out.println("即将到达站:---------------------->"
		 + String.valueOf(list_showBanCheMessages
		 .get(min_index)));
		 if ((min_index + 1) < list_latLatLonPoints_change.size()) {
			 bottom_daozhan.setText(list_showBanCheMessages.get(min_index+1)
						.getStation_name());
		}
		 } else {
		 System.out.println("即将到达下一站:---------------------->"
		 + String.valueOf(list_showBanCheMessages
		 .get(min_index)));
		 }
		StationAdapter stationAdapter = new StationAdapter(
				BanCheShowTestActivity.this, list_showBanCheMessages,min_index);
		show_station.setAdapter(stationAdapter);
	}

	// 判断是否到达终点
	public void CheckToEnd() {
		
		float juli_show = AMapUtils.calculateLineDistance(show_jingwe_point,
				list_latLatLonPoints_change.get(list_latLatLonPoints_change
						.size() - 1));
		if (juli_show < 50) {
			show_shijian.setVisibility(View.GONE);
			show_wenzi_tishi.setVisibility(View.GONE);
			bottom_daozhan.setText("已经到达终点："
			+list_showBanCheMessages.get(list_showBanCheMessages.size()-1).getStation_name());
			System.out.println("到达终点的距离:---------------------->"
					+ juli_show);
		}
		System.out.println("到达终点的距离:---------------------->"
				+ juli_show);
	}
	@Override
	public void onCameraChange(CameraPosition arg0) {
	}


	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		zoom_msg = cameraPosition.zoom;    // 记录缩放级别
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Stops the poll loop while the screen is hidden; index_num keeps its place for when
		// playback resumes.
		threadDisable = true;
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the thread is checked. After a quick pause and resume, a loop
		// still sleeping sees false again and keeps running, so no second thread is started; only
		// a TERMINATED thread is replaced.
		threadDisable = false;
		mapView.onResume();
		if (thread.getState() == Thread.State.TERMINATED) {
			thread = new Thread(pollTask);
			thread.start();
		}
	};

}
