/*
 * ShareDialog calls this with a ShareInfo that already carries the chosen item's type.
 */
package com.zenvovel.asdk.functionsdk.framework.share.listener;

import com.zenvovel.asdk.functionsdk.framework.share.entity.ShareInfo;

/**
 * <p>ShareCallback.java</p>
 * <p>分享回调</p>
 */
public interface ShareCallback {
    void onShare(ShareInfo shareInfo);
}
