/*
 * Shows one bus line on a map and as a horizontal strip of its stops. onCreate reads the line
 * title and two endpoint names from the Intent and, when all four extras are non-empty, searchLine
 * starts an asynchronous search by line name. onBusLineSearched posts name results to handler,
 * which starts a search by line ID for each returned line whose first stop equals start_name. The
 * ID result then fills mGallery with one inflated item per stop and draws the line with a
 * BusLineOverlay. The MapView lifecycle calls are forwarded from the activity's own callbacks.
 */
package com.bm.futuretechcity.ui.trafic;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.overlay.BusLineOverlay;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.utils.ToastUtil;
import com.bm.futuretechcity.view.HorizontalListView;
import com.bm.futuretechcity.view.TextViewVertical;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TraBuslineActivity extends BaseActivity implements AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AdapterView.OnItemSelectedListener, BusLineSearch.OnBusLineSearchListener, BusStationSearch.OnBusStationSearchListener, View.OnClickListener {
	private AMap aMap;
	private MapView mapView;
	private HorizontalListView show_name_station;
	private String lineName;
	private String start_name;
	private String end_name;

	private LayoutInflater mInflater;
	private LinearLayout mGallery;

	private LinearLayout leftLayout;
	private TextView titleTv;
	private String lineTitle;
	private ProgressDialog progDialog = null;// 进度条

	
	private BusLineResult busLineResult;// 公交线路搜索返回的结果
	/**
	 * Page index sent with the name query; nothing in this class changes it from 0, so only the
	 * first page of up to 10 lines is requested.
	 */
	private int currentpage = 0;//
	private BusLineQuery busLineQuery;// 公交线路查询的查询类型
	private BusLineSearch busLineSearch;
	/**
	 * Lines from the most recently accepted result, whether from the name search or an ID search;
	 * each accepted result overwrites it.
	 */
	private List<BusLineItem> lineItems = null;
	private BusStationQuery busStationQuery;// 公交站点查询的查询类
	private BusStationResult busStationResult;
	private List<BusStationItem> stationItems;

	private LocationManagerProxy mAMapLocationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tra_busline);
		initWidget();
		Intent intent = getIntent();
		lineName = intent.getStringExtra("lineName");
		start_name = intent.getStringExtra("start_name");
		end_name = intent.getStringExtra("end_name");
		lineTitle = intent.getStringExtra("lineTitle");
		titleTv.setText(lineTitle + "");
		mGallery = (LinearLayout) findViewById(R.id.id_gallery);
		mInflater = LayoutInflater.from(this);
		mapView = (MapView) findViewById(R.id.map);
		// The MapView must receive onCreate with the saved state before init calls getMap; the
		// same instance also gets onResume, onPause, onSaveInstanceState and onDestroy below.
		mapView.onCreate(savedInstanceState);
		init();
		// All four extras must be non-empty. The search itself uses lineTitle, start_name picks
		// the direction in handler, end_name is otherwise only printed, and lineName is only
		// checked here.
		if (!TextUtils.isEmpty(lineName) && !TextUtils.isEmpty(start_name) && !TextUtils.isEmpty(end_name) && !TextUtils.isEmpty(lineTitle)) {
			searchLine();
		} else {
			ToastUtil.show(this, "搜索线路不存在");
		}

	}

	private void init() {
		// Guard so the map is fetched and its listeners attached only once.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
	}

	/**
	 * Queries by lineTitle, not lineName, with this activity as listener, so the result arrives in
	 * onBusLineSearched with the BY_LINE_NAME category.
	 */
	public void searchLine() {
		busLineQuery = new BusLineQuery(lineTitle, BusLineQuery.SearchType.BY_LINE_NAME, "010");// 第一个参数表示公交线路名字，第二个参数表示公交线路查询，第三个参数表示所在城市名或者城市区号
		busLineQuery.setPageSize(10);// 设置每页返回多少条数据
		busLineQuery.setPageNumber(currentpage);
		busLineSearch = new BusLineSearch(this, busLineQuery);
		busLineSearch.setOnBusLineSearchListener(this);
		busLineSearch.searchBusLineAsyn();

	}

	private void setUpMap() {
		aMap.setOnMarkerClickListener(this);// 添加点击marker监听事件
		aMap.setInfoWindowAdapter(this);// 添加显示infowindow监听事件
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		cityCode = "";
	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * On code 0 the stations are kept only if the result has at least one page and one station.
	 * Code 27 shows the network error, 32 the key error, and any other code the generic error.
	 */
	@Override
	public void onBusStationSearched(BusStationResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getPageCount() > 0 && result.getBusStations() != null && result.getBusStations().size() > 0) {
				busStationResult = result;
				stationItems = busStationResult.getBusStations();
			}
		} else if (rCode == 27) {
			ToastUtil.show(TraBuslineActivity.this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(TraBuslineActivity.this, R.string.error_key);
		} else {
			ToastUtil.show(TraBuslineActivity.this, R.string.error_other);
		}

	}

	private String cityCode = "010";

	@Override
	public void onBusLineSearched(BusLineResult result, int rCode) {
		if (rCode == 0) {
			// Name results are accepted only for the current busLineQuery. The handler reassigns it
			// for each matching line, so ID results are accepted for any of the ID searches it
			// started.
			if (result != null && result.getQuery() != null && (result.getQuery().equals(busLineQuery) || result.getQuery().getCategory() == BusLineQuery.SearchType.BY_LINE_ID)) {
				// Name results are not drawn here; the line list goes to handler in a message with
				// what = 10.
				if (result.getQuery().getCategory() == BusLineQuery.SearchType.BY_LINE_NAME) {
					// A name result without lines is dropped with no toast.
					if (result.getPageCount() > 0 && result.getBusLines() != null && result.getBusLines().size() > 0) {
						busLineResult = result;
						lineItems = busLineResult.getBusLines();
						Message message = new Message();
						message.obj = lineItems;
						message.what = 10;
						handler.sendMessage(message);
					}
				} else if (result.getQuery().getCategory() == BusLineQuery.SearchType.BY_LINE_ID) {
					busLineResult = result;
					lineItems = busLineResult.getBusLines();
					// An empty ID result shows a toast and returns before the gallery or the map
					// is touched.
					if (lineItems.size() == 0) {
						ToastUtil.show(this, "公交线路不存在");
						return;
					}
					System.out.println("===========" + lineItems.get(0).getBusStations().size());
					for (int i = 0; i < lineItems.get(0).getBusStations().size(); i++) {
						System.out.println("===========" + lineItems.get(0).getBusStations().get(i).getBusStationName());
					}

					// Only the first returned line is rendered, one tra_item_line view per stop.
					// For 3 stops: index 0 hides show_one and uses start_no; index 2 hides
					// show_two, uses end_bg and the 终 label; index 1 keeps both buttons and
					// choice_ok_bg.
					List<BusStationItem> list_bus = lineItems.get(0).getBusStations();
					for (int i = 0; i < list_bus.size(); i++) {
						View convertView = mInflater.inflate(R.layout.tra_item_line, mGallery, false);
						Button show_one = (Button) convertView.findViewById(R.id.show_one);
						Button show_two = (Button) convertView.findViewById(R.id.show_two);
						TextView show_choice = (TextView) convertView.findViewById(R.id.show_choice);
						TextViewVertical test = (TextViewVertical) convertView.findViewById(R.id.test);
						test.setText(list_bus.get(i).getBusStationName() + "");
						show_choice.setBackgroundResource(R.drawable.choice_ok_bg);
						if (i == 0) {
							test.setText(list_bus.get(i).getBusStationName());
							show_one.setVisibility(View.INVISIBLE);
							show_choice.setBackgroundResource(R.drawable.start_no);
						} else {
							show_one.setVisibility(View.VISIBLE);
						}
						// Checked after the first-stop branch, so with a single stop the end
						// background and label overwrite the start background.
						if (i == list_bus.size() - 1) {
							test.setText(list_bus.get(list_bus.size() - 1).getBusStationName());
							show_two.setVisibility(View.INVISIBLE);
							show_choice.setBackgroundResource(R.drawable.end_bg);
							show_choice.setText("终");
						} else {
							show_two.setVisibility(View.VISIBLE);
						}
						// mGallery is not cleared first, so each accepted ID result appends its
						// stops after any already shown.
						mGallery.addView(convertView);
					}
					BusLineOverlay busLineOverlay = new BusLineOverlay(this, aMap, lineItems.get(0));
					busLineOverlay.removeFromMap();
					busLineOverlay.addToMap();
					// Fits the map camera to the drawn line.
					busLineOverlay.zoomToSpan();
				}

			} else {
				// Reached for a null result, a result without a query, or a name result from a
				// query other than the current busLineQuery.
				ToastUtil.show(TraBuslineActivity.this, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.show(TraBuslineActivity.this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(TraBuslineActivity.this, R.string.error_key);
		} else {
			ToastUtil.show(TraBuslineActivity.this, R.string.error_other);
		}
	}

	/**
	 * Built when the activity is constructed, on the main thread, so handleMessage runs there. It
	 * casts each message's obj to the line list posted by onBusLineSearched without checking what.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			List<BusLineItem> lineItems = (List<BusLineItem>) msg.obj;

			System.out.println("==lineItems==" + lineItems.size());
			for (int i = 0; i < lineItems.size(); i++) {
				System.out.println("===lineItems.get(i).getBusLineName()==" + lineItems.get(i).getBusLineName());
				System.out.println("===weizhione==" + start_name);
				System.out.println("===weizhitwo==" + end_name);
				System.out.println("===lineItems.get(i).getBusStations().get(0).getBusStationName()==" + lineItems.get(i).getBusStations().get(0).getBusStationName());
				// Direction is chosen by the first stop's name. Each line whose first station
				// equals start_name gets its own ID search, and busLineQuery is reassigned to that
				// query each time.
				if (lineItems.get(i).getBusStations().get(0).getBusStationName().equals(start_name)) {// 起始站
					System.out.println("aaaaaaaaa:" + start_name);
					busLineQuery = new BusLineQuery(lineItems.get(i).getBusLineId(), BusLineQuery.SearchType.BY_LINE_ID, "010");// 第一个参数表示公交线路id，第二个参数表示公交线路查询，第三个参数表示所在城市名或者城市区号
					BusLineSearch busLineSearch = new BusLineSearch(TraBuslineActivity.this, busLineQuery);
					busLineSearch.setOnBusLineSearchListener(TraBuslineActivity.this);
					busLineSearch.searchBusLineAsyn();
				}
			}
		}
	};

	@Override
	public void initWidget() {
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		titleTv = (TextView) findViewById(R.id.titleText);
		leftLayout.setOnClickListener(this);
		// This listener replaces the one set just above, so tapping leftLayout calls finish
		// directly rather than going through onClick.
		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void widgetClick(View v) {

	}

	/**在使用转换时间格式时，要注意在同行的parse()方法中，必须指明特定的地区，
	*	 如：new SimpleDateFormat("xxxx",Locale.ENGLISH);
	 * @param time
	 * @return
	 */
	public String ChangeTime(String time){
		SimpleDateFormat sdf=new SimpleDateFormat("EEE MMM dd HH:mm:ss 格林尼治标准时间 yyyy", Locale.ENGLISH);
		Date d=null;
		try {
			d=sdf.parse(time);
		}catch (ParseException e) {
			e.printStackTrace();
			return time;
		}
		// Uses the default locale; the output pattern has only numeric fields.
		SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf2.format(d);
	}

}
