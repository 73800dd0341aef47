/*
 * Test-side stand-in for the app's backend server: the park video configuration endpoint.
 * Answers are computed from the request and the seed data.
 */
package com.bm.futuretechcity.server;

import static com.bm.futuretechcity.server.BackendServer.ok;
import static com.bm.futuretechcity.server.BackendServer.pick;
import static com.bm.futuretechcity.server.BackendServer.register;
import static com.bm.futuretechcity.server.BackendServer.table;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class VideoEndpoints {

	static void install() {
		register("ConstantService/videoMonitor", VideoEndpoints::videoMonitor);
	}

	/**
	 * The video server the app logs in to: data {"videoUrl" (host), "videoPort", "videoUser", "videoPwd"},
	 * the first row of videoServers; a field the data lacks (or no row at all) comes as "".
	 */
	static JsonObject videoMonitor(Map<String, String> f) {
		JsonArray servers = table("videoServers");
		JsonArray rows = new JsonArray();
		rows.add(servers.size() > 0 ? servers.get(0) : new JsonObject());
		return ok(pick(rows, "videoUrl", "videoPort", "videoUser", "videoPwd").get(0));
	}
}
