/*
 * Describes one share target for display by pairing a share type with label text, a drawable
 * resource id and a callback. ShareDialog sets the item's type on its ShareInfo and then calls
 * executeShare, which passes that ShareInfo to the callback.
 */
package com.zenvovel.asdk.functionsdk.framework.share.entity;

import com.zenvovel.asdk.functionsdk.framework.share.listener.ShareCallback;

/**
 * <p>ShareItem.java</p>
 * <p>视图实体</p>
 */
public class ShareItem {
    private int type;// 分享类型
    private String content;// 分享文字内容
    private int drawableResId;// 分享drawable图片ID
    private ShareCallback shareCallback;// 分享回调

    /**
     * Leaves type and drawableResId at 0, and content and callback null, until the setters run.
     */
    public ShareItem() {
    }

    public ShareItem(int type, String content, int drawableResId, ShareCallback shareCallback) {
        this.type = type;
        this.content = content;
        this.drawableResId = drawableResId;
        this.shareCallback = shareCallback;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public ShareCallback getShareCallback() {
        return shareCallback;
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public void executeShare(ShareInfo shareInfo) {
        // Without a callback, the share request is silently dropped.
        if (shareCallback != null) {
            shareCallback.onShare(shareInfo);
        }
    }
}
