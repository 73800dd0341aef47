// Stand-in for the AMap search SDK's BusStationSearch: only the listener the app implements.
// No station search is ever started, so nothing calls it.
package com.amap.api.services.busline;

public class BusStationSearch {

	public interface OnBusStationSearchListener {
		void onBusStationSearched(BusStationResult result, int rCode);
	}

	private BusStationSearch() {
	}
}
