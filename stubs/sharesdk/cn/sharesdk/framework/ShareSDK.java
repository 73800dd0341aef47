// Stand-in for the ShareSDK framework's ShareSDK entry class: hands out the share platforms.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	/** Returns the platform "Wechat", "SinaWeibo" or "QQ"; null for any other name. */
	public static Platform getPlatform(Context context, String name) {
		if ("Wechat".equals(name) || "SinaWeibo".equals(name) || "QQ".equals(name)) {
			return new Platform(name);
		}
		return null;
	}
}
