/*
 * Shows one shuttle bus line on an AMap map and follows the bus's live position along it. At
 * creation the map and markers are set up, the line passed in the launching intent fills the
 * bottom panel, the station list is requested (request 50), and a background polling thread is
 * started. The station list reaches the handler as message 1, which builds the station strip,
 * waypoint and marker coordinate lists and starts a driving-route search; the route result draws
 * the path and station markers. Polling ticks arrive as message 2, and every fifth tick requests
 * the bus position (request 54), which is reverse geocoded before ResultLoad moves the bus marker
 * and updates the nearest and next station. The shared threadDisable flag stops the polling loop
 * on pause, destroy or back.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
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
 * 班车线路及班车实时位置
 */
public class BanCheChangeActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, PoiSearch.OnPoiSearchListener, RouteSearch.OnRouteSearchListener, AMap.OnCameraChangeListener {

    public ArrayAdapter<String> aAdapter;

    private TextView titleTv;

    private LinearLayout leftLayout;
    private LinearLayout rightLayout;

    private AMap aMap;
    private MapView mapView;

    private ProgressDialog progDialog = null;// 搜索时进度条
    /**
     * geoMarker is the blue default marker added once in init; marker keeps the first marker
     * returned by addMarkersToMap.
     */
    private Marker geoMarker, marker;
    /**
     * Bus-icon marker created in init and moved to the latest live position each time reverse
     * geocoding of that position succeeds.
     */
    private Marker regeoMarker;
    private GeocodeSearch geocoderSearch;

    private RouteSearch routeSearch;
    private LatLonPoint start_msg, end_msg;

    private DriveRouteResult driveRouteResult;

    private String addressName;
    /**
     * Shared stop flag: the polling loop keeps running while it is false; onPause, onDestroy and
     * the back button set it true, and onResume clears it.
     */
    private boolean threadDisable = false;

    /**
     * Driving mode passed to every route query built in searchRouteResult.
     */
    private int drivingMode = RouteSearch.DrivingDefault;
    private int busMode = RouteSearch.BusDefault;
    private int routeType = 1;


    private List<LatLonPoint> list_latLatLonPoints = new ArrayList<LatLonPoint>();

    /**
     * Waypoints for the route search: five points (coord1 to coord5) for each station whose coord1
     * is non-empty, in station order.
     */
    private List<LatLonPoint> list_latLatLonPoints_line = new ArrayList<LatLonPoint>();

    /**
     * One point per station with a non-empty coord1; these are the station positions used for
     * distance checks and drawn as red markers.
     */
    private List<LatLng> list_latLatLonPoints_change = new ArrayList<LatLng>();

    /**
     * Intermediate points coord2 to coord4 of each station, drawn as green markers.
     */
    private List<LatLng> list_latLatLonPoints_change_min = new ArrayList<LatLng>();


    /**
     * One entry per station in server order, including stations without coordinates; ResultLoad
     * and CheckFangXiang read it with indexes taken from list_latLatLonPoints_change, so the two
     * line up when every station has coord1.
     */
    private List<ShowBanCheMessage> list_showBanCheMessages = new ArrayList<ShowBanCheMessage>();

    private ImageView show_banche_img;

    private TextView bottom_line;

    private TextView bottom_fangxiang;

    private TextView bottom_fache_time;

    private TextView bottom_chepai;

    private TextView bottom_daozhan;

    private TextView bottom_daozhan_time;

    private Button banche_phone;

    private int cishi_num = 0;

    private HorizontalListView show_station;

    private LinearLayout mGallery;

    private LayoutInflater mInflater;

    /**
     * Station list as parsed from request 50, set when the handler receives message 1.
     */
    private List<XianLuModel> list_xianlu_msg;

    /**
     * Read from the intent extra msg_chuan; initWidget calls its getters with no null check, so
     * the launching intent has to supply it.
     */
    BanCheListModel bancheMsg;

    // 班车当前位置
    LatLng show_jingwe_point;
    /**
     * The same live position as a LatLonPoint, used for reverse geocoding and for placing
     * regeoMarker; the LatLng copy above is used for distance math.
     */
    LatLonPoint show_jingwei;


    /**
     * Timing rows hidden by CheckToEnd once the bus is within 50 m of the last station.
     */
    private LinearLayout show_shijian;

    private LinearLayout show_daozhan;

    private TextView show_wenzi_tishi;

    private DialogStationName dialogStationName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SDK cache directory is set before the MapView is inflated, and mapView.onCreate must
        // run before init calls getMap.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ban_che);
        // getSdCacheDir returns an empty string when external storage is not mounted.
        MapsInitializer.sdcardDir = getSdCacheDir(this);
        dialogStationName = new DialogStationName(this);
        show_banche_img = (ImageView) findViewById(R.id.show_banche_img);


        show_shijian = (LinearLayout) findViewById(R.id.show_shijian);
        show_daozhan = (LinearLayout) findViewById(R.id.show_daozhan);
        show_wenzi_tishi = (TextView) findViewById(R.id.show_wenzi_tishi);


        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        init();
        // The geocoder is created before initWidget because initWidget starts the request chain
        // whose position results call getAddress.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        initWidget();
    }


    /**
     * 初始化AMap对象
     */
    private void init() {
        // Guard so the map listeners and the two fixed markers are created only once.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnCameraChangeListener(this);
            geoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));

            BitmapDescriptor icon_show = BitmapDescriptorFactory.fromResource(R.drawable.ico_bus_position);

            regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(icon_show));

            registerListener();
        }

        // Route search is rebuilt on every init call, outside the guard, and reports to
        // onDriveRouteSearched.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }


    /**
     * Posts the line id as busId; the reply comes back to callBackSuccess under request id 50.
     */
    private void GetData(boolean isShow, String busId) {
        AjaxParams params_msg = new AjaxParams();
        params_msg.put("busId", busId);
        httpPost("http://api.example:8089/WLC/mobi/traffic/MobiBusAction/getStations2.mobi?", params_msg, 50, isShow, "正在获取...");
    }

    /**
     * Posts the bus number as busNum; the reply comes back under request id 54 and carries the
     * bus's current coordinate.
     */
    private void GetBanCheDongData(boolean isShow, String busNum) {
        try {
            AjaxParams params_msg = new AjaxParams();
            params_msg.put("busNum", busNum);
            httpPost("http://api.example:8089/WLC/mobi/traffic/MobiBusAction/getDynamicStation2.mobi?", params_msg, 54, isShow, "正在获取...");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络请求成功
     *
     * @param entry    返回体
     * @param actionId 请求标识
     */
    @Override
    protected void callBackSuccess(ResponseEntry entry, int actionId) {
        super.callBackSuccess(entry, actionId);
        // The request id picks the handler: 54 is a live-position reply, 50 is the station list.
        switch (actionId) {
            case 54:
                if (entry.getData() != null) {
                    JSONObject json = new JSONObject();
                    System.out.println(json);
                    String jsondata = entry.getData();
                    try {
                        if (!TextUtils.isEmpty(jsondata)) {
                            JSONObject jo = new JSONObject(jsondata);
                            // The zuobiao field holds "longitude,latitude"; index 1 is passed
                            // first so it becomes the latitude, e.g. "116.30,39.98" gives
                            // LatLng(39.98, 116.30).
                            String strnews = jo.optString("zuobiao");
                            System.out.println("此时的经纬度：" + strnews);
                            show_jingwe_point = ChangeData_Point(Double.valueOf(strnews.split(",")[1]), Double.valueOf(strnews.split(",")[0]));
                            show_jingwei = ChangeData(Double.valueOf(strnews.split(",")[1]), Double.valueOf(strnews.split(",")[0]));
                            // Only starts an asynchronous reverse geocode; the marker move and
                            // station checks happen in onRegeocodeSearched, so a failed geocode
                            // leaves the marker where it was.
                            getAddress(show_jingwei);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                }
                break;

            case 50:
                if (entry.getData() != null) {
                    JSONObject json = new JSONObject();
                    String jsondata = entry.getData();
                    System.out.println("===========================jsonData==============" + jsondata);
                    if (!TextUtils.isEmpty(jsondata)) {
                        // Gson turns the reply into the station list, which is handed to the
                        // handler as message 1; an empty list only shows a toast.
                        List<XianLuModel> list = mGson.fromJson(jsondata, new TypeToken<List<XianLuModel>>() {
                        }.getType());
                        if (list.size() > 0) {
                            Message message = new Message();
                            message.obj = list;
                            message.what = 1;
                            handler.sendMessage(message);
                        } else {
                            ToastUtil.show(BanCheChangeActivity.this, "班车信息不存在");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 网络请求失败
     *
     * @param strMsg   错误提示信息
     * @param actionId 请求标识
     */
    @Override
    protected void callBackAllFailure(String strMsg, int actionId) {
        super.callBackAllFailure(strMsg, actionId);
        switch (actionId) {
            // Only the station-list request reports failure to the user; failures of the periodic
            // position request are silent.
            case 50:
                ToastUtil.show(BanCheChangeActivity.this, strMsg);
                break;
            default:
                break;
        }
    }


    /**
     * 响应地理编码
     */
    public void getLatlon(final String name) {
        GeocodeQuery query = new GeocodeQuery(name, "010");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    /**
     * 响应逆地理编码
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // rCode 0 is success; 27 and 32 show the network and key error strings, and any other code
        // is appended to the generic error text.
        if (rCode == 0) {
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                address.getLatLonPoint();
                addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:" + address.getFormatAddress();
            } else {
                ToastUtil.show(BanCheChangeActivity.this, R.string.no_result);
            }
        } else if (rCode == 27) {
            ToastUtil.show(BanCheChangeActivity.this, R.string.error_network);
        } else if (rCode == 32) {
            ToastUtil.show(BanCheChangeActivity.this, R.string.error_key);
        } else {
            ToastUtil.show(BanCheChangeActivity.this, getString(R.string.error_other) + rCode);
        }

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                addressName = result.getRegeocodeAddress().getFormatAddress() + "附近";

                // Moves the bus marker to the last parsed position, then ResultLoad recomputes
                // end-of-line, direction and nearest station from it.
                regeoMarker.setPosition(AMapUtil.convertToLatLng(show_jingwei));
                ResultLoad();
            } else {
                ToastUtil.show(BanCheChangeActivity.this, R.string.no_result);
            }
        } else if (rCode == 27) {
            ToastUtil.show(BanCheChangeActivity.this, R.string.error_network);
        } else if (rCode == 32) {
            ToastUtil.show(BanCheChangeActivity.this, R.string.error_key);
        } else {
            ToastUtil.show(BanCheChangeActivity.this, getString(R.string.error_other) + rCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Clearing the flag lets a running loop continue. A loop that has already ended is
        // started again on a new thread.
        threadDisable = false;
        if (thread.getState() == Thread.State.TERMINATED) {
            thread = new Thread(pollTask);
            thread.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // The loop checks the flag only after each one-second sleep, so at most one more tick
        // message can arrive after pausing.
        threadDisable = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        threadDisable = true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }


    /**
     * Returning null here and from getInfoWindow leaves the SDK's default info window in use.
     */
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


    /**
     * 显示进度条
     */
    private void showProgressDialog() {
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在搜索");
    }

    /**
     * 隐藏进度条
     */
    private void dissmissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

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

    /**
     * Drives from the first station's coord1 to the last station's coord1 through every waypoint
     * in list_latLatLonPoints_line, with no avoid areas or roads; the result arrives in
     * onDriveRouteSearched.
     */
    public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, drivingMode, list_latLatLonPoints_line, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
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
        if (rCode == 0) {
            // Only the first returned path is drawn; the new overlay is cleared, added and zoomed
            // so the whole route is in view.
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                driveRouteResult = result;
                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                DrivingRouteOverlayShow drivingRouteOverlay = new DrivingRouteOverlayShow(this, aMap, drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos());
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
            } else {
                ToastUtil.show(BanCheChangeActivity.this, R.string.no_result);
            }
            // Station markers are added whenever the search returns code 0, even when no path came
            // back.
            addMarkersToMap();

        } else if (rCode == 27) {
            ToastUtil.show(BanCheChangeActivity.this, R.string.error_network);
        } else if (rCode == 32) {
            ToastUtil.show(BanCheChangeActivity.this, R.string.error_key);
        } else {
            ToastUtil.show(BanCheChangeActivity.this, getString(R.string.error_other) + rCode);
        }

    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

    }


    /**
     * 获取离线地图存储的默认根目录
     * 创建一个 /sdcard/amapsdk/ 文件夹和一个offlineMap文件夹。
     * 当sdcard已经挂载但是呈只读状态，就创建一个offlineMap的文件夹失败。
     *
     * @param context
     * @return SD卡中offlineMap的路径，最后多一个"/"
     */
    public String getSdCacheDir(Context context) {
        File dir;
        String dirPath = "";
        String folderName = "amapsdk";
        String offlineMapFileName = "offlineMap";
        // Creates amapsdk/offlineMap under external storage when it is mounted and returns that
        // path with a trailing slash.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = android.os.Environment.getExternalStorageDirectory();
            File dirAmapsdk = new File(dir, folderName);
            if (!dirAmapsdk.exists()) {
                dirAmapsdk.mkdir();
            }
            File dirOfflineMap = new File(dirAmapsdk, offlineMapFileName);
            if (!dirOfflineMap.exists()) {
                dirOfflineMap.mkdir();
            }
            dirPath = dirOfflineMap.toString();
            dirPath += "/";
        }
        return dirPath;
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


        leftLayout = (LinearLayout) this.findViewById(R.id.leftLayout);

        bancheMsg = (BanCheListModel) getIntent().getSerializableExtra("msg_chuan");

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

        titleTv = (TextView) this.findViewById(R.id.titleText);
        titleTv.setText("班车线路");

        if (!TextUtils.isEmpty(bancheMsg.getImg())) {
            DisplayImage(bancheMsg.getImg(), show_banche_img);
        }


        // The station list request runs with no progress dialog; its result drives route drawing
        // and the station strip.
        GetData(false, bancheMsg.getBanche_id());

        // A Thread object can be started once; onResume replaces it with a new Thread only after
        // this one has ended.
        thread.start();

        leftLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops the polling loop before closing the screen.
                threadDisable = true;
                finish();
            }
        });

        rightLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(BanCheChangeActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });


        show_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the tapped position, which indexes list_showBanCheMessages in the same
                // order the adapter shows; the dialog opens only for stations with a non-empty
                // description.
                if (list_showBanCheMessages.get(arg2).getDescription() != null && !TextUtils.isEmpty(list_showBanCheMessages.get(arg2).getDescription())) {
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

    /**
     * Arguments are (latitude, longitude); callers pass index 1 of a "longitude,latitude" string
     * first.
     */
    public static LatLonPoint ChangeData(Double pos1, Double pos2) {
        return new LatLonPoint(pos1, pos2);
    }

    /**
     * Same argument order as ChangeData, producing a map LatLng instead of a search LatLonPoint.
     */
    public static LatLng ChangeData_Point(Double pos1, Double pos2) {
        return new LatLng(pos1, pos2);
    }


    int index = 0;
    /**
     * Tick counter incremented by the polling thread and passed as arg1; it is never reset, so a
     * restarted thread keeps counting from where the old one stopped.
     */
    int num = 0;

    // 每秒计数一次，由 handler 每 5 秒请求一次班车实时位置
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            while (!threadDisable) {
                try {
                    // One tick per second; an interrupt is only logged and the loop goes on to
                    // check threadDisable.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                num++;
                // Message 2 carries the tick count in arg1; the handler turns every fifth tick
                // into a position request.
                handler.sendMessage(handler.obtainMessage(2, num, 0));
            }
        }
    };
    Thread thread = new Thread(pollTask);

    /**
     * Created during activity construction on the main thread, so handleMessage runs on the UI
     * thread and may update views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The list is non-empty here because callBackSuccess posts message 1 only when
                    // size is above zero; its first entry fills the next-arrival fields.
                    list_xianlu_msg = (List<XianLuModel>) msg.obj;

                    if (!TextUtils.isEmpty(list_xianlu_msg.get(0).getNextTime())) {
                        bottom_daozhan.setText(list_xianlu_msg.get(0).getNextTime());
                    }

                    if (!TextUtils.isEmpty(list_xianlu_msg.get(0).getEstimatedTime3())) {
                        bottom_daozhan_time.setText(list_xianlu_msg.get(0).getEstimatedTime3() + "分钟");
                    }


                    // Each station adds one strip entry; stations with coord1 also add five
                    // waypoints, one red point and three green points, e.g. 3 stations with
                    // coordinates give 15 waypoints, 3 red and 9 green points.
                    for (int i = 0; i < list_xianlu_msg.size(); i++) {
                        ShowBanCheMessage showBanCheMessage = new ShowBanCheMessage();
                        showBanCheMessage.setStation_name(list_xianlu_msg.get(i).getStartStation());
                        showBanCheMessage.setDescription(list_xianlu_msg.get(i).getDescription());
                        list_showBanCheMessages.add(showBanCheMessage);
                        String jw_1 = list_xianlu_msg.get(i).getCoord1();
                        String jw_2 = list_xianlu_msg.get(i).getCoord2();
                        String jw_3 = list_xianlu_msg.get(i).getCoord3();
                        String jw_4 = list_xianlu_msg.get(i).getCoord4();
                        String jw_5 = list_xianlu_msg.get(i).getCoord5();
                        if (!TextUtils.isEmpty(jw_1)) {
                            list_latLatLonPoints_line.add(ChangeData(Double.valueOf(jw_1.split(",")[1]), Double.valueOf(jw_1.split(",")[0])));
                            list_latLatLonPoints_line.add(ChangeData(Double.valueOf(jw_2.split(",")[1]), Double.valueOf(jw_2.split(",")[0])));
                            list_latLatLonPoints_line.add(ChangeData(Double.valueOf(jw_3.split(",")[1]), Double.valueOf(jw_3.split(",")[0])));
                            list_latLatLonPoints_line.add(ChangeData(Double.valueOf(jw_4.split(",")[1]), Double.valueOf(jw_4.split(",")[0])));
                            list_latLatLonPoints_line.add(ChangeData(Double.valueOf(jw_5.split(",")[1]), Double.valueOf(jw_5.split(",")[0])));


                            list_latLatLonPoints_change.add(ChangeData_Point(Double.valueOf(jw_1.split(",")[1]), Double.valueOf(jw_1.split(",")[0])));



                            list_latLatLonPoints_change_min.add(ChangeData_Point(Double.valueOf(jw_2.split(",")[1]), Double.valueOf(jw_2.split(",")[0])));
                            list_latLatLonPoints_change_min.add(ChangeData_Point(Double.valueOf(jw_3.split(",")[1]), Double.valueOf(jw_3.split(",")[0])));
                            list_latLatLonPoints_change_min.add(ChangeData_Point(Double.valueOf(jw_4.split(",")[1]), Double.valueOf(jw_4.split(",")[0])));




                        }


                    }


                    for (int i = 0; i < list_latLatLonPoints.size(); i++) {
                        System.out.println("===================shuju:" + list_latLatLonPoints.get(i));
                    }

                    // Route ends are the first and last station's coord1; the search runs only
                    // when both are non-empty.
                    String startJW = list_xianlu_msg.get(0).getCoord1();
                    String endJW = list_xianlu_msg.get(list_xianlu_msg.size() - 1).getCoord1();

                    if (!TextUtils.isEmpty(startJW) && !TextUtils.isEmpty(endJW)) {
                        searchRouteResult(ChangeData(Double.valueOf(startJW.split(",")[1]), Double.valueOf(startJW.split(",")[0])),
                                ChangeData(Double.valueOf(endJW.split(",")[1]), Double.valueOf(endJW.split(",")[0])));
                    }


                    // min_index is still -1 here unless a live position was processed first, in
                    // which case that station is passed to the adapter.
                    StationAdapter stationAdapter = new StationAdapter(BanCheChangeActivity.this, list_showBanCheMessages, min_index);
                    show_station.setAdapter(stationAdapter);


                    break;
                case 2:
                    // arg1 % 5 == 0 selects ticks 5, 10, 15 and so on, so the position is
                    // requested about every five seconds.
                    if (msg.arg1 % 5 == 0) {
                        System.out.println("===num===" + msg.arg1);
                        GetBanCheDongData(false, bancheMsg.getBanche_number());
                    }
                    break;
            }
        }
    };


    @Override
    public void widgetClick(View v) {

    }


    /**
     * Every call of addMarkersToMap appends to this list before passing the whole list to the map.
     */
    ArrayList<MarkerOptions> markerOptionlst = new ArrayList<MarkerOptions>();


    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap() {
        // Each marker gets a one-frame icon list with period 50: red for station points, green for
        // intermediate points.
        BitmapDescriptor icon_show_red = BitmapDescriptorFactory.fromResource(R.drawable.bg_icon_red);
        BitmapDescriptor icon_show_lv = BitmapDescriptorFactory.fromResource(R.drawable.bg_icon_lv);
        ArrayList<BitmapDescriptor> giflist_red = new ArrayList<BitmapDescriptor>();
        giflist_red.add(icon_show_red);
        ArrayList<BitmapDescriptor> giflist_lv = new ArrayList<BitmapDescriptor>();
        giflist_lv.add(icon_show_lv);


        for (int i = 0; i < list_latLatLonPoints_change.size(); i++) {
            System.out.println("list_latLatLonPoints_change" + list_latLatLonPoints_change);
            MarkerOptions markerOption = new MarkerOptions().
                    anchor(0.5f, 0.5f).
                    position(list_latLatLonPoints_change.get(i)).
                    title("").
                    snippet("").
                    icons(giflist_red).
                    perspective(true).
                    draggable(true).
                    period(50);
            markerOptionlst.add(markerOption);
        }

        for (int i = 0; i < list_latLatLonPoints_change_min.size(); i++) {
            MarkerOptions markerOption = new MarkerOptions().
                    anchor(0.5f, 0.5f).
                    position(list_latLatLonPoints_change_min.get(i)).
                    title("").
                    snippet("").
                    icons(giflist_lv).
                    perspective(true).
                    draggable(true).
                    period(50);
            markerOptionlst.add(markerOption);
        }
        // Keeps the first marker returned by the map in the marker field.
        marker = aMap.addMarkers(markerOptionlst, true).get(0);
    }


    /**
     * Distance in metres from the bus to each station point, rebuilt on every ResultLoad.
     */
    private float[] min_array;


    private float min_show;
    /**
     * -1 means no nearest station has been computed yet; MinJuLi sets it and the station adapter
     * receives it.
     */
    private int min_index = -1;
    /**
     * Latest camera zoom, updated in onCameraChangeFinish.
     */
    private float zoom_msg = 15.0f;


    public void ResultLoad() {
        System.out.println("jialaile======================================");
        // Returns early until both a live position and station points exist, since the distance
        // steps below index into them.
        if (show_jingwe_point == null || list_latLatLonPoints_change == null || list_latLatLonPoints_change.isEmpty() || list_showBanCheMessages == null) {
            return;
        } else {
            min_array = new float[list_latLatLonPoints_change.size()];


            // The end check runs on every position update, before the distances are refreshed.
            CheckToEnd();


            for (int i = 0; i < list_latLatLonPoints_change.size(); i++) {
                float juli_show = AMapUtils.calculateLineDistance(show_jingwe_point, list_latLatLonPoints_change.get(i));
                min_array[i] = juli_show;
                System.out.println("此时的距离：" + AMapUtils.calculateLineDistance(show_jingwe_point, list_latLatLonPoints_change.get(i)) + "米");
            }

            // CheckFangXiang runs only after an earlier MinJuLi, so it compares the new distance
            // to the previous nearest station against the previous minimum before MinJuLi replaces
            // both.
            if (min_index == -1) {

            } else {
                CheckFangXiang();
            }

            MinJuLi();
        }
    }


    public void MinJuLi() {
        // Linear scan for the smallest distance; ties keep the lower index, e.g. [120, 80, 80]
        // gives min_index 1 and min_show 80. min_array is non-empty because ResultLoad returns
        // early when there are no stations.
        min_show = min_array[0];
        for (int i = 0; i < min_array.length; i++) {
            if (min_array[i] < min_show) {
                min_index = i;
                min_show = min_array[i];
            } else if (i == 0) {
                min_index = 0;
            }
        }

        System.out.println("最小的距离距离：" + min_show + "米");
        System.out.println("最小的min_index：" + min_index);


    }


    public void CheckFangXiang() {

        // Example: previous min_show 300 m at station 2 and a new distance of 250 m to station 2
        // gives 300 >= 250, so the panel shows station 3's name.
        float juli_show = AMapUtils.calculateLineDistance(show_jingwe_point, list_latLatLonPoints_change.get(min_index));
        if (min_show >= juli_show) {
            System.out.println("即将到达站:---------------------->" + list_showBanCheMessages.get(min_index));
            // No next-station name is shown when the nearest station is the last one.
            if (min_index + 1 < list_latLatLonPoints_change.size()) {
                bottom_daozhan.setText(list_showBanCheMessages.get(min_index + 1).getStation_name());
            }
        } else {
            System.out.println("即将到达下一站:---------------------->" + list_showBanCheMessages.get(min_index));
        }
        // The strip is rebuilt with the previous nearest index so the adapter can mark it.
        StationAdapter stationAdapter = new StationAdapter(BanCheChangeActivity.this, list_showBanCheMessages, min_index);
        show_station.setAdapter(stationAdapter);
    }

    public void CheckToEnd() {
        // Distance from the bus to the last station point; under 50 m hides the timing rows and
        // shows the arrival text with the last station's name.
        float juli_show = AMapUtils.calculateLineDistance(show_jingwe_point, list_latLatLonPoints_change.get(list_latLatLonPoints_change.size() - 1));
        if (juli_show < 50) {
            show_shijian.setVisibility(View.GONE);
            show_wenzi_tishi.setVisibility(View.GONE);
            bottom_daozhan.setText("已经到达终点：" + list_showBanCheMessages.get(list_showBanCheMessages.size() - 1).getStation_name());
            System.out.println("到达终点的距离:---------------------->" + juli_show);
        }
        System.out.println("到达终点的距离:---------------------->" + juli_show);
    }

    @Override
    public void onCameraChange(CameraPosition arg0) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        zoom_msg = cameraPosition.zoom;
    }

}
