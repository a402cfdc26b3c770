/*
 * Share request data: type, title, text and link, of which only shareType can change after
 * construction. copy builds a separate instance, so a caller can change the copy's type without
 * affecting the original.
 */
package com.zenvovel.asdk.functionsdk.framework.share.entity;

/**
 * <p>ShareInfo.java</p>
 * <p>分享内容实体，shareType为0时弹出分享对话框</p>
 */
public class ShareInfo {
    private int shareType;// 分享类型
    private String title;// 分享标题
    private String content;// 分享文字内容
    private String url;// 分享链接

    public ShareInfo(int shareType, String title, String content, String url) {
        this.shareType = shareType;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public ShareInfo copy() {
        return new ShareInfo(shareType, title, content, url);
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
