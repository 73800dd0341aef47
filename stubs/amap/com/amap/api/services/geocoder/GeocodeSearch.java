// Stand-in for the AMap search SDK's GeocodeSearch. The geocoding server is replaced by the bus
// stops of BusLineData: a name is found among the stop names, and a point is described by the
// nearest stop within the query radius, or else by its own coordinates. Answers are posted to the
// main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.busline.BusLineData;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	/** Point to address: the nearest stop's name within the radius, else "纬度…,经度…". */
	public void getFromLocationAsyn(RegeocodeQuery query) {
		LatLonPoint p = query.point;
		LatLng here = new LatLng(p.getLatitude(), p.getLongitude());
		String address = String.format(Locale.US, "纬度%.4f,经度%.4f", p.getLatitude(), p.getLongitude());
		float best = query.radius;
		for (BusLineItem line : BusLineData.lines()) {
			for (BusStationItem stop : line.getBusStations()) {
				LatLonPoint s = stop.getLatLonPoint();
				float d = AMapUtils.calculateLineDistance(here, new LatLng(s.getLatitude(), s.getLongitude()));
				if (d <= best) {
					best = d;
					address = stop.getBusStationName();
				}
			}
		}
		final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(address));
		final OnGeocodeSearchListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (l != null) {
					l.onRegeocodeSearched(result, 0);
				}
			}
		});
	}

	/** Name to point: every stop whose name holds the given name or is held in it; maybe none. */
	public void getFromLocationNameAsyn(GeocodeQuery query) {
		List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
		List<String> seen = new ArrayList<String>();
		String name = query.locationName;
		if (name != null && name.length() > 0) {
			for (BusLineItem line : BusLineData.lines()) {
				for (BusStationItem stop : line.getBusStations()) {
					String stopName = stop.getBusStationName();
					if ((stopName.contains(name) || name.contains(stopName)) && !seen.contains(stopName)) {
						seen.add(stopName);
						found.add(new GeocodeAddress(stop.getLatLonPoint(), stopName));
					}
				}
			}
		}
		final GeocodeResult result = new GeocodeResult(found);
		final OnGeocodeSearchListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (l != null) {
					l.onGeocodeSearched(result, 0);
				}
			}
		});
	}
}
