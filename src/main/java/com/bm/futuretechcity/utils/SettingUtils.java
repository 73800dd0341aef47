package com.bm.futuretechcity.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单的键值设置，保存在SharedPreferences中
 */
public class SettingUtils {

	/**
	 * Every key goes in one private preferences file.
	 */
	private static final String NAME = "setting";

	public static void set(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// commit writes to disk before returning; its true or false result is ignored here.
		sp.edit().putString(key, value).commit();
	}

	/** 没有保存过时返回"" */
	public static String get(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// The default fills in for a key that was never set.
		return sp.getString(key, "");
	}
}
