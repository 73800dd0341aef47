/*
 * Test-side stand-in for the app's backend server: what the start and the 更多 page ask for
 * (the module permission table, the help list, the about pages). Answers are computed from the request and the seed data.
 */
package com.bm.futuretechcity.server;

import static com.bm.futuretechcity.server.BackendServer.find;
import static com.bm.futuretechcity.server.BackendServer.ok;
import static com.bm.futuretechcity.server.BackendServer.page;
import static com.bm.futuretechcity.server.BackendServer.pick;
import static com.bm.futuretechcity.server.BackendServer.register;
import static com.bm.futuretechcity.server.BackendServer.table;
import static com.bm.futuretechcity.server.BackendServer.text;

import java.util.Map;

import com.google.gson.JsonObject;

class StartEndpoints {

	static void install() {
		register("UserService/roleAuthority", StartEndpoints::roleAuthority);
		register("aboutmore/MobiAboutMoreAction/getHelpList", StartEndpoints::helpList);
		for (String page : new String[] { "queryAboutWe", "queryContantWe", "queryAboutSoftware" }) {
			register("aboutmore/MobiAboutMoreAction/" + page, f -> aboutMore(page));
		}
	}

	/** Which levels may use each module: data [{"moduleId": n, "roles": "lowest,...,4"}]. */
	static JsonObject roleAuthority(Map<String, String> f) {
		return ok(pick(table("modules"), "moduleId", "roles"));
	}

	/** The help entries, paged: data {"total", "rows": [{"question", "answer"}]}. */
	static JsonObject helpList(Map<String, String> f) {
		return ok(page(f, pick(table("help"), "question", "answer")));
	}

	/** An about page's text (关于我们, 联系我们, 关于软件): data {"content"}. */
	static JsonObject aboutMore(String page) {
		JsonObject d = new JsonObject();
		d.addProperty("content", text(find(table("aboutMore"), "page", page), "content"));
		return ok(d);
	}
}
