// Stand-in for the ShareSDK WeChat utils' WXAppExtendObject: app-defined text sent back by WeChat.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements IMediaObject {
	public String extInfo;
}
