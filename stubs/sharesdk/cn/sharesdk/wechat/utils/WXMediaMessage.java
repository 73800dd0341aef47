// Stand-in for the ShareSDK WeChat utils' WXMediaMessage: a message holding one media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public IMediaObject mediaObject;
}
