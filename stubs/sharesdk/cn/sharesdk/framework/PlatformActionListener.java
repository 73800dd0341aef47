// Stand-in for the ShareSDK framework's PlatformActionListener: told when a platform action ends.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> result);
}
