/*
 * Test-side stand-in for the app's backend server: the account and one-card endpoints, and the SMS
 * gateway (a code per phone, kept, returned in data.code and logged). Answers are computed from
 * the request and the seed data; registrations, password, phone, nickname, head image and card
 * changes and feedback change that data in memory (head images are kept and served under /img/).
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
import static com.bm.futuretechcity.server.BackendServer.text;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class AccountEndpoints {

	private static final Map<String, String> smsCodes = new HashMap<String, String>();
	private static final Random random = new Random();

	static void install() {
		register("SMService/sendMessage", AccountEndpoints::sendMessage);
		register("UserService/login", AccountEndpoints::login);
		register("UserService/regeditUser", AccountEndpoints::regeditUser);
		register("UserService/resetPassword", AccountEndpoints::resetPassword);
		register("UserService/updatetelephone", AccountEndpoints::updateTelephone);
		register("UserService/updatePassword", AccountEndpoints::updatePassword);
		register("UserService/updateNickName", AccountEndpoints::updateNickName);
		register("UserService/updateHeadImg", AccountEndpoints::updateHeadImg);
		register("UserService/roleModules", AccountEndpoints::roleModules);
		register("ecard/EcardCustInfo/validateEcard", AccountEndpoints::validateEcard);
		register("ecard/EcardCustInfo/boundEcardSure", AccountEndpoints::boundEcardSure);
		register("ecard/EcardCustInfo/unBundling", AccountEndpoints::unBundling);
		register("ecard/EcardCustInfo/getRechageDetails", f -> records(f, "recharges"));
		register("ecard/EcardCustInfo/getConsumDetails", f -> records(f, "consumptions"));
		register("aboutmore/MobiModuleAction/getModuleList", AccountEndpoints::moduleList);
		register("aboutmore/MobiAboutMoreAction/saveFeedback", AccountEndpoints::saveFeedback);
		register("aboutmore/MobiAboutMoreAction/queryProtocol", AccountEndpoints::protocol);
	}

	/** The SMS gateway's inbox: the last code sent to the phone, or null. */
	public static String smsCode(String telephone) {
		synchronized (BackendServer.class) {
			return smsCodes.get(telephone);
		}
	}

	/** Sends a new 6-digit code to the phone: data {"code"}. */
	static JsonObject sendMessage(Map<String, String> f) {
		String phone = f.get("telephone");
		if (phone == null || !phone.matches("1\\d{10}")) {
			return refuse("手机号码不正确");
		}
		return ok("验证码已发送", code(phone));
	}

	private static JsonObject code(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("[sms] " + phone + " code " + code);
		JsonObject d = new JsonObject();
		d.addProperty("code", code);
		return d;
	}

	/** Login by telephone (or the bound card number) and password: data {"user": {...}}. */
	static JsonObject login(Map<String, String> f) {
		String name = f.get("telephone");
		JsonObject user = find(table("users"), "telephone", name);
		if (user == null && name != null && !name.isEmpty()) {
			user = find(table("users"), "cardId", name);
		}
		if (user == null || !text(user, "password").equals(f.get("password"))) {
			return refuse("用户名或密码错误");
		}
		JsonArray one = new JsonArray();
		one.add(user);
		JsonObject d = new JsonObject();
		d.add("user", pick(one, "userId", "nickName", "isActive", "cardId", "telephone", "level", "company", "headImg").get(0));
		return ok("登录成功", d);
	}

	/** A new user with a free telephone and a password: data {"userId"}. */
	static JsonObject regeditUser(Map<String, String> f) {
		String phone = f.get("telephone"), password = f.get("password");
		if (phone == null || !phone.matches("1\\d{10}") || password == null || password.isEmpty()) {
			return refuse("手机号码或密码不正确");
		}
		if (find(table("users"), "telephone", phone) != null) {
			return refuse("该手机号码已被注册!");
		}
		int max = 0;
		for (JsonElement e : table("users")) {
			max = Math.max(max, Integer.parseInt(text(e.getAsJsonObject(), "userId")));
		}
		JsonObject user = new JsonObject();
		user.addProperty("userId", String.valueOf(max + 1));
		user.addProperty("telephone", phone);
		user.addProperty("password", password);
		user.addProperty("nickName", "用户" + phone.substring(7));
		user.addProperty("isActive", "1");
		user.addProperty("cardId", "");
		user.addProperty("level", "2");
		user.addProperty("company", "");
		user.addProperty("headImg", "");
		table("users").add(user);
		JsonObject d = new JsonObject();
		d.addProperty("userId", text(user, "userId"));
		return ok("注册成功", d);
	}

	static JsonObject resetPassword(Map<String, String> f) {
		JsonObject user = find(table("users"), "telephone", f.get("telephone"));
		if (user == null) {
			return refuse("该手机号码尚未注册");
		}
		if (!validPassword(f.get("newPassword"))) {
			return refuse("新密码格式不正确");
		}
		user.addProperty("password", f.get("newPassword"));
		return ok("密码重置成功", "");
	}

	static JsonObject updateTelephone(Map<String, String> f) {
		JsonObject user = find(table("users"), "userId", f.get("userId"));
		String phone = f.get("newtelephone");
		if (user == null) {
			return refuse("用户不存在");
		}
		if (phone == null || !phone.matches("1\\d{10}")) {
			return refuse("手机号码不正确");
		}
		JsonObject other = find(table("users"), "telephone", phone);
		if (other != null && other != user) {
			return refuse("该手机号码已被注册!");
		}
		user.addProperty("telephone", phone);
		return ok("手机号码修改成功，请重新登录", "");
	}

	static JsonObject updatePassword(Map<String, String> f) {
		JsonObject user = find(table("users"), "userId", f.get("userId"));
		if (user == null) {
			return refuse("用户不存在");
		}
		if (!text(user, "password").equals(f.get("oldPassword"))) {
			return refuse("原密码不正确");
		}
		if (!validPassword(f.get("newPassword"))) {
			return refuse("新密码格式不正确");
		}
		user.addProperty("password", f.get("newPassword"));
		return ok("密码修改成功，请重新登录", "");
	}

	static JsonObject updateNickName(Map<String, String> f) {
		JsonObject user = find(table("users"), "userId", f.get("userId"));
		String name = f.get("nickName");
		if (user == null) {
			return refuse("用户不存在");
		}
		if (name == null || name.trim().isEmpty()) {
			return refuse("昵称不能为空");
		}
		user.addProperty("nickName", name.trim());
		return ok("昵称修改成功", "");
	}

	/** Keeps the picture (file part headImg) as the user's head image: data {"headImg": its address}. */
	static JsonObject updateHeadImg(Map<String, String> f) {
		JsonObject user = find(table("users"), "userId", f.get("userId"));
		byte[] picture = BackendServer.file("headImg");
		if (user == null) {
			return refuse("用户不存在");
		}
		if (picture == null || picture.length == 0) {
			return refuse("请选择头像图片");
		}
		user.addProperty("headImg", BackendServer.keepImage("head", picture));
		JsonObject d = new JsonObject();
		d.addProperty("headImg", text(user, "headImg"));
		return ok("头像修改成功", d);
	}

	/** The modules the app offers (those with roles) and the newest app version: data {"modules": "1,2,...", "appVersion", "appUrl"}. */
	static JsonObject roleModules(Map<String, String> f) {
		StringBuilder sb = new StringBuilder();
		for (JsonElement e : table("modules")) {
			if (!text(e.getAsJsonObject(), "roles").isEmpty()) {
				sb.append(sb.length() == 0 ? "" : ",").append(text(e.getAsJsonObject(), "moduleId"));
			}
		}
		JsonObject d = new JsonObject();
		d.addProperty("modules", sb.toString());
		JsonArray versions = table("appVersions");
		JsonObject app = versions.get(versions.size() - 1).getAsJsonObject();
		d.addProperty("appVersion", text(app, "appVersion"));
		d.addProperty("appUrl", text(app, "appUrl"));
		return ok(d);
	}

	/** Checks that the card may be bound by this user with this phone; the reason if not, else null. */
	private static String cardRefusal(Map<String, String> f) {
		JsonObject user = find(table("users"), "userId", f.get("userId"));
		JsonObject card = find(table("cards"), "cardId", f.get("cardId"));
		if (user == null) {
			return "用户不存在";
		}
		if (card == null) {
			return "一卡通号不存在";
		}
		if (!text(card, "telephone").equals(f.get("telephone"))) {
			return "手机号码与一卡通预留的手机号码不一致";
		}
		JsonObject holder = find(table("users"), "cardId", f.get("cardId"));
		if (holder != null && holder != user) {
			return "该一卡通已被其他用户绑定";
		}
		return null;
	}

	/** Checks the card and sends a code to its phone: data {"code"}. */
	static JsonObject validateEcard(Map<String, String> f) {
		String reason = cardRefusal(f);
		return reason != null ? refuse(reason) : ok("验证码已发送", code(f.get("telephone")));
	}

	/** Binds the card: the user gets its number, its company and level 3; data {"company", "level"}. */
	static JsonObject boundEcardSure(Map<String, String> f) {
		String reason = cardRefusal(f);
		if (reason != null) {
			return refuse(reason);
		}
		JsonObject user = find(table("users"), "userId", f.get("userId"));
		JsonObject card = find(table("cards"), "cardId", f.get("cardId"));
		user.addProperty("cardId", text(card, "cardId"));
		user.addProperty("company", text(card, "company"));
		user.addProperty("level", "3");
		JsonObject d = new JsonObject();
		d.addProperty("company", text(user, "company"));
		d.addProperty("level", "3");
		return ok("一卡通绑定成功", d);
	}

	/** Unbinds the user's card: back to level 2 with no company. */
	static JsonObject unBundling(Map<String, String> f) {
		JsonObject user = find(table("users"), "userId", f.get("userId"));
		if (user == null || text(user, "cardId").isEmpty() || !text(user, "cardId").equals(f.get("cardId"))) {
			return refuse("该用户未绑定此一卡通");
		}
		user.addProperty("cardId", "");
		user.addProperty("company", "");
		user.addProperty("level", "2");
		return ok("解除绑定成功", "");
	}

	/** A card's records of one kind, newest first, paged: data {"totalCount", "data": [...]}. */
	static JsonObject records(Map<String, String> f, String kind) {
		JsonObject card = find(table("cards"), "cardId", f.get("cardId"));
		if (card == null) {
			return refuse("一卡通号不存在");
		}
		JsonObject part = page(f, newestFirst(card.getAsJsonArray(kind), "opdt"));
		JsonObject d = new JsonObject();
		d.add("totalCount", part.get("total"));
		d.add("data", part.get("rows"));
		return ok(d);
	}

	/** The modules feedback may be about: data [{"moduleId", "moduleName"}]. */
	static JsonObject moduleList(Map<String, String> f) {
		JsonArray out = new JsonArray();
		for (JsonElement e : table("modules")) {
			JsonObject row = new JsonObject();
			row.addProperty("moduleId", text(e.getAsJsonObject(), "moduleId"));
			row.addProperty("moduleName", text(e.getAsJsonObject(), "name"));
			out.add(row);
		}
		return ok(out);
	}

	static JsonObject saveFeedback(Map<String, String> f) {
		String content = f.get("content");
		if (find(table("users"), "userId", f.get("userId")) == null) {
			return refuse("用户不存在");
		}
		if (find(table("modules"), "moduleId", f.get("moduleId")) == null) {
			return refuse("请选择反馈的模块");
		}
		if (content == null || content.trim().isEmpty() || content.length() > 200) {
			return refuse("反馈内容应为1-200个字");
		}
		JsonObject row = new JsonObject();
		for (String k : new String[] { "userId", "moduleId", "content", "telephone" }) {
			row.addProperty(k, f.get(k));
		}
		row.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		table("feedback").add(row);
		return ok("提交成功，感谢您的反馈！", "");
	}

	/** The registration agreement: data {"content"}. */
	static JsonObject protocol(Map<String, String> f) {
		JsonArray rows = table("protocols");
		if (rows.size() == 0) {
			return refuse("暂无用户协议");
		}
		JsonObject d = new JsonObject();
		d.addProperty("content", text(rows.get(rows.size() - 1).getAsJsonObject(), "content"));
		return ok(d);
	}

	private static boolean validPassword(String p) {
		return p != null && p.matches("[A-Za-z0-9]{6,16}");
	}
}
