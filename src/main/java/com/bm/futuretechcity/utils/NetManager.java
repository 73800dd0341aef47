/*
 * Reports whether a network is connected, and whether that network is WIFI, by reading the active
 * NetworkInfo anew on each call.
 */
package com.bm.futuretechcity.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态。构造时只保存context（可能还未attach或为null），查询时才取系统服务。
 */
public class NetManager {

	private Context context;

	public NetManager(Context context) {
		this.context = context;
	}

	private NetworkInfo getActiveInfo() {
		// A null context makes both checks return false.
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No service or no active network also yields null, which both checks treat as false.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/** 是否有可用网络 */
	public boolean isOpenNetwork() {
		NetworkInfo info = getActiveInfo();
		return info != null && info.isConnected();
	}

	/** 当前是否连着WIFI */
	public boolean isOpenWifi() {
		NetworkInfo info = getActiveInfo();
		// Connected alone is not enough; the active network must also be of WIFI type.
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
