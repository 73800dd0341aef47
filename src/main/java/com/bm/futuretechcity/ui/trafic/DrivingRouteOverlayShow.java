package com.bm.futuretechcity.ui.trafic;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.bm.futuretechcity.R;
import com.bm.futuretechcity.utils.AMapUtil;

/**
 * A driving route on the map: a start and an end marker (the end one tells the route length) and
 * a camera that takes in both.
 */
public class DrivingRouteOverlayShow {
	private AMap aMap;
	private DrivePath drivePath;
	private LatLng startPoint, endPoint;
	private Marker startMarker, endMarker;

	public DrivingRouteOverlayShow(Context context, AMap aMap, DrivePath path,
			LatLonPoint start, LatLonPoint target) {
		this.aMap = aMap;
		this.drivePath = path;
		startPoint = AMapUtil.convertToLatLng(start);
		endPoint = AMapUtil.convertToLatLng(target);
	}

	public void addToMap() {
		startMarker = aMap.addMarker(new MarkerOptions().position(startPoint)
				.title("起点")
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.start_no)));
		endMarker = aMap.addMarker(new MarkerOptions().position(endPoint)
				.title("终点")
				.snippet("全程约" + Math.round(drivePath.getDistance() / 100) / 10.0 + "公里")
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.end_no)));
	}

	public void removeFromMap() {
		if (startMarker != null) {
			startMarker.remove();
			startMarker = null;
		}
		if (endMarker != null) {
			endMarker.remove();
			endMarker = null;
		}
	}

	/** Centres the camera between start and end, zoomed so that both are on the map. */
	public void zoomToSpan() {
		double span = Math.max(Math.abs(startPoint.latitude - endPoint.latitude),
				Math.abs(startPoint.longitude - endPoint.longitude));
		span = Math.max(span, 0.001);
		float zoom = (float) Math.min(18, Math.floor(Math.log(360 / span) / Math.log(2)));
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
				(startPoint.latitude + endPoint.latitude) / 2,
				(startPoint.longitude + endPoint.longitude) / 2), zoom));
	}
}
