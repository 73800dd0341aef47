// Stand-in for the AMap SDK's BusLineOverlay: puts one marker per stop of a bus line on the map
// (titled with the stop name) and moves the camera over the whole line. No line is drawn.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class BusLineOverlay {
	private final AMap map;
	private final BusLineItem line;
	private final List<Marker> markers = new ArrayList<Marker>();

	public BusLineOverlay(Context context, AMap map, BusLineItem line) {
		this.map = map;
		this.line = line;
	}

	public void addToMap() {
		for (BusStationItem stop : line.getBusStations()) {
			LatLonPoint p = stop.getLatLonPoint();
			markers.add(map.addMarker(new MarkerOptions().position(new LatLng(p.getLatitude(), p.getLongitude()))
					.title(stop.getBusStationName()).snippet(line.getBusLineName())));
		}
	}

	public void removeFromMap() {
		for (Marker marker : markers) {
			marker.remove();
		}
		markers.clear();
	}

	/** Centres the camera on the line's stops, zoomed so their span fits. */
	public void zoomToSpan() {
		List<BusStationItem> stops = line.getBusStations();
		if (stops.isEmpty()) {
			return;
		}
		double south = 90, north = -90, west = 180, east = -180;
		for (BusStationItem stop : stops) {
			LatLonPoint p = stop.getLatLonPoint();
			south = Math.min(south, p.getLatitude());
			north = Math.max(north, p.getLatitude());
			west = Math.min(west, p.getLongitude());
			east = Math.max(east, p.getLongitude());
		}
		double span = Math.max(Math.max(north - south, east - west), 0.001);
		float zoom = (float) Math.min(18, Math.floor(Math.log(360 / span) / Math.log(2)));
		map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((south + north) / 2, (west + east) / 2), zoom));
	}
}
