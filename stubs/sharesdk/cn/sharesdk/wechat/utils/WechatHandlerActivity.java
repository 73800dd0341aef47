// Stand-in for the ShareSDK WeChat utils' WechatHandlerActivity: the activity WeChat opens on return.
// An intent String extra "extInfo" is handed to onShowMessageFromWXReq as a WXAppExtendObject message;
// the activity then finishes, as it has no screen of its own.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	public static final String EXTRA_EXT_INFO = "extInfo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String extInfo = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_EXT_INFO);
		if (extInfo != null) {
			WXAppExtendObject obj = new WXAppExtendObject();
			obj.extInfo = extInfo;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = obj;
			onShowMessageFromWXReq(msg);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
