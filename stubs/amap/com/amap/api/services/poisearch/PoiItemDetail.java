// Stand-in for the AMap search SDK's PoiItemDetail (type only: no POI search is ever started).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
	private PoiItemDetail() {
	}
}
