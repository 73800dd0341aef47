// Stand-in for the AMap search SDK's BusStationQuery (type only: the app declares a field of it).
package com.amap.api.services.busline;

public class BusStationQuery {
	private BusStationQuery() {
	}
}
