/*
 * Turns a search-service point into a map LatLng, passing null through as null.
 */
package com.bm.futuretechcity.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class AMapUtil {

	/** 搜索服务的坐标转成地图坐标 */
	public static LatLng convertToLatLng(LatLonPoint point) {
		if (point == null) {
			return null;
		}
		return new LatLng(point.getLatitude(), point.getLongitude());
	}
}
