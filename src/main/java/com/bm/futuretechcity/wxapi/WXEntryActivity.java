/*
 * Answers requests from the WeChat client, received through the ShareSDK handler base class, by
 * starting this app's own launch intent. When the request carries an app-extend object, its extra
 * info is split on commas and the first two fields go along as the source and article ids. It can
 * also check whether this app's package is among the installed packages.
 */
package com.bm.futuretechcity.wxapi;

import android.content.Intent;
import android.content.pm.PackageInfo;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.bm.futuretechcity.R;

import java.util.List;

public class WXEntryActivity extends WechatHandlerActivity {
	/**
	 * 微信客户端返回触发的消息类型为从微信启动本应用的消息
	 */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// 从微信启动本应用
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(
				getPackageName());
		startActivity(iLaunchMyself);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null && msg.mediaObject != null
				&& msg.mediaObject instanceof WXAppExtendObject) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			// extInfo must hold at least two comma-separated fields, e.g. "3,17" gives sourceId
			// "3" and articleId "17".
			String s[]= obj.extInfo.split(",");
			Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(
					getPackageName());
			iLaunchMyself.putExtra("sourceId", s[0]);
			iLaunchMyself.putExtra("articleId", s[1]);
			startActivity(iLaunchMyself);
			// Applied right after startActivity so the slide animation replaces the default
			// transition.
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
		}
	}

	/**
	 * Scans the installed packages and stops at the first one whose name equals this app's;
	 * returns false if none matches.
	 */
	public boolean isContains() {
		boolean flag = false;
		// 获取手机中已安装的所以软件包
		List<PackageInfo> list = getPackageManager().getInstalledPackages(
				4096);
		StringBuilder sbPackageName = new StringBuilder();
		for (PackageInfo packageInfo : list) {
			sbPackageName.append("package name:" + packageInfo.packageName
					+ "\n");
			// 判断本应用程序是否在手机里面
			if (packageInfo.packageName.equals(getPackageName())) {
				flag = true;
				break;
			}

		}
		return flag;
	}
}
