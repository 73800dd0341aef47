// Stands in for the video platform SDK's ServiceManager. The stand-in is the device server itself: it
// takes a login with the account the backend hands out, lists its own cameras and opens live sessions.
// Every answer goes to the listener on the main looper.
package com.lanvitia.airimos.manager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvitia.airimos.listener.OnLoginListener;
import com.lanvitia.airimos.listener.OnLogoutListener;
import com.lanvitia.airimos.listener.OnQueryResourceListener;
import com.lanvitia.airimos.listener.OnStartLiveListener;
import com.lanvitia.airimos.listener.OnStopLiveListener;
import com.lanvitia.airimos.obj.QueryCondition;
import com.lanvitia.airimos.obj.ResourceInfo;
import com.lanvitia.airimos.parameter.LoginParam;
import com.lanvitia.airimos.parameter.QueryResourceParam;
import com.lanvitia.airimos.parameter.StartLiveParam;

public class ServiceManager {
	private static final long OK = 0;
	private static final long ERR_PARAM = 1;
	private static final long ERR_NOT_LOGIN = 2;
	private static final long ERR_NO_CAMERA = 3;
	private static final long ERR_OFFLINE = 4;
	private static final long ERR_NO_SESSION = 5;

	/** Resource type of a camera; 1002 is an alarm input. */
	private static final int TYPE_CAMERA = 1001;
	private static final int TYPE_ALARM_IN = 1002;

	/** The device server's own resources: code, name, type, sub type (0 fixed, 1 dome), online. */
	private static final ResourceInfo[] RESOURCES = {
			new ResourceInfo("32010001", "园区北门", TYPE_CAMERA, 0, true),
			new ResourceInfo("32010002", "创新大道路口", TYPE_CAMERA, 1, false),
			new ResourceInfo("32010003", "未来广场", TYPE_CAMERA, 1, true),
			new ResourceInfo("32010004", "软件园停车场", TYPE_CAMERA, 0, false),
			new ResourceInfo("32019001", "北门报警输入", TYPE_ALARM_IN, 0, true) };

	private static String sUser;
	private static int sSessionSeq;
	private static final Set<String> sSessions = new HashSet<String>();

	/** Accepts a non-empty server, a port in 1..65535 and a non-empty user name and password. */
	public static void login(LoginParam p, final OnLoginListener l) {
		long code;
		String desc;
		if (p == null || TextUtils.isEmpty(p.getServer()) || p.getPort() <= 0 || p.getPort() > 65535) {
			code = ERR_PARAM;
			desc = "bad server address";
		} else if (TextUtils.isEmpty(p.getUserName()) || TextUtils.isEmpty(p.getPassword())) {
			code = ERR_PARAM;
			desc = "user name or password empty";
		} else {
			synchronized (ServiceManager.class) {
				sUser = p.getUserName();
				sSessions.clear();
			}
			code = OK;
			desc = "";
		}
		final long c = code;
		final String d = desc;
		post(new Runnable() {
			public void run() {
				if (l != null) {
					l.onLoginResult(c, d);
				}
			}
		});
	}

	public static void logout(final OnLogoutListener l) {
		final long code;
		synchronized (ServiceManager.class) {
			code = sUser == null ? ERR_NOT_LOGIN : OK;
			sUser = null;
			sSessions.clear();
		}
		post(new Runnable() {
			public void run() {
				if (l != null) {
					l.onLogoutResult(code, code == OK ? "" : "not logged in");
				}
			}
		});
	}

	/** Lists the page of resources the query's condition asks for; nothing before a login. */
	public static void queryResource(QueryResourceParam p, final OnQueryResourceListener l) {
		final List<ResourceInfo> list = new ArrayList<ResourceInfo>();
		final long code = isLogin() ? OK : ERR_NOT_LOGIN;
		if (code == OK) {
			QueryCondition qc = p == null ? null : p.getCondition();
			int from = qc == null ? 0 : Math.max(qc.getOffset(), 0);
			int limit = qc == null || qc.getLimit() <= 0 ? RESOURCES.length : qc.getLimit();
			for (int i = from; i < RESOURCES.length && list.size() < limit; i++) {
				list.add(RESOURCES[i]);
			}
		}
		post(new Runnable() {
			public void run() {
				if (l != null) {
					l.onQueryResourceResult(code, code == OK ? "" : "not logged in", list);
				}
			}
		});
	}

	/** Opens a live session on an online camera of this server; the session is null on refusal. */
	public static void startLive(StartLiveParam p, final OnStartLiveListener l) {
		long code = OK;
		String desc = "";
		String session = null;
		ResourceInfo cam = p == null ? null : find(p.getCameraCode());
		if (!isLogin()) {
			code = ERR_NOT_LOGIN;
			desc = "not logged in";
		} else if (cam == null || cam.getResType() != TYPE_CAMERA) {
			code = ERR_NO_CAMERA;
			desc = "no such camera";
		} else if (!cam.getIsOnline()) {
			code = ERR_OFFLINE;
			desc = "camera offline";
		} else {
			synchronized (ServiceManager.class) {
				session = cam.getResCode() + "-" + (++sSessionSeq);
				sSessions.add(session);
			}
		}
		final long c = code;
		final String d = desc;
		final String s = session;
		post(new Runnable() {
			public void run() {
				if (l != null) {
					l.onStartLiveResult(c, d, s);
				}
			}
		});
	}

	public static void stopLive(String playSession, final OnStopLiveListener l) {
		final long code;
		synchronized (ServiceManager.class) {
			code = playSession != null && sSessions.remove(playSession) ? OK : ERR_NO_SESSION;
		}
		post(new Runnable() {
			public void run() {
				if (l != null) {
					l.onStopLiveResult(code, code == OK ? "" : "no such session");
				}
			}
		});
	}

	private static synchronized boolean isLogin() {
		return sUser != null;
	}

	private static ResourceInfo find(String code) {
		for (ResourceInfo r : RESOURCES) {
			if (r.getResCode().equals(code)) {
				return r;
			}
		}
		return null;
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
