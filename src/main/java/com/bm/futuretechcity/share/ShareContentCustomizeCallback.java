/*
 * Callback that lets callers adjust share parameters per target platform before sharing.
 */
package com.bm.futuretechcity.share;

import cn.sharesdk.framework.Platform;

/**
 * 根据不同的平台定制分享内容的回调
 *
 */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
