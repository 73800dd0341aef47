// Stand-in for the AMap search SDK's BusLineItem: one direction of a bus line with its stops.
package com.amap.api.services.busline;

import java.util.List;

public class BusLineItem {
	private final String busLineId;
	private final String busLineName;
	private final List<BusStationItem> busStations;

	BusLineItem(String busLineId, String busLineName, List<BusStationItem> busStations) {
		this.busLineId = busLineId;
		this.busLineName = busLineName;
		this.busStations = busStations;
	}

	public String getBusLineId() {
		return busLineId;
	}

	public String getBusLineName() {
		return busLineName;
	}

	public List<BusStationItem> getBusStations() {
		return busStations;
	}
}
