// Stand-in for the AMap search SDK's PoiSearch: only the listener the app's screens implement.
// No POI search is ever started, so nothing calls it.
package com.amap.api.services.poisearch;

public class PoiSearch {

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	private PoiSearch() {
	}
}
