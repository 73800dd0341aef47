/*
 * Test-side stand-in for the app's backend server: the traffic pages (shuttles of the companies,
 * commuter lines, public lines, shuttle news and feedback). Answers are computed from the request,
 * the seed data and the clock: a bus runs from each departure until it reaches its last stop, and
 * its position follows the minutes of its stops.
 */
package com.bm.futuretechcity.server;

import static com.bm.futuretechcity.server.BackendServer.find;
import static com.bm.futuretechcity.server.BackendServer.newestFirst;
import static com.bm.futuretechcity.server.BackendServer.ok;
import static com.bm.futuretechcity.server.BackendServer.okWith;
import static com.bm.futuretechcity.server.BackendServer.page;
import static com.bm.futuretechcity.server.BackendServer.pick;
import static com.bm.futuretechcity.server.BackendServer.refuse;
import static com.bm.futuretechcity.server.BackendServer.register;
import static com.bm.futuretechcity.server.BackendServer.table;
import static com.bm.futuretechcity.server.BackendServer.text;
import static com.bm.futuretechcity.server.BackendServer.where;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class TrafficEndpoints {

	/** The clock the runs and positions are reckoned by (tests set a fixed one). */
	public static Clock clock = Clock.systemDefaultZone();

	static void install() {
		register("traffic/MobiBusAction/getCompanyBusList", TrafficEndpoints::companyBuses);
		register("traffic/MobiBusAction/getBusIsRun", f -> isRun(find(table("busLines"), "busId", f.get("busId"))));
		register("traffic/MobiBusAction/getStations2", TrafficEndpoints::busStations);
		register("traffic/MobiBusAction/getDynamicStation2", TrafficEndpoints::busPosition);
		register("traffic/MobiBusAction/getBusListByStation", TrafficEndpoints::busesByStation);
		register("traffic/MobiCommuterAction/getCommuterAndTypeList", TrafficEndpoints::commuters);
		register("traffic/MobiCommuterAction/getBusIsRun", f -> isRun(find(table("commuters"), "commuterId", f.get("commuterId"))));
		register("traffic/MobiCommuterAction/getStations", TrafficEndpoints::commuterStations);
		register("traffic/MobiPublicBusAction/getPublicBusList", f -> paged(f, pick(table("publicBuses"), "publicId", "title",
				"startStation1", "endStation1", "startTime1", "endTime1", "startStation2", "endStation2", "startTime2", "endTime2")));
		register("traffic/MobiTrafficAction/getDynamicNewsList", f -> paged(f,
				pick(newestFirst(where(table("busNews"), "type", f.get("type")), "time"), "dynamicId", "content")));
		register("traffic/MobiTrafficAction/saveBusAdvice", TrafficEndpoints::saveAdvice);
	}

	/** The companies whose shuttles a user sees: the user's own, or every company for a guest or an unknown one. */
	private static JsonArray companiesOf(String company) {
		JsonArray companies = where(table("companies"), "company", company);
		return companies.size() == 0 ? table("companies") : companies;
	}

	/** The shuttles grouped by company: data [{"companyname", "list": [bus]}]. */
	static JsonObject companyBuses(Map<String, String> f) {
		JsonArray groups = new JsonArray();
		for (JsonElement c : companiesOf(f.get("company"))) {
			String name = text(c.getAsJsonObject(), "companyname");
			JsonArray list = pick(where(table("buses"), "company", text(c.getAsJsonObject(), "company")),
					"busId", "name", "licenceNum", "morningTime", "telephone", "route", "busNum", "img", "mainTelephone");
			for (JsonElement b : list) {
				b.getAsJsonObject().addProperty("companyName", name);
			}
			JsonObject group = new JsonObject();
			group.addProperty("companyname", name);
			group.add("list", list);
			groups.add(group);
		}
		return ok(groups);
	}

	/** The shuttles of the user's companies that stop at a stop whose name holds station_name: data [bus]. */
	static JsonObject busesByStation(Map<String, String> f) {
		String name = f.get("station_name") == null ? "" : f.get("station_name").trim();
		if (name.isEmpty()) {
			return refuse("请输入站点名称");
		}
		JsonArray found = new JsonArray();
		for (JsonElement c : companiesOf(f.get("company"))) {
			for (JsonElement b : where(table("buses"), "company", text(c.getAsJsonObject(), "company"))) {
				JsonObject line = find(table("busLines"), "busId", text(b.getAsJsonObject(), "busId"));
				for (JsonElement s : line == null ? new JsonArray() : line.getAsJsonArray("stops")) {
					if (text(s.getAsJsonObject(), "stop").contains(name)) {
						found.add(b);
						break;
					}
				}
			}
		}
		return ok(pick(found, "busId", "name", "licenceNum", "morningTime", "mainTelephone", "route"));
	}

	/** The commuter lines grouped by type: data [{"commutertypename", "list2": [line]}]. */
	static JsonObject commuters(Map<String, String> f) {
		JsonArray groups = new JsonArray();
		for (JsonElement t : table("commuterTypes")) {
			String name = text(t.getAsJsonObject(), "commuterTypeName");
			JsonArray list = pick(where(table("commuters"), "commuterTypeId", text(t.getAsJsonObject(), "commuterTypeId")),
					"commuterTypeId", "commuterId", "name", "licenceNum", "img", "telephone", "busNum", "mainTelephone",
					"morningTime", "nightTime", "route");
			for (JsonElement c : list) {
				c.getAsJsonObject().addProperty("commuterTypeName", name);
			}
			JsonObject group = new JsonObject();
			group.addProperty("commutertypename", name);
			group.add("list2", list);
			groups.add(group);
		}
		return ok(groups);
	}

	/** Whether the line (a busLines or commuters row) is between a departure and its last stop: data {"isRun": "1"|"0"}. */
	static JsonObject isRun(JsonObject line) {
		if (line == null) {
			return refuse("线路不存在");
		}
		int since = sinceDeparture(line);
		JsonArray stops = line.getAsJsonArray("stops");
		JsonObject d = new JsonObject();
		d.addProperty("isRun", since >= 0 && since < minute(stops, stops.size() - 1) ? "1" : "0");
		return ok(d);
	}

	/** A shuttle's stops and the route through its middle stops: data {"busOption": [{"option"}], "busStation": [station]}. */
	static JsonObject busStations(Map<String, String> f) {
		JsonObject line = find(table("busLines"), "busId", f.get("busId"));
		if (line == null) {
			return refuse("班车信息不存在");
		}
		JsonArray stations = stations(line);
		JsonArray option = new JsonArray();
		for (int i = 1; i < stations.size() - 1; i++) {
			JsonObject o = new JsonObject();
			o.addProperty("option", text(stations.get(i).getAsJsonObject(), "coord1"));
			option.add(o);
		}
		JsonObject d = new JsonObject();
		d.add("busOption", option);
		d.add("busStation", stations);
		return ok(d);
	}

	static JsonObject commuterStations(Map<String, String> f) {
		JsonObject line = find(table("commuters"), "commuterId", f.get("commuterId"));
		return line == null ? refuse("通勤车信息不存在") : ok(stations(line));
	}

	/**
	 * Where the shuttle is by the clock: data {"currentStation", "currentSmallStation", "currentGPS"}, the
	 * stop (1-based) and which of its five points toward the next stop it has passed last. Before the
	 * day's first departure it waits at the first stop; after a run it stands at the last stop (point 5).
	 */
	static JsonObject busPosition(Map<String, String> f) {
		JsonObject line = find(table("busLines"), "busId", f.get("busId"));
		if (line == null) {
			return refuse("班车信息不存在");
		}
		JsonArray stops = line.getAsJsonArray("stops");
		int since = sinceDeparture(line), last = stops.size() - 1;
		int station = 0, point = 1;
		if (since >= minute(stops, last)) {
			station = last;
			point = 5;
		} else if (since >= 0) {
			while (minute(stops, station + 1) <= since) {
				station++;
			}
			point = 1 + (since - minute(stops, station)) * 5 / (minute(stops, station + 1) - minute(stops, station));
		}
		JsonObject d = new JsonObject();
		d.addProperty("currentStation", String.valueOf(station + 1));
		d.addProperty("currentSmallStation", String.valueOf(point));
		d.addProperty("currentGPS", text(stations(line).get(station).getAsJsonObject(), "coord" + point));
		return ok(d);
	}

	/**
	 * The stops of a line as the app's station rows: coord1 is the stop, coord2..5 the points a fifth,
	 * two fifths ... of the way to the next stop ("longitude,latitude"); estimatedTimeK the minutes to
	 * the next stop once the bus has left point K; the last stop's points are all the stop itself.
	 */
	private static JsonArray stations(JsonObject line) {
		JsonArray stops = line.getAsJsonArray("stops"), rows = new JsonArray();
		for (int i = 0; i < stops.size(); i++) {
			JsonObject stop = find(table("stops"), "name", text(stops.get(i).getAsJsonObject(), "stop"));
			JsonObject next = find(table("stops"), "name", text(stops.get(Math.min(i + 1, stops.size() - 1)).getAsJsonObject(), "stop"));
			int minutes = i + 1 < stops.size() ? minute(stops, i + 1) - minute(stops, i) : 0;
			JsonObject row = new JsonObject();
			row.addProperty("sort", String.valueOf(i + 1));
			row.addProperty("startStation", text(stop, "name"));
			row.addProperty("description", text(stop, "description"));
			String[] a = text(stop, "coord").split(","), b = text(next, "coord").split(",");
			for (int k = 1; k <= 5; k++) {
				double share = (k - 1) / 5.0;
				row.addProperty("coord" + k, String.format(Locale.US, "%.5f,%.5f", lerp(a[0], b[0], share), lerp(a[1], b[1], share)));
				row.addProperty("estimatedTime" + k, String.valueOf(Math.round(minutes * (5 - k) / 5.0)));
			}
			rows.add(row);
		}
		return rows;
	}

	private static double lerp(String from, String to, double share) {
		double a = Double.parseDouble(from);
		return a + (Double.parseDouble(to) - a) * share;
	}

	private static int minute(JsonArray stops, int i) {
		return stops.get(i).getAsJsonObject().get("minute").getAsInt();
	}

	/** Minutes since the line's latest departure today (shuttles: "departures"; commuters: morning and night), -1 before the first. */
	private static int sinceDeparture(JsonObject line) {
		LocalTime now = LocalTime.now(clock);
		int minutes = now.getHour() * 60 + now.getMinute(), since = -1;
		JsonArray departures = line.has("departures") ? line.getAsJsonArray("departures") : new JsonArray();
		if (!line.has("departures")) {
			departures.add(text(line, "morningTime"));
			departures.add(text(line, "nightTime"));
		}
		for (JsonElement d : departures) {
			String[] hm = d.getAsString().split(":");
			int m = minutes - Integer.parseInt(hm[0]) * 60 - Integer.parseInt(hm[1]);
			if (m >= 0 && (since < 0 || m < since)) {
				since = m;
			}
		}
		return since;
	}

	/** Paged rows with the row count also at the top level, where the traffic pages read it. */
	private static JsonObject paged(Map<String, String> f, JsonArray rows) {
		return okWith("操作成功", page(f, rows), "total", rows.size());
	}

	/** Keeps a user's shuttle feedback (userId, content up to 200 characters, contact in "emial"). */
	static JsonObject saveAdvice(Map<String, String> f) {
		String content = f.get("content") == null ? "" : f.get("content").trim();
		String contact = f.get("emial") == null ? "" : f.get("emial").trim();
		if (f.get("userId") == null || f.get("userId").isEmpty()) {
			return refuse("请先登录");
		}
		if (content.isEmpty() || content.length() > 200) {
			return refuse(content.isEmpty() ? "意见内容不可为空" : "留言不能超过200字");
		}
		if (contact.isEmpty()) {
			return refuse("邮箱和手机不可为空");
		}
		JsonObject row = new JsonObject();
		row.addProperty("adviceId", String.valueOf(table("busAdvice").size() + 1));
		row.addProperty("userId", f.get("userId"));
		row.addProperty("type", f.get("type") == null ? "" : f.get("type"));
		row.addProperty("content", content);
		row.addProperty("contact", contact);
		row.addProperty("time", LocalDateTime.now(clock).withNano(0).toString().replace('T', ' '));
		table("busAdvice").add(row);
		return ok("提交成功", "");
	}
}
