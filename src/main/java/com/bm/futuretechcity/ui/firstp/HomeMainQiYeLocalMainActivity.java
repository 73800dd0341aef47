package com.bm.futuretechcity.ui.firstp;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.utils.Tools;

/**
 * An enterprise on the map: one marker at the String extras "weizhi_msg_s" (latitude) and
 * "weizhi_msg_b" (longitude), titled "weizhi_name".
 */
public class HomeMainQiYeLocalMainActivity extends BaseActivity {
	TextView titleTv;
	LinearLayout leftLayout, rightLayout;
	private MapView mapView;
	private AMap aMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_main_qi_ye_local_main);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		initWidget();
	}

	@Override
	public void initWidget() {
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("企业位置");
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);

		String name = getIntent().getStringExtra("weizhi_name");
		LatLng latLng;
		try {
			latLng = new LatLng(Double.parseDouble(getIntent().getStringExtra("weizhi_msg_s")),
					Double.parseDouble(getIntent().getStringExtra("weizhi_msg_b")));
		} catch (Exception e) {
			// missing, empty or "null" coordinates
			showTips("暂无位置信息", 100);
			return;
		}
		Marker marker = aMap.addMarker(new MarkerOptions().position(latLng)
				.title(name).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
		marker.showInfoWindow();
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			finish();
			break;
		case R.id.rightLayout:
			Tools.goIntent(this, MainActivity.class);
			break;
		default:
			break;
		}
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
}
