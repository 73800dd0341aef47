// Stand-in for the AMap search SDK's PoiResult (type only: no POI search is ever started).
package com.amap.api.services.poisearch;

public class PoiResult {
	private PoiResult() {
	}
}
