// Stand-in for the ShareSDK WeChat utils' media object type: what a WXMediaMessage carries.
package cn.sharesdk.wechat.utils;

public interface IMediaObject {
}
