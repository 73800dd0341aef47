// Stand-in for the AMap search SDK's BusRouteResult (type only: no bus route is ever searched).
package com.amap.api.services.route;

public class BusRouteResult {
	private BusRouteResult() {
	}
}
