// Stand-in for the AMap search SDK's RouteSearch (driving routes only). The route server is
// replaced by a straight run from the start through the waypoints to the end; its length is
// summed by the great-circle formula. The answer is posted to the main looper.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
	public static final int DrivingDefault = 0;
	public static final int BusDefault = 0;

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int rCode);

		void onDriveRouteSearched(DriveRouteResult result, int rCode);

		void onWalkRouteSearched(WalkRouteResult result, int rCode);
	}

	public static class FromAndTo {
		final LatLonPoint from;
		final LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	public static class DriveRouteQuery {
		final FromAndTo fromAndTo;
		final List<LatLonPoint> passedBy;

		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
				List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
			this.fromAndTo = fromAndTo;
			this.passedBy = passedBy;
		}
	}

	private OnRouteSearchListener listener;

	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	public void calculateDriveRouteAsyn(DriveRouteQuery query) {
		List<LatLonPoint> points = new ArrayList<LatLonPoint>();
		points.add(query.fromAndTo.from);
		if (query.passedBy != null) {
			points.addAll(query.passedBy);
		}
		points.add(query.fromAndTo.to);
		float distance = 0;
		for (int i = 1; i < points.size(); i++) {
			distance += AMapUtils.calculateLineDistance(toLatLng(points.get(i - 1)), toLatLng(points.get(i)));
		}
		List<DrivePath> paths = new ArrayList<DrivePath>();
		paths.add(new DrivePath(distance));
		final DriveRouteResult result = new DriveRouteResult(query.fromAndTo.from, query.fromAndTo.to, paths);
		final OnRouteSearchListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (l != null) {
					l.onDriveRouteSearched(result, 0);
				}
			}
		});
	}

	private static LatLng toLatLng(LatLonPoint p) {
		return new LatLng(p.getLatitude(), p.getLongitude());
	}
}
