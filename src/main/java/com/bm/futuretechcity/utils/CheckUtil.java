/*
 * Checks input strings against fixed patterns; each check returns false for null instead of
 * throwing.
 */
package com.bm.futuretechcity.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class CheckUtil {

	/**
	 * 1, then a digit from 3 to 9, then nine digits: 11 digits in all, so "13800000000" matches
	 * and "12800000000" does not.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/**
	 * One or more ASCII letters or digits; an empty string fails.
	 */
	private static final Pattern PSWD = Pattern.compile("^[A-Za-z0-9]+$");
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");

	/** 11位手机号码 */
	public static boolean isMobileNum(String str) {
		return str != null && MOBILE.matcher(str).matches();
	}

	/** 密码只能是字母和数字（长度另行判断） */
	public static boolean isPswdNum(String str) {
		return str != null && PSWD.matcher(str).matches();
	}

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str).matches();
	}
}
