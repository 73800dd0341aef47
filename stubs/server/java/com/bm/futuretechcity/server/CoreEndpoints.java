/*
 * Test-side stand-in for the app's backend server: the start-up and core endpoints
 * (start page, guide pages). Answers are computed from the request and the seed data.
 */
package com.bm.futuretechcity.server;

import static com.bm.futuretechcity.server.BackendServer.find;
import static com.bm.futuretechcity.server.BackendServer.ok;
import static com.bm.futuretechcity.server.BackendServer.pick;
import static com.bm.futuretechcity.server.BackendServer.refuse;
import static com.bm.futuretechcity.server.BackendServer.register;
import static com.bm.futuretechcity.server.BackendServer.table;
import static com.bm.futuretechcity.server.BackendServer.where;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class CoreEndpoints {

	static void install() {
		register("startpage/MobiStartpageAction/findStartpageByStatus", CoreEndpoints::startpage);
		register("guidepage/MobiGuidepageAction/findGuidepageByStatus", CoreEndpoints::guidepages);
	}

	/** The guide pages of the given status, in order: data [{"img": url}]. */
	static JsonObject guidepages(Map<String, String> f) {
		JsonArray pages = pick(where(table("guidepages"), "status", f.get("status")), "img");
		return pages.size() == 0 ? refuse("引导页不存在") : ok(pages);
	}

	/** The start page image of the given status: data {"img": url}. */
	static JsonObject startpage(Map<String, String> f) {
		JsonObject page = find(table("startpages"), "status", f.get("status"));
		if (page == null) {
			return refuse("启动页不存在");
		}
		JsonObject d = new JsonObject();
		d.add("img", page.get("img"));
		return ok(d);
	}
}
