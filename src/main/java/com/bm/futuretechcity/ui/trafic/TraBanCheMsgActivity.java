/*
 * Shows one shuttle bus line on an AMap map, taking the line picked earlier as a serialized
 * BanCheListModel from the intent and writing its header fields into the bottom panel. The line's
 * station list is fetched once with action id 50 and handed to the main-thread handler as message
 * 1. From that list the handler builds the station strip under the map and starts a driving-route
 * search from the first station to the last, whose first path is drawn by DrivingRouteOverlayShow.
 * Meanwhile a background thread ticks once a second, and on every fifth tick it asks for the bus's
 * current position with action id 54. Each position is stored in show_jingwei and
 * reverse-geocoded, and on success the second marker and the camera move there; threadDisable ends
 * the ticking.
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
 * Implements the geocode, marker, map-click, info-window, POI and route listener interfaces
 * itself, so the map, GeocodeSearch and RouteSearch all call back into this activity; several of
 * those callbacks have empty bodies.
 */
public class TraBanCheMsgActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener,
        AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, PoiSearch.OnPoiSearchListener, RouteSearch.OnRouteSearchListener {
    private MapView mapView;
    private AMap aMap;
    private GeocodeSearch geocoderSearch;
    private String addressName;
    private Marker geoMarker;
    private Marker regeoMarker;
    private ProgressDialog progDialog = null;// 搜索时进度条
    private LinearLayout leftLayout, rightLayout;
    private TextView titleTv;
    /**
     * Loop flag of the polling thread, set true by onDestroy and by the back control; the loop
     * sees it at its next check, within about a second.
     */
    private boolean threadDisable = false;
    /**
     * Station rows from the action-50 response, set in handler case 1; the first row supplies the
     * next-arrival labels.
     */
    private List<XianLuModel> list_xianlu_msg;
    private DriveRouteResult driveRouteResult;
    private int drivingMode = 0;// 驾车模式
    private int routeType = 1; // 1代表驾车模式
    private LatLonPoint start_msg, end_msg;
    /**
     * Pass-by points for the route query, appended in station order in handler case 1, one for
     * each station whose coordinate string is non-empty.
     */
    private List<LatLonPoint> list_latLatLonPoints=new ArrayList<LatLonPoint>();
    private TextView bottom_line, bottom_fangxiang, bottom_fache_time, bottom_chepai, bottom_daozhan, bottom_daozhan_time;
    /**
     * Line read from the "msg_chuan" extra in initWidget; its id drives the station request and
     * its bus number drives the position polls.
     */
    BanCheListModel bancheMsg;
    private LayoutInflater mInflater;
    private LinearLayout mGallery;
    private Button banche_phone;
    /**
     * One entry per station name, each turned into one view in mGallery.
     */
    private List<ShowBanCheMessage> list_showBanCheMessages=new ArrayList<ShowBanCheMessage>();
    public ArrayAdapter<String> aAdapter;
    private int cishi_num=0;
    /* (non-Javadoc)
     * @see com.bm.futuretechcity.base.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tra_ban_che_msg);
        // Assigned before mapView.onCreate, the point at which the map itself is created;
        // getSdCacheDir gives an empty path when external storage is not mounted.
        MapsInitializer.sdcardDir = getSdCacheDir(this);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        init();
        // The geocoder is built before initWidget starts the polling thread, because the action-54
        // callback reverse-geocodes through it.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        initWidget();
    }

    
    /**
     * 初始化AMap对象
     */
    private void init() {
        // The guard limits adding the two markers and registering the map listeners to a single
        // time.
        if (aMap == null) {
            aMap = mapView.getMap();
            geoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.defaultMarker(240.0f)));
            regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.defaultMarker(0.0f)));
            registerListener();
        }
        // RouteSearch is rebuilt on every call, outside the guard; its results reach
        // onDriveRouteSearched.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }
    
    /**
     * Posts the line id to the station-list endpoint under action id 50, which callBackSuccess and
     * callBackAllFailure switch on; the other arguments pass straight to the base class's
     * httpPost.
     */
    private void GetData(boolean isShow,String busId){
        AjaxParams params =new AjaxParams();
        params.put("busId", busId);
        httpPost("http://app.transit.example:8089/WLC/mobi/traffic/MobiBusAction/getStations2.mobi?", params, 50, isShow, "正在获取...");
    }
    
    /**
     * Requests the bus's live position by bus number under action id 54; handler case 2 calls it
     * with isShow false, and any exception here is printed so that tick is skipped.
     */
    private void GetBanCheDongData(boolean isShow,String busNum){
        try {
            AjaxParams params =new AjaxParams();
            params.put("busNum", busNum);
            httpPost("http://app.transit.example:8089/WLC/mobi/traffic/MobiBusAction/getDynamicStation2.mobi?", params, 54, isShow, "正在获取...");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Dispatches on the action id given to httpPost: 50 turns the station list into handler
     * message 1, and 54 turns a position into a reverse-geocode request.
     */
    @Override
    protected void callBackSuccess(ResponseEntry result, int actionId) {
        super.callBackSuccess(result, actionId);
        switch (actionId) {
        case 50:
            //获取数据成功
            if (result.getData()!=null) {
                JSONObject json=new JSONObject();
                System.out.println(json);
                String jsonData = result.getData();
                if (!TextUtils.isEmpty(jsonData)) {
                    // The anonymous TypeToken subclass keeps the List<XianLuModel> element type
                    // that erasure would drop, so Gson builds XianLuModel objects rather than
                    // generic maps.
                    List<XianLuModel> list =mGson.fromJson(jsonData, new TypeToken<List<XianLuModel>>() {
                    }.getType());
                    // Only a non-empty list is posted, which lets handler case 1 read element 0
                    // without its own check; an empty list shows a toast instead.
                    if (list.size()>0) {
                       Message msg=new Message();
                       msg.obj=list;
                       msg.what=1;
                       handler.sendMessage(msg);
                    }else{
                        ToastUtil.show(TraBanCheMsgActivity.this, "班车信息不存在");
                    }
                }
            }
            break;
        case 54:
            //获取数据成功
            if (result.getData()!=null) {
                JSONObject json=new JSONObject();
                System.out.println(json);
                String jsondata = result.getData();
                if (!TextUtils.isEmpty(jsondata)) {
                    try{
                        JSONObject date = new JSONObject(jsondata);
                     // optString yields an empty string when zuobiao is absent; splitting that
                     // gives a single element, so index 1 throws and the catch below absorbs it.
                     String strNews = date.optString("zuobiao");
                     System.out.println("此时的经纬度："+strNews);
                     // zuobiao is read as "lon,lat": for "116.40,39.90" ChangeData receives
                     // latitude 39.90 and longitude 116.40, and the point is kept in show_jingwei
                     // because onRegeocodeSearched reads it from there.
                     show_jingwei=ChangeData(Double.valueOf(strNews.split(",")[1]), Double.valueOf(strNews.split(",")[0]));
                     getAddress(show_jingwei);
                    }catch(Exception e){
                     // A missing field, a value without a comma or a non-numeric part all end
                     // here, so that poll leaves the map unchanged.
                     e.printStackTrace();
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
        // Only a failed station-list request is reported; a failed position poll stays silent and
        // the next fifth tick tries again.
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
     * 地理编码查询
     */
    public void getLatlon(String name) {
        // The answer arrives asynchronously in onGeocodeSearched, which only formats the first
        // match into addressName.
        GeocodeQuery query = new GeocodeQuery(name, "010");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // 0 is success; 27 and 32 map to the network and key error strings, and any other code is
        // appended to the generic error text, the same mapping as in the other two search
        // callbacks.
        if (rCode == 0) {
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                address.getLatLonPoint();
                addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:" + address.getFormatAddress();
            } else {
                ToastUtil.show(TraBanCheMsgActivity.this, R.string.no_result);
            }
        } else if (rCode == 27) {
            ToastUtil.show(TraBanCheMsgActivity.this, R.string.error_network);
        } else if (rCode == 32) {
            ToastUtil.show(TraBanCheMsgActivity.this, R.string.error_key);
        } else {
            ToastUtil.show(TraBanCheMsgActivity.this, getString(R.string.error_other) + rCode);
        }
    }
    
    /**
     * Starts an asynchronous reverse geocode within a 200-metre radius; onRegeocodeSearched
     * handles the answer.
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }
    
    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                addressName = result.getRegeocodeAddress().getFormatAddress() + "附近";
                // The camera centres at zoom 15 on show_jingwei rather than the query point, so if
                // a newer poll replaced the field before this answer arrived, the newer position
                // is shown; a lookup without a formatted address moves nothing.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(show_jingwei), 15));
                regeoMarker.setPosition(AMapUtil.convertToLatLng(show_jingwei));
            } else {
                ToastUtil.show(TraBanCheMsgActivity.this, R.string.no_result);
            }
        } else if (rCode == 27) {
            ToastUtil.show(TraBanCheMsgActivity.this, R.string.error_network);
        } else if (rCode == 32) {
            ToastUtil.show(TraBanCheMsgActivity.this, R.string.error_key);
        } else {
            ToastUtil.show(TraBanCheMsgActivity.this, getString(R.string.error_other) + rCode);
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
        // Returning true consumes the click so the map's default handling does not undo the
        // toggle.
        return true;
    }

    @Override
    public void onMapClick(LatLng latng) {
    }

    /**
     * Both adapter methods return null, so no custom view is supplied for either the window frame
     * or its contents.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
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

    /**
     * 显示进度条对话框
     */
    private void showProgressDialog() {
        // The dialog is created on the first call and reused afterwards, configured as a
        // cancellable spinner.
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在搜索");
    }

    /**
     * 隐藏进度条对话框
     */
    private void dissmissProgressDialog() {
        // The null check covers a dialog that was never created, since onDriveRouteSearched
        // dismisses unconditionally.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }
    
    private RouteSearch routeSearch;
    /**
     * Latest bus position, written by the action-54 callback and read by onRegeocodeSearched.
     */
    LatLonPoint show_jingwei;

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        
    }
    
    
    
    @Override
    public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
       
    }
    
   
    
    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
        // Builds a driving query from start to end with drivingMode and every collected station
        // point as pass-by points, with no avoid areas or roads; onDriveRouteSearched receives the
        // result.
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // 驾车路径规划
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, drivingMode,list_latLatLonPoints,null, "");
        routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }
    
    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
       
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // Dismissing before the result code is checked closes the dialog on failures as well.
        dissmissProgressDialog();
        if (rCode == 0) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                driveRouteResult = result;
                // Only the first path is drawn; removeFromMap, addToMap and zoomToSpan run in that
                // order on the new overlay, which is given the result's start and target
                // positions, and the last call fits the camera to the drawn route.
                final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                   DrivingRouteOverlayShow drivingRouteOverlay = new DrivingRouteOverlayShow(
                           TraBanCheMsgActivity.this, aMap, drivePath,driveRouteResult.getStartPos(),
                           driveRouteResult.getTargetPos());
                   drivingRouteOverlay.removeFromMap();
                   drivingRouteOverlay.addToMap();
                   drivingRouteOverlay.zoomToSpan();
                result.getPaths().get(0).getDistance();
            } else {
                ToastUtil.show(TraBanCheMsgActivity.this, R.string.no_result);
            }
        } else if (rCode == 27) {
            ToastUtil.show(TraBanCheMsgActivity.this, R.string.error_network);
        } else if (rCode == 32) {
            ToastUtil.show(TraBanCheMsgActivity.this, R.string.error_key);
        } else {
            ToastUtil.show(TraBanCheMsgActivity.this, getString(R.string.error_other) + rCode);
        }
    }
    
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int arg1) {
       
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the flag lets the polling loop exit after its current sleep, so it stops posting
        // ticks to this destroyed screen.
        threadDisable=true;
        mapView.onDestroy();
    }
    
    // 定位sd卡路劲
    public String getSdCacheDir(Context context) {
        String filePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File f = Environment.getExternalStorageDirectory();
            // amapsdk is made before offlineMap because mkdir creates a single level and fails
            // when the parent is missing.
            File amap = new File(f, "amapsdk");
            if (!amap.exists()) {
                amap.mkdir();
            }
            File offlineMap = new File(amap, "offlineMap");
            if (!offlineMap.exists()) {
                offlineMap.mkdir();
            }
            filePath = offlineMap.toString() + "/";
        }

        return filePath;
    }

    @Override
    public void initWidget() {
        rightLayout=(LinearLayout) findViewById(R.id.rightLayout);
        rightLayout.setVisibility(View.VISIBLE);
        
        bottom_line = (TextView) findViewById(R.id.bottom_line);
        bottom_fangxiang = (TextView) findViewById(R.id.bottom_fangxiang);
        bottom_fache_time = (TextView) findViewById(R.id.bottom_fache_time);
        bottom_chepai = (TextView) findViewById(R.id.bottom_chepai);
        bottom_daozhan = (TextView) findViewById(R.id.bottom_daozhan);
        bottom_daozhan_time = (TextView) findViewById(R.id.bottom_daozhan_time);
        banche_phone=(Button) findViewById(R.id.banche_phone);
        mInflater = LayoutInflater.from(this);
        mGallery = (LinearLayout) findViewById(R.id.id_gallery);
        leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        // The launching intent must carry a BanCheListModel under "msg_chuan"; each header field
        // below is written only when non-empty, leaving the layout's own text otherwise.
        bancheMsg=(BanCheListModel) getIntent().getSerializableExtra("msg_chuan");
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
            banche_phone.setText("紧急电话：" + bancheMsg.getBanche_num());
        }
        
        
        titleTv = (TextView) findViewById(R.id.titleText);
        titleTv.setText("班车线路");

        
        // The station list is requested before the thread starts; the first position poll follows
        // about five seconds later, when num reaches 5.
        GetData(false, bancheMsg.getBanche_id());
        thread.start();
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back control stops the polling loop before finishing, in addition to
                // onDestroy doing the same.
                threadDisable=true;
                finish();
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity without finishing this screen, so the polling thread keeps
                // running while this activity remains alive.
                startActivity(new Intent(TraBanCheMsgActivity.this, MainActivity.class));
                AnimationUtilTool.setLayout(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });
        
    }
    
    
    @Override
    public void widgetClick(View v) {
        
    }
    
    /**
     * 转换经纬度
     * 
     * @param pos1
     * @param pos2
     * @return LatLonPoint
     */
    public static LatLonPoint ChangeData(Double pos1, Double pos2) {
        // Arguments go straight to LatLonPoint as latitude then longitude, so callers pass the
        // second part of a "lon,lat" string first.
        return new LatLonPoint(pos1, pos2);
    }
    
    
    int index=0;
    /**
     * Tick counter, incremented by the polling thread and read by handler case 2.
     */
    int num=0;
    
    /**
     * 获取数据
     * 异步线程
     */
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            // Each pass sleeps one second and then posts message 2; an interrupt only cuts that
            // sleep short, and the loop goes on until threadDisable is true.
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
    });

    
    /**
     * 异步消息收发
     */
    Handler handler = new Handler() {
        // Created while the activity is constructed on the main thread, so handleMessage runs
        // there and may touch views; message 1 carries the station list and message 2 is a polling
        // tick.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                 // The list is non-empty because callBackSuccess posts only lists whose size is
                 // above zero.
                 list_xianlu_msg=(List<XianLuModel>) msg.obj;
                 if (!TextUtils.isEmpty(list_xianlu_msg.get(0).getNextTime())) {
                     bottom_daozhan.setText(list_xianlu_msg.get(0).getNextTime());
                 }
                 if (!TextUtils.isEmpty(list_xianlu_msg.get(0).getEstimatedTime3())) {
                     bottom_daozhan_time.setText(list_xianlu_msg.get(0).getEstimatedTime3()+"分钟");
                 }
                 for (int i = 0; i < list_xianlu_msg.size(); i++) {
                     ShowBanCheMessage message=new ShowBanCheMessage();
                     message.setStation_name(list_xianlu_msg.get(i).getStartStation());
                     list_showBanCheMessages.add(message);
                     String jw=list_xianlu_msg.get(i).getCoord1();
                     if (!TextUtils.isEmpty(jw)) {
                         // A coord1 of "116.40,39.90" becomes latitude 39.90 and longitude 116.40;
                         // a station with an empty coord1 still gets a strip entry but adds no
                         // pass-by point.
                         list_latLatLonPoints.add(ChangeData(Double.valueOf(jw.split(",")[1]), Double.valueOf(jw.split(",")[0])));
                     }
                 }
                // The route is searched only when the first and last coordinates are both
                // non-empty "lon,lat" strings.
                String startJW=list_xianlu_msg.get(0).getCoord1();
                String endJW=list_xianlu_msg.get(list_xianlu_msg.size()-1).getCoord1();
                 /********** 三.调用路线规划接口开始************/
                 if (!TextUtils.isEmpty(startJW) && !TextUtils.isEmpty(endJW)) {
                     searchRouteResult(ChangeData(Double.valueOf(startJW.split(",")[1]), Double.valueOf(startJW.split(",")[0])), ChangeData(Double.valueOf(endJW.split(",")[1]), Double.valueOf(endJW.split(",")[0])));
                 }
                 // 下面控件跟图标
                 for (int i = 0; i < list_showBanCheMessages.size(); i++) {
                     View view = mInflater.inflate(R.layout.tra_item_line, mGallery, false);
                     Button show_one = (Button) view.findViewById(R.id.show_one);
                     Button show_two = (Button) view.findViewById(R.id.show_two);
                     TextView show_choice = (TextView) view.findViewById(R.id.show_choice);
                     TextViewVertical test = (TextViewVertical) view.findViewById(R.id.test);

                     test.setText(list_showBanCheMessages.get(i).getStation_name()+"");
                     show_choice.setBackgroundResource(R.drawable.quan_no);
                     // The first station hides show_one and uses the start background; the last
                     // hides show_two, uses the end background and is labelled 终. For a single
                     // station both branches apply, and the end styling wins because it is set
                     // last.
                     if (i==0) {
                         test.setText(list_showBanCheMessages.get(i).getStation_name());
                         show_one.setVisibility(View.INVISIBLE);
                         show_choice.setBackgroundResource(R.drawable.station_start_bg);
                     }else{
                         show_one.setVisibility(View.VISIBLE);
                     }
                     if (i==list_showBanCheMessages.size()-1) {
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
                // Polls only when num is a multiple of 5: with one tick per second, num 5, 10 and
                // 15 trigger requests, roughly every five seconds.
                if (num%5==0) {
                    System.out.println("===num==="+num);
                    GetBanCheDongData(false, bancheMsg.getBanche_number());
                }
                break;
            default:
                break;
            }
        }
    };
    
   
}
