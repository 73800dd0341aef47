// Stand-in for the AMap search SDK's BusStationItem: a stop's name and place.
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;

public class BusStationItem {
	private final String busStationName;
	private final LatLonPoint latLonPoint;

	BusStationItem(String busStationName, LatLonPoint latLonPoint) {
		this.busStationName = busStationName;
		this.latLonPoint = latLonPoint;
	}

	public String getBusStationName() {
		return busStationName;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}
}
