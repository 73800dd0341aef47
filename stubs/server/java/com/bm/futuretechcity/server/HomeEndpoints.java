/*
 * Test-side stand-in for the app's backend server: the home page's banners, news list and
 * enterprise list. Answers are computed from the request and the seed data.
 */
package com.bm.futuretechcity.server;

import static com.bm.futuretechcity.server.BackendServer.find;
import static com.bm.futuretechcity.server.BackendServer.newestFirst;
import static com.bm.futuretechcity.server.BackendServer.ok;
import static com.bm.futuretechcity.server.BackendServer.page;
import static com.bm.futuretechcity.server.BackendServer.pick;
import static com.bm.futuretechcity.server.BackendServer.register;
import static com.bm.futuretechcity.server.BackendServer.table;
import static com.bm.futuretechcity.server.BackendServer.text;
import static com.bm.futuretechcity.server.BackendServer.where;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeEndpoints {

	static void install() {
		register("home/HomeService/getBannerList", HomeEndpoints::banners);
		register("home/HomeService/getArticleList", HomeEndpoints::news);
		register("home/CentralService/getCentralList", HomeEndpoints::enterprises);
	}

	/** The home banners: data {"total", "rows": [{"banner1", "title", "articleId", "sourceId"}]}. */
	static JsonObject banners(Map<String, String> f) {
		return ok(page(f, pick(where(table("banners"), "place", "home"), "banner1", "title", "articleId", "sourceId")));
	}

	/** The articles shown on the home page, newest first, paged; sourceName names the article's source. */
	static JsonObject news(Map<String, String> f) {
		JsonArray rows = pick(newestFirst(where(table("articles"), "home", "1"), "time"), "title", "sourceName", "articleId", "sourceId");
		for (JsonElement e : rows) {
			JsonObject row = e.getAsJsonObject();
			row.addProperty("sourceName", text(find(table("sources"), "sourceId", text(row, "sourceId")), "name"));
		}
		return ok(page(f, rows));
	}

	/** The enterprises of the asked type, paged: rows {"sourceId", "articleId", "logo", "lunboImg"}. */
	static JsonObject enterprises(Map<String, String> f) {
		return ok(page(f, pick(where(table("enterprises"), "type", f.get("type")), "sourceId", "articleId", "logo", "lunboImg")));
	}
}
