/*
 * Shows one red marker with an open info window at coordinates read from intent extras, and zooms
 * the camera to it. Subclasses change the screen by overriding layout and titleAndExtras, which
 * onCreate and initWidget read. The MapView is created in onCreate and gets each later lifecycle
 * call forwarded from the activity.
 */
package com.bm.futuretechcity.ui.trafic;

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

/**
 * A merchant on the map: one marker at the String extras "latitude"/"longitude", titled
 * "merchantName".
 */
public class MapDingWeiActivity extends BaseActivity {
	TextView titleTv;
	LinearLayout leftLayout;
	private MapView mapView;
	private AMap aMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		mapView = (MapView) findViewById(R.id.map);
		// The MapView must get onCreate with the saved state before getMap, and later gets
		// onResume, onPause, onSaveInstanceState and onDestroy forwarded.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		// Runs after aMap is set, because initWidget adds the marker to it.
		initWidget();
	}

	@Override
	public void initWidget() {
		titleTv = (TextView) findViewById(R.id.titleText);
		// Indexes: 0 title, 1 name extra key, 2 latitude extra key, 3 longitude extra key.
		String[] keys = titleAndExtras();
		titleTv.setText(keys[0]);
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		leftLayout.setOnClickListener(this);

		String name = getIntent().getStringExtra(keys[1]);
		LatLng latLng;
		try {
			// A null extra makes parseDouble throw NullPointerException, and "" or "null" make it
			// throw NumberFormatException; both are caught. Latitude "30.5" with longitude "114.3"
			// places the marker.
			latLng = new LatLng(Double.parseDouble(getIntent().getStringExtra(keys[2])),
					Double.parseDouble(getIntent().getStringExtra(keys[3])));
		} catch (Exception e) {
			// missing, empty or "null" coordinates
			showTips("暂无位置信息", 100);
			// No marker is added and the camera is left where it was.
			return;
		}
		Marker marker = aMap.addMarker(new MarkerOptions().position(latLng)
				.title(name).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
		// Shows the name at once, without a tap on the marker.
		marker.showInfoWindow();
		// Zoom level 16, centred on the marker.
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
	}

	/**
	 * Any layout returned here needs the views map, titleText and leftLayout, which onCreate and
	 * initWidget look up.
	 */
	protected int layout() {
		return R.layout.activity_map_ding_wei;
	}

	/** The title, then the extras holding the name, the latitude and the longitude. */
	protected String[] titleAndExtras() {
		return new String[] { "商家位置", "merchantName", "latitude", "longitude" };
	}

	@Override
	public void widgetClick(View v) {
		// Only the back button is handled here; subclasses add their own.
		if (v.getId() == R.id.leftLayout) {
			finish();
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
