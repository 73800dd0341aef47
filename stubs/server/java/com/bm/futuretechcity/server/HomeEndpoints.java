/*
 * Test-side stand-in for the app's backend server: the home area (home page banners, news and
 * enterprises; park profile, facilities, park style, park news, notices, projects) and the article
 * detail with banners that the home and service guide screens open. Answers are computed from the
 * request and the seed data.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeEndpoints {

	static void install() {
		register("home/HomeService/getBannerList", f -> banners(f, "home", null));
		register("home/HomeService/getArticleList", HomeEndpoints::news);
		register("home/CentralService/getCentralList", HomeEndpoints::enterprises);
		register("home/ParkProfileService/getProfile", HomeEndpoints::profile);
		register("home/FacilityTypeService/queryList", f -> ok(page(f, pick(table("facilityTypes"),
				"facilityTypeId", "contentType", "content", "contentImg", "typeImg"))));
		register("home/FacilityService/getBannerList", f -> banners(f, "facility", String.valueOf(f.get("facilityTypeId"))));
		register("home/FacilityService/getArticleList", f -> ok(page(f, pick(full(newestFirst(where(table("articles"),
				"facilityTypeId", String.valueOf(f.get("facilityTypeId"))), "time")),
				"title", "description", "banner1", "sourceId", "articleId"))));
		register("home/ParkMienService/getArticleList", f -> withTotal(page(f, pick(table("parkMien"), "logo",
				"banner1", "banner2", "banner3", "banner4", "banner5", "title", "videoUrl", "contentType", "articleId"))));
		register("home/ParkNewsService/getBannerList", f -> banners(f, "parknews", null));
		register("home/ParkNewsService/getArticleList", f -> ok(page(f, pick(full(source("4")),
				"banner1", "title", "description", "articleId", "sourceId"))));
		register("home/NoticeService/getArticleList", f -> ok(page(f, pick(source("5"), "title", "sourceId", "articleId"))));
		register("home/ProjectService/getArticleList", f -> ok(page(f, pick(table("projects"), "articleId", "title", "sourceId"))));
		register("home/ProjectService/getContent", HomeEndpoints::projectContent);
		register("serviceguide/MobiArticleBannerAction/queryArticleDetil", HomeEndpoints::detail);
	}

	/** Banners of one place (and facility type): data {"total", "rows": [{"banner1", "title", "articleId", "sourceId"}]}. */
	static JsonObject banners(Map<String, String> f, String place, String facilityTypeId) {
		JsonArray rows = where(table("banners"), "place", place);
		if (facilityTypeId != null) {
			rows = where(rows, "facilityTypeId", facilityTypeId);
		}
		return ok(page(f, pick(rows, "banner1", "title", "articleId", "sourceId")));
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

	/** The park profile of the asked type: data {"content", "img", "video"}. */
	static JsonObject profile(Map<String, String> f) {
		JsonObject p = find(table("parkProfiles"), "type", f.get("type"));
		if (p == null) {
			return refuse("暂无园区概况");
		}
		return ok(pick(one(p), "content", "img", "video").get(0));
	}

	/** One project's contents in their sort order, paged; the total also at the top level. */
	static JsonObject projectContent(Map<String, String> f) {
		List<JsonElement> list = new ArrayList<JsonElement>();
		for (JsonElement e : where(table("projectContents"), "articleId", String.valueOf(f.get("articleId")))) {
			list.add(e);
		}
		list.sort((a, b) -> Integer.parseInt(text(a.getAsJsonObject(), "sort")) - Integer.parseInt(text(b.getAsJsonObject(), "sort")));
		JsonArray rows = new JsonArray();
		for (JsonElement e : list) {
			rows.add(e);
		}
		return withTotal(page(f, pick(rows, "sort", "img", "content")));
	}

	/** An article by sourceId and articleId: data {"title", "content", "banner1".."banner5", "latitude", "longitude"}. */
	static JsonObject detail(Map<String, String> f) {
		JsonArray rows = where(where(table("articles"), "sourceId", String.valueOf(f.get("sourceId"))),
				"articleId", String.valueOf(f.get("articleId")));
		if (rows.size() == 0) {
			return refuse("该信息不存在");
		}
		return ok(pick(full(rows), "title", "content", "banner1", "banner2", "banner3", "banner4", "banner5",
				"latitude", "longitude").get(0));
	}

	/** The articles of one source, newest first. */
	static JsonArray source(String sourceId) {
		return newestFirst(where(table("articles"), "sourceId", sourceId), "time");
	}

	/** Copies of the articles with the fields their articleImages and enterprises rows add; description defaults to content. */
	static JsonArray full(JsonArray articles) {
		JsonArray out = new JsonArray();
		for (JsonElement e : articles) {
			JsonObject a = e.getAsJsonObject().deepCopy();
			if (!a.has("description")) {
				a.add("description", a.get("content"));
			}
			for (String t : new String[] { "articleImages", "enterprises" }) {
				for (JsonElement more : where(where(table(t), "sourceId", text(a, "sourceId")), "articleId", text(a, "articleId"))) {
					for (Map.Entry<String, JsonElement> kv : more.getAsJsonObject().entrySet()) {
						if (!a.has(kv.getKey())) {
							a.add(kv.getKey(), kv.getValue());
						}
					}
				}
			}
			out.add(a);
		}
		return out;
	}

	static JsonArray one(JsonObject row) {
		JsonArray a = new JsonArray();
		a.add(row);
		return a;
	}

	/** A page reply whose total the caller reads at the top level. */
	static JsonObject withTotal(JsonObject page) {
		return okWith("操作成功", page, "total", page.get("total"));
	}
}
