/*
 * Shows a shuttle bus line on an AMap map and follows the bus live. initWidget reads the
 * BanCheListModel passed in the Intent and requests the line's stations (action 50).
 * callBackSuccess hands the parsed stations to handler, which builds station names, per-station
 * time strings and marker coordinates, then starts a driving route search whose result draws the
 * line and markers. While the activity is resumed, a polling thread ticks each second and every
 * third tick requests the bus position (action 54); that result moves the bus marker through
 * reverse geocoding and, through timeHander, updates the next-station text, the estimated minutes
 * and the highlighted station, once the station lists from action 50 exist.
 */
package com.bm.futuretechcity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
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
import com.bm.futuretechcity.bean.LineModel;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for geocoding, route search, map clicks, camera changes and info
 * windows; the POI, bus and walk route callbacks are left empty.
 */
public class BanCheShowActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener,View.OnClickListener,AMap.OnMapClickListener,
AMap.InfoWindowAdapter,PoiSearch.OnPoiSearchListener, RouteSearch.OnRouteSearchListener, AMap.OnCameraChangeListener{


	public ArrayAdapter<String> aAdapter;
	String[] arrayJingWei;
	private AMap aMap;
	private MapView mapView;
	private HorizontalListView show_station;
	private ProgressDialog progDialog = null;// 搜索时进度条
	private TextView titleTv;//标题
	private LinearLayout leftLayout; // 左侧布局（用于点击返回）
	private LinearLayout rightLayout; // 标题栏右侧布局（用于点击跳转界面）
	private TextView bottom_line,bottom_fangxiang,bottom_fache_time,bottom_chepai,bottom_daozhan,bottom_daozhan_time;
	private Button banche_phone;
	private GeocodeSearch geocoderSearch;
	private RouteSearch routeSearch;
	private String addressName;
	private Marker geoMarker;
	private Marker regeoMarker;
	private DriveRouteResult driveRouteResult;
	private LayoutInflater mInflater;
	private LinearLayout mGallery;
	private LinearLayout show_shijian;
	private LinearLayout show_daozhan;
	private LinearLayout show_map_bottom;
	private CheckBox show_map_msg;
	private TextView show_wenzi_tishi;
	/**
	 * Once true, the polling loop ends and any thread later started in onResume exits at once; it
	 * is set by the back button, onDestroy, and CheckStationName when the bus is at or past the
	 * last station.
	 */
	private boolean threadDisable = false;
	/**
	 * The one thread allowed to poll; volatile so a running loop sees onPause clearing it or
	 * onResume replacing it, which lets an old thread end when a new one starts.
	 */
	private volatile Thread pollThread;
	private int drivingMode = 0;
	private int busMode = 0;
	private LatLonPoint start_msg;//起点
	private LatLonPoint end_msg;//终点
	private int routeType = 1;
	/**
	 * Route waypoints parsed from busOption, passed to the driving route search.
	 */
	private List<LatLonPoint> list_latLatLonPoints=new ArrayList<LatLonPoint>();//线路坐标
	private List<LatLonPoint> list_latLatLonPoints_line=new ArrayList<LatLonPoint>();//线路坐标显示
	/**
	 * One entry per station, in station order, holding its five estimated times joined by commas;
	 * timeHander indexes it with the big station number minus one.
	 */
	private List<String> list_banche_time=new ArrayList<String>();//班车时间
	private List<List<String>> list_time=new ArrayList<List<String>>();//班车时间
	/**
	 * Holds coord1 of intermediate stations only, so entry k belongs to station k+1 of
	 * list_showBanCheMessages when every intermediate station has a coord1.
	 */
	private List<LatLng> list_latLatLonPoints_change=new ArrayList<LatLng>();//站点坐标
	/**
	 * Five points per station that has a coord1 (coord1 to coord5), first and last stations
	 * included.
	 */
	private List<LatLng> list_latLatLonPoints_change_min=new ArrayList<LatLng>();//车道坐标
	private List<ShowBanCheMessage> list_showBanCheMessages=new ArrayList<ShowBanCheMessage>();//显示的数据
	private int cishi_num=0;//此时num
	int index=0;
	/**
	 * Tick counter for the poller; starting at 2 makes the first tick 3, so the first position
	 * request goes out after about one second and then every third second.
	 */
	int num=2;
	private String[] array_index={"1,1","1,2","1,3","1,4","1,5",
			"2,1","2,2","2,3","2,4","2,5",
			"3,1","3,2","3,3","3,4","3,5",
			"4,1","4,2","4,3","4,4","4,5",
			"5,1","5,2","5,3","5,4","5,5",
			"6,1","6,2","6,3","6,4","6,5"};
	/**
	 * Runs on the main thread with a BanCheZuoBiao from action 54. Station numbers are 1-based:
	 * the big one picks a station's time string, the small one one of its five times. Example: big
	 * 3, small 4 splits list_banche_time.get(2) and shows entry 2; small 1 shows 0 minutes; big 1
	 * with small 1 shows entry 0.
	 */
	Handler timeHander=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// A position that comes before the station list is skipped.
			if(list_banche_time.isEmpty()){
				return;
			}
			BanCheZuoBiao banCheZuoBiao=(BanCheZuoBiao)msg.obj;
			String smallStation=banCheZuoBiao.getCurrentSmallStation();
			String bigStation=banCheZuoBiao.getCurrentStation();
			// Also sets show_index, which the adapter at the end of this method reads, so it must
			// run first.
			String yujiName=CheckStationName(StringToInt(bigStation),StringToInt(smallStation));
			System.out.println("即将到站>>"+yujiName);
			// The big station must lie between 1 and the station count and the small one between 1
			// and 5, or these lookups throw.
			String[] arraytime = list_banche_time.get(StringToInt(bigStation)-1).split(",");
			System.out.println("到站时间>>"+arraytime[StringToInt(smallStation)-1]);
			// "ok" is the value CheckStationName returns when the big station is at or past the
			// last station.
			if(yujiName.equals("ok")){
				show_shijian.setVisibility(View.GONE);
				show_wenzi_tishi.setVisibility(View.GONE);
				bottom_daozhan.setText("已经到达终点："+list_showBanCheMessages.get(list_showBanCheMessages.size()-1).getStation_name());
			}else{
				bottom_daozhan.setText(yujiName);
			}
			if(bigStation.equals("1")&&smallStation.equals("1")){
				bottom_daozhan_time.setText(arraytime[0]+"分钟");
			}else if(StringToInt(smallStation)==1){
				bottom_daozhan_time.setText("0分钟");
			}else{
				bottom_daozhan_time.setText(arraytime[StringToInt(smallStation)-2]+"分钟");
			}
			// A new adapter is built on each update so the station at show_index is highlighted.
			StationAdapter stationAdapter=new StationAdapter(BanCheShowActivity.this, list_showBanCheMessages,show_index);
			show_station.setAdapter(stationAdapter);
		};
	};
	/**
	 * Sleeps one second, then posts message 2 to handler. The identity check after the sleep keeps
	 * a thread that was cleared or replaced while sleeping from posting one more tick.
	 */
	Runnable thread=new Runnable() {
		
		@Override
		public void run() {
			 while (!threadDisable && Thread.currentThread() == pollThread) {
                try {               
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (Thread.currentThread() != pollThread) break;
                num+=1;
                handler.sendEmptyMessage(2);
             }			
		}
	};
	Handler handler=new Handler(){		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Coordinates arrive as "longitude,latitude", so part 1 is passed as latitude:
				// "120.1,30.2" becomes LatLng(30.2, 120.1).
				list_xianlu_msg = (List<XianLuModel>) msg.obj;
				for (int i = 0; i < list_xianlu_msg.size(); i++) {
					ShowBanCheMessage showBanCheMessage=new ShowBanCheMessage();
					showBanCheMessage.setStation_name(list_xianlu_msg.get(i).getStartStation());
					showBanCheMessage.setDescription(list_xianlu_msg.get(i).getDescription());
					list_showBanCheMessages.add(showBanCheMessage);//存放站台名称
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
					String timeMSg=tm_1+","+tm_2+","+tm_3+","+tm_4+","+tm_5;
					list_banche_time.add(timeMSg);
					// A station without coord1 still gets a name and a time string but no points;
					// when coord1 is present, coord2 to coord5 are parsed too.
					if(!TextUtils.isEmpty(jw_1)){
						double jw_1_ = 0;
						// 首末站不加入站点坐标
						if(i!=0&&i!=list_xianlu_msg.size()-1){
							jw_1_=Double.valueOf(jw_1.split(",")[1]);
							final LatLng mStartPoint=ChangeData_Point(jw_1_, Double.valueOf(jw_1.split(",")[0]));//点1 
							list_latLatLonPoints_change.add(mStartPoint);	
						}						
						// Every station's five points go into the route-point list, end stations
						// included.
						double jw_2_=Double.valueOf(jw_1.split(",")[1]);
						final LatLng mStartPoint1=ChangeData_Point(jw_2_, Double.valueOf(jw_1.split(",")[0]));//点1
						list_latLatLonPoints_change_min.add(mStartPoint1);
						
						double jw_3_=Double.valueOf(jw_2.split(",")[1]);
						final LatLng mStartPoint2=ChangeData_Point(jw_3_, Double.valueOf(jw_2.split(",")[0]));
						list_latLatLonPoints_change_min.add(mStartPoint2);
						
						double jw_4_=Double.valueOf(jw_3.split(",")[1]);
						final LatLng mStartPoint3=ChangeData_Point(jw_4_, Double.valueOf(jw_3.split(",")[0]));
						list_latLatLonPoints_change_min.add(mStartPoint3);
						
						double jw_5_=Double.valueOf(jw_4.split(",")[1]);
						final LatLng mStartPoint4=ChangeData_Point(jw_5_, Double.valueOf(jw_4.split(",")[0]));
						list_latLatLonPoints_change_min.add(mStartPoint4);
						
						double jw_6_=Double.valueOf(jw_5.split(",")[1]);
						final LatLng mStartPoint5=ChangeData_Point(jw_6_, Double.valueOf(jw_5.split(",")[0]));
						list_latLatLonPoints_change_min.add(mStartPoint5);
					}
				}
				// The route runs from the first to the last station's coord1 through the busOption
				// waypoints; it is not searched if either end is empty.
				String startJW=list_xianlu_msg.get(0).getCoord1();
				String endJW=list_xianlu_msg.get(list_xianlu_msg.size()-1).getCoord1();
				if(!TextUtils.isEmpty(startJW)&&!TextUtils.isEmpty(endJW)){
					searchRouteResult(ChangeData(Double.valueOf(startJW.split(",")[1]), Double.valueOf(startJW.split(",")[0])), ChangeData(Double.valueOf(endJW.split(",")[1]), Double.valueOf(endJW.split(",")[0])));
				}
				// min_index is still -1 here unless ResultLoad has run.
				StationAdapter stationAdapter=new StationAdapter(BanCheShowActivity.this, list_showBanCheMessages,min_index);
				show_station.setAdapter(stationAdapter); 
				break;
			case 2:				
				// Only every third tick sends a request; the other ticks do nothing.
				if(num%3==0){
					GetBanCheDongData(false, bancheMsg.getBanche_number(),bancheMsg.getBanche_id());
				}
				break;
			default:
				break;
			}
		}
	};
	int index_num=0;
	/**
	 * Same display update as timeHander but from a "big,small" string; unlike timeHander, the
	 * minutes text is left as it was when exactly one of the two numbers is "1".
	 */
	Handler handlerMsg=new Handler(){
		public void handleMessage(android.os.Message msg) {
			String resultMsg=(String)msg.obj;
			if(resultMsg!=null&&!TextUtils.isEmpty(resultMsg)){
				String[] array_msg=resultMsg.split(",");
				String smallStation=array_msg[1];
				String bigStation=array_msg[0];				
				System.out.println("到站坐标>>"+resultMsg);
				String yujiName=CheckStationName(StringToInt(bigStation),StringToInt(smallStation));
				System.out.println("即将到站>>"+yujiName);
				String[] arraytime = list_banche_time.get(StringToInt(bigStation)-1).split(",");
				System.out.println("到站时间>>"+arraytime[StringToInt(smallStation)-1]);
				if(yujiName.equals("ok")){
					show_shijian.setVisibility(View.GONE);
					show_wenzi_tishi.setVisibility(View.GONE);
					bottom_daozhan.setText("已经到达终点："+list_showBanCheMessages.get(list_showBanCheMessages.size()-1).getStation_name());
				}else{
					bottom_daozhan.setText(yujiName);
				}
				if(bigStation.equals("1")&&smallStation.equals("1")){
					bottom_daozhan_time.setText(arraytime[0]+"分钟");
				}else if(!bigStation.equals("1")&&!smallStation.equals("1")){
					if(StringToInt(smallStation)==1){
						bottom_daozhan_time.setText("0分钟");
					}else{
						bottom_daozhan_time.setText(arraytime[StringToInt(smallStation)-2]+"分钟");
					}					
				}	
				StationAdapter stationAdapter=new StationAdapter(BanCheShowActivity.this, list_showBanCheMessages,show_index);
				show_station.setAdapter(stationAdapter); 
				System.out.println("=====================================================");
			}
		};
		
	};
	/**
	 * Integer.valueOf throws NumberFormatException on null or non-numeric text, which would end
	 * the calling handler.
	 */
	public int StringToInt(String msg){
		return Integer.valueOf(msg);
	}
	private int show_index;
	/**
	 * Maps a 1-based big station and small step to the station name to announce and sets
	 * show_index to the position to highlight. With five stations: (1, any) gives index 0 and
	 * names station 2; (3, 1) gives index 2 and names station 3; (3, 2) gives index 3 and names
	 * station 4; (5, 2) gives index 4, stops polling and returns "ok".
	 */
	public String CheckStationName(int currentStaion,int smallStation){
		String station_name;
		if((currentStaion-1)==0){
			 show_index=currentStaion-1;
			 station_name=list_showBanCheMessages.get(currentStaion).getStation_name();
		}else if((smallStation-1)==0){
			show_index=currentStaion-1;
			station_name=list_showBanCheMessages.get(currentStaion-1).getStation_name();
		}else if(currentStaion<list_showBanCheMessages.size()){
			show_index=currentStaion;
			station_name=list_showBanCheMessages.get(currentStaion).getStation_name();
		}else{
			show_index=list_showBanCheMessages.size()-1;
			threadDisable = true;
			station_name="ok";
		}	
		return station_name;
	}
	
	private List<XianLuModel> list_xianlu_msg;
	BanCheListModel bancheMsg;//传输过来的数据对象 
	private ImageView iv,show_banche_img;//箭头图片、班车图片
	private SlidingDrawer sd;//抽屉控件
	private String index_msg;//index
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ban_che_ce_shi);
		sd = (SlidingDrawer) findViewById(R.id.sliding);
		iv = (ImageView) findViewById(R.id.imageViewIcon);
		sd.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				iv.setImageResource(R.drawable.handle_down);
			}
		});
		sd.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				sd.setBackgroundColor(Color.parseColor("#00000000"));
				iv.setImageResource(R.drawable.handle_up);
			}
		});
		
		// The map cache directory is assigned before the map view is created below.
		MapsInitializer.sdcardDir=getSdCacheDir(this);//shezhi
		dialogStationName=new DialogStationName(this);
		show_banche_img=(ImageView) findViewById(R.id.show_banche_img);
		show_shijian=(LinearLayout) findViewById(R.id.show_shijian);
		show_daozhan=(LinearLayout) findViewById(R.id.show_daozhan);
		show_wenzi_tishi=(TextView) findViewById(R.id.show_wenzi_tishi);
		mapView = (MapView) findViewById(R.id.map);
		// Forwards the lifecycle to the map view before init() fetches its AMap.
		mapView.onCreate(savedInstanceState);
		init();
		geocoderSearch=new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		initWidget();
	}
	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// The null check keeps a second call from adding the markers again; routeSearch is still
		// recreated each time.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnCameraChangeListener(this);
			// Blue default marker (hue 240), centred on its position.
			geoMarker = aMap.addMarker(new MarkerOptions()
			.anchor(0.5f, 0.5f)
			.icon(BitmapDescriptorFactory
			.defaultMarker(240.0f)));//移动点
			BitmapDescriptor icon_show=BitmapDescriptorFactory.fromResource(R.drawable.ico_bus_position);
			// Bus-icon marker that onRegeocodeSearched moves to each polled position.
			regeoMarker = aMap.addMarker(new MarkerOptions()
			.anchor(0.5f, 0.5f)
			.icon(icon_show));
			registerListener();
		}
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);

	}
	/**
	 * Requests the stations and waypoints of a bus; the reply arrives in callBackSuccess as action
	 * 50.
	 */
	private void GetData(boolean isShow,String busId) {
		AjaxParams params = new AjaxParams();
		params.put("busId",busId);
		httpPost("http://bus.example:8089/app/mobi/traffic/MobiBusAction/getStations2.mobi?", params, 50, isShow, "正在获取...");
	}
	//动态班车接口
	private void GetBanCheDongData(boolean isShow,String busNum,String busId) {
		try {
			AjaxParams params = new AjaxParams();
			params.put("busNum", busNum);	
			params.put("busId", busId);
			httpPost("http://bus.example:8089/app/mobi/traffic/MobiBusAction/getDynamicStation2.mobi?", params, 54, isShow, "正在获取...");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 50:
			if (entry.getData() != null) {
				String jsonData = entry.getData();
				try{    
					JSONObject jo = new JSONObject(jsonData);
					
					String busOption=jo.optString("busOption");
					// Waypoints are filled before the station message is posted, so
					// searchRouteResult in handler case 1 sees all of them.
					List<LineModel> list_model=mGson.fromJson(busOption, new TypeToken<List<LineModel>>() {}.getType());
					for (int i = 0; i < list_model.size(); i++) {
						list_latLatLonPoints_line.add(ChangeData(Double.valueOf(list_model.get(i).getOption().split(",")[1]), Double.valueOf(list_model.get(i).getOption().split(",")[0])));
					}
					
					String busStation=jo.optString("busStation");					
					if(!TextUtils.isEmpty(busStation)){
						List<XianLuModel> list=mGson.fromJson(busStation, new TypeToken<List<XianLuModel>>() {}.getType());
						// An empty station list shows a toast; an empty busStation string sends
						// nothing and shows nothing.
						if(list.size()>0){
							Message msg=new Message();
							msg.obj=list;
							msg.what=1;
							handler.sendMessage(msg);
						}else{
							ToastUtil.show(this, "班车信息不存在");
						}
					}
				}catch(JSONException ex){   
					ex.printStackTrace();
					
				}  
			}
			break;
		case 54:
			if (entry.getData() != null) {
				JSONObject json = new JSONObject();
				System.out.println(json);
				String jsondata = entry.getData();
				if(!TextUtils.isEmpty(jsondata)){
					BanCheZuoBiao model=mGson.fromJson(jsondata, BanCheZuoBiao.class);
					// A reply without currentGPS changes nothing on screen.
					if(model!=null&&!TextUtils.isEmpty(model.getCurrentGPS())){
						show_jingwe_point=ChangeData_Point(Double.valueOf(model.getCurrentGPS().split(",")[1]), Double.valueOf(model.getCurrentGPS().split(",")[0]));
						show_jingwei=ChangeData(Double.valueOf(model.getCurrentGPS().split(",")[1]), Double.valueOf(model.getCurrentGPS().split(",")[0]));
						// The reverse geocode moves the bus marker when its result arrives, while
						// timeHander updates the text right away.
						getAddress(show_jingwei);	
						Message message = new Message();		
						message.obj = model;
						timeHander.sendMessage(message);
					}	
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
		case 50:
			ToastUtil.show(this, strMsg);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 响应地理编码
	 */
	public void getLatlon(final String name) {
		// Result is handled in onGeocodeSearched, which only stores a text in addressName.
		GeocodeQuery query = new GeocodeQuery(name, "010");
		geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
	}
	/**
	 * 响应逆地理编码
	 */
	public void getAddress(final LatLonPoint latLonPoint) {
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);// 第一个参数表示坐标点，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
	}
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// Code 0 means success; 27 and 32 map to the network and key error strings, any other code
		// is shown after the generic error text.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				address.getLatLonPoint();
				addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
						+ address.getFormatAddress();
			} else {
				ToastUtil.show(BanCheShowActivity.this, R.string.no_result);
			}

		} else if (rCode == 27) {
			ToastUtil.show(BanCheShowActivity.this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(BanCheShowActivity.this, R.string.error_key);
		} else {
			ToastUtil.show(BanCheShowActivity.this,
					getString(R.string.error_other) + rCode);
		}

	}
	/**
	 * True until the first successful reverse geocode, so the camera follows the bus only once.
	 */
	private boolean localMsg=true;
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				// The first result centres the camera on the bus at the last zoom the user left;
				// later results only move the marker so the user's panning and zooming stay as
				// they are.
				if(localMsg){
					
					addressName = result.getRegeocodeAddress().getFormatAddress()+"附近";
					aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(show_jingwei), zoom_msg));
					regeoMarker.setPosition(AMapUtil.convertToLatLng(show_jingwei));
					localMsg=false;
				}else{
					addressName = result.getRegeocodeAddress().getFormatAddress()+"附近";
					regeoMarker.setPosition(AMapUtil.convertToLatLng(show_jingwei));
					localMsg=false;
				}

			} else {
				ToastUtil.show(BanCheShowActivity.this, R.string.no_result);
			}

		} else if (rCode == 27) {
			ToastUtil.show(BanCheShowActivity.this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(BanCheShowActivity.this, R.string.error_key);
		} else {
			ToastUtil.show(BanCheShowActivity.this,
					getString(R.string.error_other) + rCode);
		}

	}
	
	@Override
	public void onMapClick(LatLng latng) {
	}
	private float[] min_array;
	private float min_show;
	/**
	 * Distance-based way to locate the bus: fills min_array with straight-line metres from the bus
	 * to each intermediate station, checks for the end, then finds the nearest station. Needs at
	 * least one intermediate station, or CheckToEnd and MinJuLi throw.
	 */
	public void ResultLoad(){
		System.out.println("jialaile======================================");
		if(show_jingwe_point!=null&&list_latLatLonPoints_change!=null&&list_showBanCheMessages!=null){
			min_array=new float[list_latLatLonPoints_change.size()];
			CheckToEnd();
			for (int i = 0; i < list_latLatLonPoints_change.size(); i++) {
				float juli_show=AMapUtils.calculateLineDistance(show_jingwe_point, list_latLatLonPoints_change.get(i));
				min_array[i]=juli_show;
				System.out.println("此时的距离："+AMapUtils.calculateLineDistance( show_jingwe_point, list_latLatLonPoints_change.get(i))+"米");
			}
			// CheckFangXiang runs before MinJuLi, so it compares against the nearest station and
			// distance from the previous run.
			if(min_index!=-1){
				CheckFangXiang();
			}
			MinJuLi();
		}
	}
	/**
	 * Picks the smallest distance, keeping the earliest on ties. Example: [120, 80, 80, 200] gives
	 * min_index 1 and min_show 80.
	 */
	public void MinJuLi(){
		min_show=min_array[0];
		for (int i = 0; i < min_array.length; i++) {
			if(min_array[i]<min_show){
				min_index=i;
				min_show=min_array[i];
			}else if(i==0){
				min_index=0;
			}
		}
		System.out.println("最小的距离距离："+min_show+"米");
		System.out.println("最小的min_index："+min_index);
	}
	/**
	 * If the bus is no farther from the last nearest station than before, it is treated as
	 * approaching it. Since list_latLatLonPoints_change skips the first station, entry min_index+1
	 * of list_showBanCheMessages is the station at that coordinate.
	 */
	public void CheckFangXiang(){
		float juli_show=AMapUtils.calculateLineDistance(show_jingwe_point, list_latLatLonPoints_change.get(min_index));
		if(min_show>=juli_show){
			System.out.println("即将到达站:---------------------->"+String.valueOf(list_showBanCheMessages.get(min_index)));
			if(min_index+1<list_latLatLonPoints_change.size()){
				bottom_daozhan.setText(list_showBanCheMessages.get(min_index+1).getStation_name());
			}			
		}else{
			System.out.println("即将到达下一站:---------------------->"+String.valueOf(list_showBanCheMessages.get(min_index)));
		}
		StationAdapter stationAdapter=new StationAdapter(BanCheShowActivity.this, list_showBanCheMessages,min_index);
		show_station.setAdapter(stationAdapter);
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
	 * 注册listener
	 */
	private void registerListener() {
		aMap.setOnMapClickListener(this);
		aMap.setInfoWindowAdapter(this);
	}
	/**
	 * 显示进度框
	 */
	private void showProgressDialog() {
		// Creates the dialog only once and sets its style and message each call.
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
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	// 驾车路径规划，途经点为线路坐标
	public void searchRouteResult(LatLonPoint startPoint,
			LatLonPoint endPoint) {
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				startPoint, endPoint);
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
				fromAndTo, drivingMode, list_latLatLonPoints_line, null, "");
		routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {

	}

	@Override
	public void onPoiSearched(PoiResult arg0, int arg1) {

	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				driveRouteResult = result;
				DrivePath drivePath = driveRouteResult.getPaths()
						.get(0);
				DrivingRouteOverlayShow drivingRouteOverlay = new DrivingRouteOverlayShow(
						this, aMap, drivePath,
						driveRouteResult.getStartPos(),
						driveRouteResult.getTargetPos());
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay.addToMap();
				drivingRouteOverlay.zoomToSpan();

				if(list_latLatLonPoints_change!=null){					
					// The list is created with the field, so station and route-point markers are
					// added after each successful route.
					addMarkersToMap();
				}
				
			} else {
				ToastUtil.show(BanCheShowActivity.this,
						R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.show(BanCheShowActivity.this,
					R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(BanCheShowActivity.this, R.string.error_key);
		} else {
			ToastUtil.show(BanCheShowActivity.this,
					getString(R.string.error_other) + rCode);
		}
	}
	
	@Override
	public void onBusRouteSearched(BusRouteResult arg0, int arg1) {

	}
	
	@Override
	public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {

	}
	/**
	 * Returns "<external storage>/amapsdk/offlineMap/", creating both directories if missing, or
	 * an empty string when external storage is not mounted.
	 */
	public String getSdCacheDir(Context context) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File fExternalStorageDirectory = Environment.getExternalStorageDirectory();
			File autonaviDir = new File(fExternalStorageDirectory, "amapsdk");
			if(!autonaviDir.exists()){
				autonaviDir.mkdir();
			}
			File minimapDir = new File(autonaviDir, "offlineMap");
			if(!minimapDir.exists()){
				minimapDir.mkdir();
			}
			return minimapDir.toString()+ "/";
		}else{
			return "";
		}
	}
	private DialogStationName dialogStationName;
	@Override
	public void initWidget() {
		show_station = (HorizontalListView)findViewById(R.id.show_station);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.VISIBLE);
		bottom_line = (TextView)findViewById(R.id.bottom_line);
		bottom_fangxiang = (TextView)findViewById(R.id.bottom_fangxiang);
		bottom_fache_time = (TextView)findViewById(R.id.bottom_fache_time);
		bottom_chepai = (TextView)findViewById(R.id.bottom_chepai);	
		bottom_daozhan = (TextView)findViewById(R.id.bottom_daozhan);
		bottom_daozhan_time = (TextView)findViewById(R.id.bottom_daozhan_time);
		banche_phone = (Button)findViewById(R.id.banche_phone);	
	
		mInflater = LayoutInflater.from(this);
		mGallery = (LinearLayout)findViewById(R.id.id_gallery);
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		// The caller must put a BanCheListModel under "msg_chuan"; its getters fill the info panel
		// and its id starts the station request below.
		bancheMsg=(BanCheListModel)getIntent().getSerializableExtra("msg_chuan");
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
		if(!TextUtils.isEmpty(bancheMsg.getMainTelephone())){
			banche_phone.setText("紧急电话："+bancheMsg.getMainTelephone());
		}
		banche_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in; the user places the
				// call.
				Intent intentTel =new Intent("android.intent.action.DIAL",Uri.parse("tel:"+bancheMsg.getMainTelephone()));
				startActivity(intentTel);
				overridePendingTransition(R.anim.base_slide_right_in,
						R.anim.base_slide_remain);
			}
		});
		
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("班车线路");
		if(!TextUtils.isEmpty(bancheMsg.getImg())){
			DisplayImage(bancheMsg.getImg(), show_banche_img); 
		}
		GetData(false, bancheMsg.getBanche_id());
		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops polling before the activity finishes.
				threadDisable = true;
				BanCheShowActivity.this.finish();
			}
		});
		rightLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BanCheShowActivity.this, MainActivity.class));	
				overridePendingTransition(R.anim.base_slide_right_in,
						R.anim.base_slide_remain);
			}
		});
		show_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Stations without a description open no dialog.
				if(list_showBanCheMessages.get(arg2).getDescription()!=null&&!TextUtils.isEmpty(list_showBanCheMessages.get(arg2).getDescription())){
					dialogStationName.Set_Msg(list_showBanCheMessages.get(arg2).getDescription());
					dialogStationName.Show();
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
	 * First argument is latitude, second longitude, as LatLonPoint expects.
	 */
	public static LatLonPoint ChangeData(Double pos1,Double pos2){		
		return new LatLonPoint(pos1, pos2);
	}

	public static  LatLng ChangeData_Point(Double pos1,Double pos2){		
		return new LatLng(pos1, pos2);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the poll loop in case onPause did not already clear pollThread.
		threadDisable = true;
		mapView.onDestroy();
	}
	LatLng show_jingwe_point;
	LatLonPoint show_jingwei;
	public void CheckToEnd(){
		// Measures to the last entry of list_latLatLonPoints_change, the last intermediate
		// station, since end stations are not stored there; under 50 m counts as arrived.
		float juli_show=AMapUtils.calculateLineDistance(show_jingwe_point, list_latLatLonPoints_change.get(list_latLatLonPoints_change.size()-1));
		if(juli_show<50){
			show_shijian.setVisibility(View.GONE);
			show_wenzi_tishi.setVisibility(View.GONE);
			bottom_daozhan.setText("已经到达终点："+list_showBanCheMessages.get(list_showBanCheMessages.size()-1).getStation_name());
			System.out.println("到达终点的距离:---------------------->"+juli_show);
		}		
		System.out.println("到达终点的距离:---------------------->"+juli_show);
	}
	private int min_index=-1;
	@Override
	public void onCameraChange(CameraPosition arg0) {
		
	}
	/**
	 * Starts at 15 and then holds the zoom of the last finished camera change, used when the
	 * camera first centres on the bus.
	 */
	private float zoom_msg=15;
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		zoom_msg=cameraPosition.zoom;
	}
	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("===========onPause");
		// Clearing pollThread makes the running loop exit after its current sleep.
		pollThread = null;
		mapView.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("===========onResume");
		mapView.onResume();
		// A fresh thread each resume; if threadDisable is already true it exits at once.
		pollThread = new Thread(thread);
		pollThread.start();
	}
	private Marker marker;
	/**
	 * Adds a red station marker for each intermediate station and a marker for each route point,
	 * each with a single-frame icon list.
	 */
	private void addMarkersToMap() { 
		BitmapDescriptor icon_show_red=BitmapDescriptorFactory.fromResource(R.drawable.yuan_image);
		BitmapDescriptor icon_show_lv=BitmapDescriptorFactory.fromResource(R.drawable.img_trans);
		ArrayList<BitmapDescriptor> giflist_red = new ArrayList<BitmapDescriptor>();
		giflist_red.add(icon_show_red);
		ArrayList<BitmapDescriptor> giflist_lv = new ArrayList<BitmapDescriptor>();
		giflist_lv.add(icon_show_lv);

		for (int i = 0; i < list_latLatLonPoints_change.size(); i++) {
			System.out.println("list_latLatLonPoints_change"+list_latLatLonPoints_change);
			MarkerOptions markerOption = new MarkerOptions()
			.anchor(0.5f, 0.5f)
			.position(list_latLatLonPoints_change.get(i))
			.title("")
			.snippet("")
			.icons(giflist_red)
			.perspective(true)
			.draggable(true)
			.period(10);
			markerOptionlst.add(markerOption); 
		}
		for (int i = 0; i < list_latLatLonPoints_change_min.size(); i++) {
			MarkerOptions markerOption = new MarkerOptions()
			.anchor(0.5f, 0.5f)
			.position(list_latLatLonPoints_change_min.get(i))
			.title("")
			.snippet("")
			.icons(giflist_lv)
			.perspective(true)
			.draggable(true)
			.period(10);
			markerOptionlst.add(markerOption); 
		}
		// Adds all collected options in one call; marker keeps the first one returned.
		List<Marker> markerlst = aMap.addMarkers(markerOptionlst, true);
		if (markerlst != null){
			marker = markerlst.get(0);
		}



	}
	/**
	 * Marker options gathered by addMarkersToMap; this field is not cleared between calls.
	 */
	ArrayList<MarkerOptions> markerOptionlst = new ArrayList<MarkerOptions>();

}
