// Stand-in for the JPush SDK's JPushInterface. The push service is not rebuilt: every call is a no-op.
package cn.jpush.android.api;

import java.util.Set;

import android.content.Context;

public class JPushInterface {

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	/** Nothing reads the alias or tags back, so they are not kept; the callback is not called. */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags,
			TagAliasCallback callback) {
	}
}
