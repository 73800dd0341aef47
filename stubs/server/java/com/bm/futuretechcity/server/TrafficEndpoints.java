/*
 * Test-side stand-in for the app's backend server: the traffic pages (shuttles of the companies).
 * Answers are computed from the request and the seed data.
 */
package com.bm.futuretechcity.server;

import static com.bm.futuretechcity.server.BackendServer.ok;
import static com.bm.futuretechcity.server.BackendServer.pick;
import static com.bm.futuretechcity.server.BackendServer.register;
import static com.bm.futuretechcity.server.BackendServer.table;
import static com.bm.futuretechcity.server.BackendServer.text;
import static com.bm.futuretechcity.server.BackendServer.where;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class TrafficEndpoints {

	static void install() {
		register("traffic/MobiBusAction/getCompanyBusList", TrafficEndpoints::companyBuses);
	}

	/**
	 * The shuttles grouped by company: data [{"companyname", "list": [bus]}]. A user's company gets its
	 * own group; a guest ("", "null" or no field) or a company without shuttles here gets every company.
	 */
	static JsonObject companyBuses(Map<String, String> f) {
		JsonArray companies = where(table("companies"), "company", f.get("company"));
		if (companies.size() == 0) {
			companies = table("companies");
		}
		JsonArray groups = new JsonArray();
		for (JsonElement c : companies) {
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
}
