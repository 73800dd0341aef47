// Part of the AMap search SDK stand-in (no SDK class): the bus lines its searches answer from,
// read from the classpath resource /amap/buslines.txt. Each line there runs both ways: direction 1
// in the file's stop order, direction 2 reversed. A line's id is "029" + two-digit line number +
// direction, its name the line name with "(first stop--last stop)".
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BusLineData {
	private static List<BusLineItem> lines;

	private BusLineData() {
	}

	/** Both directions of every line, in file order. */
	public static synchronized List<BusLineItem> lines() {
		if (lines == null) {
			lines = load();
		}
		return lines;
	}

	private static List<BusLineItem> load() {
		List<String> names = new ArrayList<String>();
		List<List<BusStationItem>> stops = new ArrayList<List<BusStationItem>>();
		InputStream in = BusLineData.class.getResourceAsStream("/amap/buslines.txt");
		if (in == null) {
			throw new IllegalStateException("/amap/buslines.txt is not on the classpath");
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String row;
			while ((row = reader.readLine()) != null) {
				row = row.trim();
				if (row.length() == 0 || row.startsWith("#")) {
					continue;
				}
				String[] parts = row.split("\\s+");
				if (parts.length == 1) {
					names.add(parts[0]);
					stops.add(new ArrayList<BusStationItem>());
				} else {
					LatLonPoint point = new LatLonPoint(Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
					stops.get(stops.size() - 1).add(new BusStationItem(parts[0], point));
				}
			}
			reader.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		List<BusLineItem> result = new ArrayList<BusLineItem>();
		for (int i = 0; i < names.size(); i++) {
			List<BusStationItem> forward = stops.get(i);
			List<BusStationItem> back = new ArrayList<BusStationItem>(forward);
			Collections.reverse(back);
			result.add(item(names.get(i), String.format("029%02d1", i + 1), forward));
			result.add(item(names.get(i), String.format("029%02d2", i + 1), back));
		}
		return result;
	}

	private static BusLineItem item(String name, String id, List<BusStationItem> stations) {
		String first = stations.get(0).getBusStationName();
		String last = stations.get(stations.size() - 1).getBusStationName();
		return new BusLineItem(id, name + "(" + first + "--" + last + ")", stations);
	}
}
