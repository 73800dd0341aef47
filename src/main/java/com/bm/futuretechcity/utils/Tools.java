/*
 * Static helpers for starting another activity from an activity and for reading this app's version
 * name from the package manager.
 */
package com.bm.futuretechcity.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Tools {

	/** 跳转到另一个界面 */
	public static void goIntent(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}

	/** 当前程序的版本名，取不到时返回"" */
	public static String getAppVersionName(Context context) {
		try {
			// Flags 0 ask for no extra package details; only versionName is read.
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			if (info.versionName != null) {
				return info.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
}
