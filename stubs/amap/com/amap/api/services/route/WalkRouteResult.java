// Stand-in for the AMap search SDK's WalkRouteResult (type only: no walking route is ever searched).
package com.amap.api.services.route;

public class WalkRouteResult {
	private WalkRouteResult() {
	}
}
