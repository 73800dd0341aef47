/*
 * Shows one shuttle bus line on an AMap map and tracks a bus position along its stations.
 * initWidget reads the line from the intent, requests its stations and starts a thread that ticks
 * once a second. The station reply goes through callBackSuccess to handler, which fills parallel
 * lists of station names and points, asks for a driving route through them and fills the
 * horizontal station strip. When the tick count is a multiple of five, handlerCar takes the next
 * of twelve built-in positions, reverse-geocodes it and calls ResultLoad, which measures the
 * distance to each station, marks the nearest one and updates the next-station and end-of-line
 * text. A position reply under action 54 feeds the same path through getAddress and
 * onRegeocodeSearched, and ResultLoad does nothing while the station point list is empty.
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
 * 反向地理编码查询。初始化地图
 */
public class BanCheCeShiActivity extends BaseActivity implements
        GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener, AMap.OnMarkerClickListener,
        AMap.OnMapClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter,
        PoiSearch.OnPoiSearchListener, RouteSearch.OnRouteSearchListener,
        AMap.OnCameraChangeListener {
    /**
     * Map controller taken from mapView once in init; every marker, route overlay and camera move
     * goes through it.
     */
    private AMap aMap;
    private MapView mapView;
    /**
     * Car-icon marker that onRegeocodeSearched moves to the current bus position.
     */
    private Marker regeoMarker;
    private Marker marker;
    private Marker geoMarker;
    private String addressName;// 位置文字
    private GeocodeSearch geocoderSearch;// 地理编码查询接口
    private LinearLayout rightLayout;// 右上角中间图标
    private LinearLayout leftLayout;// 左上角图标
    private ProgressDialog progDialog = null;
    private TextView titleTv;
    private TextView bottom_line;
    private TextView bottom_fangxiang;
    private TextView bottom_fache_time;
    private TextView bottom_chepai;
    private TextView bottom_daozhan;
    private Button banche_phone;
    private TextView bottom_daozhan_time;
public  ArrayAdapter<String> aAdapter;
    private RouteSearch routeSearch;
    private DriveRouteResult driveRouteResult;
    private int drivingMode = RouteSearch.DrivingDefault; // 驾车模式
    private int routeType = 1; // 1代表驾车模式，2代表公交模式，3代表步行模式
    private LatLonPoint start_msg;
    private LatLonPoint end_msg;
    /**
     * One LatLonPoint per station that has coordinates, in server order; the whole list is also
     * passed as waypoints to the driving route query.
     */
    private List<LatLonPoint> list_latLatLonPoints = new ArrayList<LatLonPoint>();
    private LinearLayout mGallery;// 控件
    private LayoutInflater mInflater;// 加载界面的工具
    /**
     * Loop flag for the simulation thread, set by onPause, onDestroy and the back button; the loop
     * exits at its next check, and a Thread cannot be started twice, so it does not resume.
     */
    private boolean threadDisable = false;// 线程销毁
    /**
     * Station rows from the last station reply; row 0 supplies the next-time and estimated-minutes
     * text.
     */
    private List<XianLuModel> list_xianlu_msg;// 线路信息
    private LinearLayout show_shijian;
    private LinearLayout show_daozhan;
    private TextView show_wenzi_tishi;

    /**
     * 班车信息
     */
    BanCheListModel bancheMsg;
    /**
     * Current bus position as a LatLonPoint for reverse geocoding; onRegeocodeSearched moves the
     * camera and car marker to it.
     */
    LatLonPoint show_jingwei;
    /**
     * The same position as a LatLng for distance checks; ResultLoad reads it and compares it by
     * reference with matched_point.
     */
    LatLng show_jingwe_point;

    /**
     * LatLng copy of list_latLatLonPoints with the same order and size, used for distance checks
     * and station markers.
     */
    private List<LatLng> list_latLatLonPoints_change = new ArrayList<LatLng>();

    /**
     * 将纬度、经度转换为坐标点
     */
    public static LatLonPoint ChangeData(Double pos1, Double pos2) {
        // The first argument becomes the latitude and the second the longitude, so callers pass
        // the second comma-separated part of a coordinate string first.
        LatLonPoint point = new LatLonPoint(pos1, pos2);
        return point;
    }

    /**
     * Same latitude-then-longitude order as ChangeData, but builds the map-side LatLng used for
     * distances and markers.
     */
    public static LatLng ChangeData_Point(Double pos1, Double pos2) {
        LatLng point_latlon = new LatLng(pos1, pos2);
        return point_latlon;
    }

    /**
     * 存站台数据
     */
    private List<ShowBanCheMessage> list_showBanCheMessages = new ArrayList<ShowBanCheMessage>();

    private int cishi_num = 0;

    /**
     * 模拟数据
     */
    int index = 0;
    /**
     * Twelve simulated bus positions replayed in order by handlerCar; the _o fields below hold the
     * same coordinates as LatLng so each step can fill both position fields.
     */
    LatLonPoint show_1 = new LatLonPoint(40.11940092268400, 116.46534486914300);
    LatLonPoint show_2 = new LatLonPoint(40.118581, 116.467953);
    LatLonPoint show_3 = new LatLonPoint(40.118384, 116.471386);
    LatLonPoint show_4 = new LatLonPoint(40.11854347910790, 116.47503588552300);
    LatLonPoint show_5 = new LatLonPoint(40.220207, 116.218143);
    LatLonPoint show_6 = new LatLonPoint(40.22153781229950, 116.22138542181200);
    LatLonPoint show_7 = new LatLonPoint(40.215521, 116.233635);
    LatLonPoint show_8 = new LatLonPoint(40.2126331917891, 116.236360446822);
    LatLonPoint show_9 = new LatLonPoint(40.2126331917891, 116.236360446822);
    LatLonPoint show_10 = new LatLonPoint(40.2126331917891, 116.236360446822);
    LatLonPoint show_11 = new LatLonPoint(40.21285, 116.242239);
    LatLonPoint show_12 = new LatLonPoint(40.21318289618630, 116.24857100829900);

    LatLng show_1_o = new LatLng(40.11940092268400, 116.46534486914300);
    LatLng show_2_o = new LatLng(40.118581, 116.467953);
    LatLng show_3_o = new LatLng(40.118384, 116.471386);
    LatLng show_4_o = new LatLng(40.11854347910790, 116.47503588552300);
    LatLng show_5_o = new LatLng(40.220207, 116.218143);
    LatLng show_6_o = new LatLng(40.22153781229950, 116.22138542181200);
    LatLng show_7_o = new LatLng(40.215521, 116.233635);
    LatLng show_8_o = new LatLng(40.2126331917891, 116.236360446822);
    LatLng show_9_o = new LatLng(40.2126331917891, 116.236360446822);
    LatLng show_10_o = new LatLng(40.2126331917891, 116.236360446822);
    LatLng show_11_o = new LatLng(40.21285, 116.242239);
    LatLng show_12_o = new LatLng(40.21318289618630, 116.24857100829900);
    /**
     * Index i of both arrays is the same place; handlerCar reads them with one shared index, so
     * they must keep the same length and order.
     */
    private LatLonPoint[] car_weizhi = {show_1, show_2, show_3, show_4, show_5, show_6,
            show_7, show_8, show_9, show_10, show_11, show_12};
    private LatLng[] car_weizhi_o = {show_1_o, show_2_o, show_3_o, show_4_o, show_5_o, show_6_o,
            show_7_o, show_8_o, show_9_o, show_10_o, show_11_o, show_12_o};

    /**
     * 定时器参数
     */
    int num = 0;


    /**
     * 模拟的动态班车位置发送线程
     */
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            // Sends one tick message per second until threadDisable is set; num counts ticks, and
            // handlerCar decides on the main thread which ticks move the bus.
            while (!threadDisable) {
                try {
                    Thread.sleep(1000);// 线程暂停1秒，单位毫秒
                } catch (InterruptedException e) {
                    // An interrupt only cuts the current pause short; the loop keeps running until
                    // threadDisable is true.
                    e.printStackTrace();
                }
                num++;
                handlerCar.sendEmptyMessage(2);
            }
        }
    });
    /**
     * Created while the activity is constructed, so its messages run on the main thread, where the
     * map and views may be touched.
     */
    Handler handlerCar = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Acts on every fifth tick only: num 5 shows position 0, num 10 position 1, and so on
            // up to num 60 for position 11; once index passes the last slot, later ticks change
            // nothing.
            if (num % 5 == 0) {
                if (index <= car_weizhi.length - 1) {
                    show_jingwei = car_weizhi[index];
                    show_jingwe_point = car_weizhi_o[index];
                    // getAddress is asynchronous, and onRegeocodeSearched calls ResultLoad again
                    // on success. ResultLoad skips that second call for a position it already matched.
                    getAddress(car_weizhi[index]);
                    ResultLoad();
                    index++;
                    System.out.println("=========================================");
                }
            }
        }
    };


    /**
     * 接受网络信息
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Station rows from callBackSuccess, which only sends this message for a non-empty
                // list, so row 0 and the last row exist.
                case 1:
                    list_xianlu_msg = (List<XianLuModel>) msg.obj;
                    if (!TextUtils.isEmpty(list_xianlu_msg.get(0).getNextTime())) {
                        bottom_daozhan.setText(list_xianlu_msg.get(0).getNextTime());
                    }
                    // EstimatedTime3 is shown with 分钟 appended, so a value of 8 reads 8分钟.
                    if (!TextUtils.isEmpty(list_xianlu_msg.get(0).getEstimatedTime3())) {
                        bottom_daozhan_time.setText(list_xianlu_msg.get(0).getEstimatedTime3() + "分钟");
                    }
                    for (int i = 0; i < list_xianlu_msg.size(); i++) {
                        String jw = list_xianlu_msg.get(i).getCoord1();
                        if (!TextUtils.isEmpty(jw)) {
                            ShowBanCheMessage banCheMessage = new ShowBanCheMessage();
                            banCheMessage.setStation_name(list_xianlu_msg.get(i).getStartStation());
                            list_showBanCheMessages.add(banCheMessage);
                            // The coordinate text is "longitude,latitude", so part 1 becomes the
                            // latitude and part 0 the longitude: "116.46,40.11" gives the point
                            // (40.11, 116.46). A station row without Coord1 adds neither a name nor
                            // a point, so index i in the point lists matches index i in
                            // list_showBanCheMessages.
                            list_latLatLonPoints.add(BanCheCeShiActivity.ChangeData(Double.valueOf(jw.split(",")[1]), Double.valueOf(jw.split(",")[0])));
                            list_latLatLonPoints_change.add(BanCheCeShiActivity.ChangeData_Point(Double.valueOf(jw.split(",")[1]), Double.valueOf(jw.split(",")[0])));
                        }
                    }
                    for (int i = 0; i < list_latLatLonPoints.size(); i++) {
                        System.out.println("===================shuju:" + list_latLatLonPoints.get(i));
                    }
                    // The route runs from the first row's Coord1 to the last row's and is
                    // requested only when both are present; the stations in between reach the
                    // query through list_latLatLonPoints, which also holds both ends.
                    String startJW = list_xianlu_msg.get(0).getCoord1();
                    String endJW = list_xianlu_msg.get(list_xianlu_msg.size() - 1).getCoord1();
                    if (!TextUtils.isEmpty(startJW) && !TextUtils.isEmpty(endJW)) {
                        searchRouteResult(BanCheCeShiActivity.ChangeData(Double.valueOf(startJW.split(",")[1]), Double.valueOf(startJW.split(",")[0])),
                                BanCheCeShiActivity.ChangeData(Double.valueOf(endJW.split(",")[1]), Double.valueOf(endJW.split(",")[0])));
                    }

                    StationAdapter mAdapter;
                    /**
                     * 刷新班车动态列表
                     */
                    mAdapter = new StationAdapter(BanCheCeShiActivity.this, list_showBanCheMessages,min_index);
                    show_station.setAdapter(mAdapter);

                    break;
                case 2:
                    if (num % 5 == 0) {
                        System.out.println("===num===" + num);

                    }
                    break;
                default:
                    break;
            }
        }
    };
    private HorizontalListView show_station;
    /**
     * Distance in meters from the matched position to each station, indexed like the station
     * lists; rebuilt on each ResultLoad match.
     */
    private float[] min_array;
    /**
     * Smallest distance found by MinJuLi; CheckFangXiang compares it with the next position's
     * distance to that same station.
     */
    private float min_show;
    /**
     * Nearest station index from the last MinJuLi, or -1 before any match; handed to
     * StationAdapter to mark the bus in the strip.
     */
    private int min_index = -1;
    /**
     * The bus position that ResultLoad last matched against the stations.
     */
    private LatLng matched_point;
    /**
     * Zoom used when following the bus; it starts at 15 and is replaced by onCameraChangeFinish,
     * so a zoom the user picks is kept on the next camera move.
     */
    private float zoom_msg = 15;
    /**
     * Holds every station marker option added so far; addMarkersToMap appends to it and passes the
     * whole list to the map.
     */
    ArrayList<MarkerOptions> markerOptionlst = new ArrayList<MarkerOptions>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ban_che);
        // The offline map directory is set before mapView.onCreate; it is an empty string when
        // external storage is not mounted.
        MapsInitializer.sdcardDir = getSdCacheDir(this);
        show_shijian = (LinearLayout) findViewById(R.id.show_shijian);
        show_daozhan = (LinearLayout) findViewById(R.id.show_daozhan);
        show_wenzi_tishi = (TextView) findViewById(R.id.show_wenzi_tishi);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // init takes the AMap from mapView, so it must run after the view is found and created.
        init();
        // The geocoder is created before initWidget starts the simulation thread and the station
        // request, whose results end up in getAddress.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        initWidget();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The null check keeps markers and listeners from being added twice if init runs again;
        // the route search below is recreated on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnCameraChangeListener(this);
            geoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));
            // Car icon marker for the bus, anchored at its center so the icon sits on the
            // position.
            BitmapDescriptor icon_show = BitmapDescriptorFactory.fromResource(R.drawable.car);
            regeoMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(icon_show));
            registerListener();
        }
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);

    }

    /**
     * 获取班车线路的站点数据
     */
    private void GetData(boolean isShow, String busid) {
        // Posts the line's busId; action id 50 is the value callBackSuccess and callBackAllFailure
        // switch on to route the reply.
        AjaxParams params = new AjaxParams();
        params.put("busId", busid);
        String urlString = "http://app.shuttle.example:8089/WLC/mobi/traffic/MobiBusAction/getStations2.mobi?";
        httpPost(urlString, params, 50, isShow, "正在获取...");
    }

    private void GetBanCheDongData(boolean isShow, String bannum) {
        try {
            // Same pattern with busNum and action id 54, whose reply carries one live bus
            // position.
            AjaxParams parms = new AjaxParams();
            parms.put("busNum", bannum);
            String urlString = "http://app.shuttle.example:8089/WLC/mobi/traffic/MobiBusAction/getDynamicStation2.mobi?";
            httpPost(urlString, parms, 54, isShow, "正在获取...");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 获取服务端返回的经纬度数据
     */
    @Override
    protected void callBackSuccess(ResponseEntry entry, int actionId) {
        super.callBackSuccess(entry, actionId);
        switch (actionId) {
            case 50:// 线路站点
                if (entry.getData() != null) {
                    JSONObject json = new JSONObject();
                    System.out.println(json);
                    String jsonData = entry.getData();

                    if (!TextUtils.isEmpty(jsonData)) {

                        // The station payload is a JSON array of XianLuModel rows; a non-empty
                        // list goes to handler as message 1 so the lists and adapter are built
                        // there, while an empty one shows 班车信息不存在.
                        List<XianLuModel> allList = mGson.fromJson(jsonData, new TypeToken<List<XianLuModel>>() {
                        }.getType());
                        if (allList.size() > 0) {
                            Message message = new Message();
                            message.obj = allList;
                            message.what = 1;
                            handler.sendMessage(message);
                        } else {
                            ToastUtil.show(BanCheCeShiActivity.this, "班车信息不存在");
                        }

                    }

                }
                break;
            case 54:// 班车动态位置
                if (entry.getData() != null) {
                    JSONObject json = new JSONObject();
                    System.out.println(json);
                    String jsondata = entry.getData();

                    if (!TextUtils.isEmpty(jsondata)) {

                        try {
                            // zuobiao holds longitude,latitude like the station coordinates;
                            // optString gives an empty string for a missing key, whose split has
                            // one part, so index 1 throws the caught
                            // ArrayIndexOutOfBoundsException.
                            String strNews=new JSONObject(jsondata).optString("zuobiao");
                            System.out.println("此时的经纬度："+strNews);
                            // Both position fields are set before getAddress so that
                            // onRegeocodeSearched moves the marker to, and calls ResultLoad with,
                            // the new point.
                            show_jingwe_point = ChangeData_Point(Double.valueOf(strNews.split(",")[1]), Double.valueOf(strNews.split(",")[0]));
                            show_jingwei = ChangeData(Double.valueOf(strNews.split(",")[1]), Double.valueOf(strNews.split(",")[0]));
                            getAddress(show_jingwei);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (ArrayIndexOutOfBoundsException e) {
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
        super.callBackAllFailure(strMsg, actionId);
        // Only the station request reports a failure to the user; other actions fail without a
        // message.
        switch (actionId) {
            case 50:
                ToastUtil.show(BanCheCeShiActivity.this, strMsg);
                break;

            default:
                break;
        }
    }

    /**
     * 响应地理编码
     */
    public void getLatlon(final String name) {
        // The answer arrives in onGeocodeSearched, which only stores the text in addressName.
        GeocodeQuery query = new GeocodeQuery(name, "010");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }


    /**
     * 响应点击事件。已经经纬度数据带入此方法进行高德地图的反地址参解
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        // The result comes back later in onRegeocodeSearched, which uses show_jingwei rather than
        // this argument, so callers set that field first.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系

        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    /**
     * 响应地理编码
     */
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // rCode 0 means success; only the first address of the list is used, and an empty list
        // gives the no-result toast.
        if (rCode == 0) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);

                address.getLatLonPoint();

                addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
                        + address.getFormatAddress();
            } else {
                ToastUtil.show(BanCheCeShiActivity.this, R.string.no_result);
            }
        } else if (rCode == 27) {
            // 27 and 32 map to the network and key error strings; any other code is appended to
            // the generic error text.
            ToastUtil.show(BanCheCeShiActivity.this, R.string.error_network);
        } else if (rCode == 32) {
            ToastUtil.show(BanCheCeShiActivity.this, R.string.error_key);
        } else {
            ToastUtil.show(BanCheCeShiActivity.this, getString(R.string.error_other)
                    + rCode);
        }
    }

    /**
     * 响应逆地理编码。获取地址，更新地图上的地址文字
     */

    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                addressName = result.getRegeocodeAddress().getFormatAddress()
                        + "附近";
                // The camera and car marker go to show_jingwei as it stands when the answer
                // arrives, at the kept zoom_msg, and ResultLoad then matches that position unless
                // it was already matched.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        AMapUtil.convertToLatLng(show_jingwei), zoom_msg));
                regeoMarker.setPosition(AMapUtil.convertToLatLng(show_jingwei));
                //获取返回之后剩下的
                ResultLoad();
            } else {
                ToastUtil.show(BanCheCeShiActivity.this, R.string.no_result);
            }
        } else if (rCode == 27) {
            ToastUtil.show(BanCheCeShiActivity.this, R.string.error_network);
        } else if (rCode == 32) {
            ToastUtil.show(BanCheCeShiActivity.this, R.string.error_key);
        } else {
            ToastUtil.show(BanCheCeShiActivity.this, getString(R.string.error_other)
                    + rCode);
        }
    }


    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Each tap on a marker toggles its info window.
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
     * 设置一些amap的属性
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
        // Creates the dialog on first use and reuses the same instance afterwards.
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
        // Does nothing if the dialog was never created.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }


    public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
        // Start and end come from the first and last station rows, drivingMode is the default
        // strategy, and every station point goes in as a waypoint.
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        // 第一个参数表示路径规划的起点和终点，第二个参数表示算路策略,第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, drivingMode,
                list_latLatLonPoints, null, "");
        // The answer arrives in onDriveRouteSearched.
        routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        dissmissProgressDialog();

        if (rCode == 0) {
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                driveRouteResult = result;
                // Only the first returned path is drawn, and the camera then zooms to fit it.
                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                DrivingRouteOverlayShow drivingRouteOverlay = new DrivingRouteOverlayShow(this,
                        aMap, drivePath, driveRouteResult.getStartPos(),
                        driveRouteResult.getTargetPos());
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
                result.getPaths().get(0).getDistance();
            } else {
                ToastUtil.show(BanCheCeShiActivity.this, R.string.no_result);
            }


            // Station markers are added whenever rCode is 0, even when no path came back.
            addMarkersToMap();
        } else if (rCode == 27) {
            ToastUtil.show(BanCheCeShiActivity.this, R.string.error_network);
        } else if (rCode == 32) {
            ToastUtil.show(BanCheCeShiActivity.this, R.string.error_key);
        } else {
            ToastUtil.show(BanCheCeShiActivity.this, getString(R.string.error_other)
                    + rCode);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

    }

    /**
     * Builds the external storage path amapsdk/offlineMap/, creating each level if absent, and
     * returns it with a trailing slash; returns an empty string when storage is not mounted.
     */
    public String getSdCacheDir(Context context) {
        /** sd卡是否存在 */
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        String sdcaheDir = "";
        if (sdCardExist) {
            /** 获取sd卡路径 */
            File fDir = Environment.getExternalStorageDirectory();
            File file = new File(fDir, "amapsdk");
            if (!file.exists()) {
                file.mkdir();
            }


            file = new File(file, "offlineMap");
            if (!file.exists()) {
                file.mkdir();
            }
            sdcaheDir = file.toString() + "/";
            return sdcaheDir;
        } else {
            sdcaheDir = "";
            return sdcaheDir;
        }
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
        // The line comes from the msg_chuan extra; each label is filled only when its field is
        // non-empty, otherwise it keeps its current text.
        bancheMsg = (BanCheListModel) getIntent().getSerializableExtra("msg_chuan");

        if (!TextUtils.isEmpty(bancheMsg.getName())) {
            bottom_line.setText(bancheMsg.getName());
        }
        if (!TextUtils.isEmpty(bancheMsg.getBanche_rout())) {
            bottom_fangxiang.setText(bancheMsg.getBanche_rout());
        }
        if (!TextUtils.isEmpty(bancheMsg.getBanche_fangxiang())) {
            // Banche_fangxiang is shown after 发车： and Banche_num after 紧急电话：.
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

        // The station request goes out first; positions from the thread are ignored by ResultLoad
        // until the station reply has filled the point lists.
        GetData(false, bancheMsg.getBanche_id());
        thread.start();

        // Back stops the simulation loop before finishing the activity.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                threadDisable = true;
                finish();
            }
        });

        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity with a slide-in animation.
                startActivity(new Intent(BanCheCeShiActivity.this, MainActivity.class));
                AnimationUtilTool.setLayout(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });

    }

    @Override
    public void widgetClick(View v) {

    }


    /**
     * 销毁线程
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the simulation loop and releases the map view.
        threadDisable = true;
        mapView.onDestroy();
    }


    /**
     * 将集合中数据同动态班车位置对比进行数据解析添加到站台适配器中
     */
    public void ResultLoad() {
        System.out.println("jialaile======================================");
        // Matches only when a position exists, station points are loaded and the position object
        // differs from matched_point; the check compares references, so a new LatLng with equal
        // coordinates still counts as new.
        if (show_jingwe_point != null && list_latLatLonPoints_change != null && list_showBanCheMessages != null
                && !list_latLatLonPoints_change.isEmpty() && show_jingwe_point != matched_point) {
            // Recorded before the work so the second call for the same position object, from
            // onRegeocodeSearched or handlerCar, is skipped.
            matched_point = show_jingwe_point;
            min_array = new float[list_latLatLonPoints_change.size()];

            // The end check runs first and on its own; the direction check below still sees the
            // previous min_index and min_show, because MinJuLi only updates them last.
            CheckToEnd();
            for (int i = 0; i < list_latLatLonPoints_change.size(); i++) {
                float juli_show = AMapUtils.calculateLineDistance(show_jingwe_point, list_latLatLonPoints_change.get(i));
                min_array[i] = juli_show;
                System.out.println("此时的距离：" + AMapUtils.calculateLineDistance(show_jingwe_point, list_latLatLonPoints_change.get(i)) + "米");
            }
            // -1 means there was no earlier match, so there is no previous nearest station to
            // compare with yet.
            if (min_index != -1) {
                CheckFangXiang();

            }
            MinJuLi();
        }


    }

    /**
     * 求最小距离，避免路线中存在差值距离过大
     */
    public void MinJuLi() {
        // Linear scan where ties keep the earlier index; for 120, 40 and 80 meters, i 0 sets
        // min_index 0, i 1 finds 40 and sets index 1, and i 2 keeps it, giving index 1 at 40
        // meters. ResultLoad only calls this with at least one element.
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

    /**
     * 判断行驶方向
     */
    public void CheckFangXiang() {
        // Runs before MinJuLi, so min_index and min_show describe the nearest station for the
        // previous position. If that station was 90 meters away and is now 60, then 90 >= 60 and
        // the label shows the name of the station after it; if it is now 130, only a log line is
        // written.
        float juli_show = AMapUtils.calculateLineDistance(show_jingwe_point, list_latLatLonPoints_change.get(min_index));
        if (min_show >= juli_show) {
            if ((min_index + 1) < list_latLatLonPoints_change.size()) {
                /**
                 * 设置底部布局 即将到达的站点
                 */
                bottom_daozhan.setText(list_showBanCheMessages.get(min_index + 1).getStation_name());
            }

        } else if ((min_index + 1) < list_showBanCheMessages.size()) {
            System.out.println("即将到达下一站:---------------------->" + list_showBanCheMessages.get(min_index + 1));
        }

        /**
         * 将数据传入Listview中
         */
        StationAdapter stationAdapter = new StationAdapter(BanCheCeShiActivity.this, list_showBanCheMessages,min_index);
        // The strip is rebuilt with the previous nearest index; MinJuLi then updates min_index for
        // the next call.
        show_station.setAdapter(stationAdapter);
    }

    /**
     * 到达终点的距离
     */
    public void CheckToEnd() {
        // Distance to the last station point; under 50 meters the time and hint views are hidden
        // and the label reads 已经到达终点 plus the last station's name, so 30 meters switches it and
        // exactly 50 does not.
        float juli_show = AMapUtils.calculateLineDistance(show_jingwe_point, list_latLatLonPoints_change.get(list_latLatLonPoints_change.size() - 1));
        if (juli_show < 50) {
            /**
             * 隐藏时间布局，同时提示班车到达站点
             */
            show_shijian.setVisibility(View.GONE);
            show_wenzi_tishi.setVisibility(View.GONE);
            bottom_daozhan.setText("已经到达终点：" + list_showBanCheMessages.get(list_showBanCheMessages.size() - 1).getStation_name());
            System.out.println("到达终点的距离:---------------------->" + juli_show);

        }
        System.out.println("到达终点的距离:---------------------->" + juli_show);

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Saves the zoom after each camera move, including moves made by the user.
        zoom_msg = cameraPosition.zoom;
    }

    /**
     * 暂停时停止模拟位置线程
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pausing ends the simulation loop, while onResume only resumes the map view.
        threadDisable = true;
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    private void addMarkersToMap() {
        // Adds one red marker per station point in station order, each with a one-frame icon list
        // and a period of 50, and keeps the first created marker in marker.
        BitmapDescriptor icon_show = BitmapDescriptorFactory.fromResource(R.drawable.bg_icon_red);
        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        giflist.add(icon_show);
        for (int i = 0; i < list_latLatLonPoints_change.size(); i++) {

            System.out.println("list_latLatLonPoints_change" + list_latLatLonPoints_change);
            MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 0.5f)
                    .position(list_latLatLonPoints_change.get(i))
                    .title("")
                    .snippet("")
                    .icons(giflist).perspective(true)
                    .draggable(true)
                    .period(50);
            markerOptionlst.add(markerOption);


        }

        ArrayList<Marker> markerlst = aMap.addMarkers(markerOptionlst, true);
        marker = markerlst.get(0);

    }
}
