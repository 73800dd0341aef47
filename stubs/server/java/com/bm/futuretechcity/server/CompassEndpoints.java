/*
 * Test-side stand-in for the app's backend server: the service guide endpoints (article lists and
 * details by sourceId, banners, merchants by category and their comments, the hotline directory)
 * and the one-card balance. Answers are computed from the request and the seed data.
 */
package com.bm.futuretechcity.server;

import static com.bm.futuretechcity.server.BackendServer.find;
import static com.bm.futuretechcity.server.BackendServer.newestFirst;
import static com.bm.futuretechcity.server.BackendServer.ok;
import static com.bm.futuretechcity.server.BackendServer.page;
import static com.bm.futuretechcity.server.BackendServer.pick;
import static com.bm.futuretechcity.server.BackendServer.refuse;
import static com.bm.futuretechcity.server.BackendServer.register;
import static com.bm.futuretechcity.server.BackendServer.table;
import static com.bm.futuretechcity.server.BackendServer.where;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CompassEndpoints {

	static void install() {
		register("serviceguide/MobiArticleAction/getArticleList", CompassEndpoints::articles);
		register("serviceguide/MobiArticleAction/queryArticleDetil", CompassEndpoints::article);
		register("serviceguide/MobiArticleBannerAction/getArticleList", CompassEndpoints::articles);
		register("serviceguide/MobiArticleBannerAction/getBannerList", CompassEndpoints::banners);
		register("serviceguide/MobiMerchantTypeAction/getMerchantTypeList", CompassEndpoints::merchantTypes);
		register("serviceguide/MobiMerchantAction/getMerchantList", CompassEndpoints::merchants);
		register("serviceguide/MobiMerchantAction/queryArticleDetil", CompassEndpoints::merchant);
		register("serviceguide/MobiMerchantAction/saveMerchantComment", CompassEndpoints::comment);
		register("serviceguide/MobiTelephoneTypeAction/getTelephoneTypeList", CompassEndpoints::phoneTypes);
		register("serviceguide/MobiTelephoneAction/getTelephoneList", CompassEndpoints::phones);
		register("ecard/EcardCustInfo/getMainFare", CompassEndpoints::fare);
	}

	/** The articles of a sourceId, newest first, paged: data {"total", "rows": [{"articleId", "title", "time"}]}. */
	static JsonObject articles(Map<String, String> f) {
		JsonArray rows = newestFirst(where(table("articles"), "sourceId", field(f, "sourceId")), "time");
		return ok(page(f, pick(rows, "articleId", "title", "time")));
	}

	/** One article of a sourceId: data {"title", "content"}. */
	static JsonObject article(Map<String, String> f) {
		JsonObject a = find(where(table("articles"), "sourceId", field(f, "sourceId")), "articleId", field(f, "articleId"));
		if (a == null) {
			return refuse("文章不存在");
		}
		return ok(pick(single(a), "title", "content").get(0));
	}

	/** The guide's banners of a sourceId: data [{"title", "logo", "articleId"}]. */
	static JsonObject banners(Map<String, String> f) {
		JsonArray rows = where(where(table("banners"), "place", "guide"), "sourceId", field(f, "sourceId"));
		JsonArray out = pick(rows, "title", "articleId", "banner1");
		for (JsonElement e : out) {
			e.getAsJsonObject().add("logo", e.getAsJsonObject().remove("banner1"));
		}
		return ok(out);
	}

	/** The merchant categories: data [{"merchantTypeId", "name", "icon"}]. */
	static JsonObject merchantTypes(Map<String, String> f) {
		return ok(pick(table("merchantTypes"), "merchantTypeId", "name", "icon"));
	}

	/** The merchants of a category, paged: data {"total", "rows": [{"merchantId", "name", "img1", "price", "address", "tag"}]}. */
	static JsonObject merchants(Map<String, String> f) {
		JsonArray rows = where(table("merchants"), "typeId", field(f, "typeId"));
		return ok(page(f, pick(rows, "merchantId", "name", "img1", "price", "address", "tag")));
	}

	/** One merchant of a category: data {"name", "detail", "address", "telephone", "longitude", "latitude", "img1".."img5"}. */
	static JsonObject merchant(Map<String, String> f) {
		JsonObject m = merchantOf(f);
		if (m == null) {
			return refuse("商家不存在");
		}
		return ok(pick(single(m), "name", "detail", "address", "telephone", "longitude", "latitude",
				"img1", "img2", "img3", "img4", "img5").get(0));
	}

	/** Stores a comment on a merchant (table merchantComments); repMsg says how it went. */
	static JsonObject comment(Map<String, String> f) {
		if (field(f, "content").trim().isEmpty()) {
			return refuse("评论内容不能为空");
		}
		if (merchantOf(f) == null) {
			return refuse("商家不存在");
		}
		JsonObject c = new JsonObject();
		c.addProperty("merchantId", field(f, "merchantId"));
		c.addProperty("typeId", field(f, "typeId"));
		c.addProperty("content", field(f, "content"));
		c.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		table("merchantComments").add(c);
		return ok("评论成功", "");
	}

	/** The hotline types: data [{"telephoneTypeId", "name", "list": []}] (a type's phones come on request). */
	static JsonObject phoneTypes(Map<String, String> f) {
		JsonArray out = pick(table("telephoneTypes"), "telephoneTypeId", "name");
		for (JsonElement e : out) {
			e.getAsJsonObject().add("list", new JsonArray());
		}
		return ok(out);
	}

	/** The phones of a hotline type (field type = telephoneTypeId): data [{"title", "telephone", "content"}]. */
	static JsonObject phones(Map<String, String> f) {
		return ok(pick(where(table("telephones"), "telephoneTypeId", field(f, "type")), "title", "telephone", "content"));
	}

	/** A card's balance: data {"fare"}. */
	static JsonObject fare(Map<String, String> f) {
		JsonObject card = find(table("cards"), "cardId", field(f, "cardId"));
		if (card == null) {
			return refuse("卡号不存在");
		}
		JsonObject d = new JsonObject();
		d.add("fare", card.get("balance"));
		return ok(d);
	}

	private static JsonObject merchantOf(Map<String, String> f) {
		return find(where(table("merchants"), "typeId", field(f, "typeId")), "merchantId", field(f, "merchantId"));
	}

	private static JsonArray single(JsonObject row) {
		JsonArray a = new JsonArray();
		a.add(row);
		return a;
	}

	private static String field(Map<String, String> f, String name) {
		return f.get(name) == null ? "" : f.get(name);
	}
}
