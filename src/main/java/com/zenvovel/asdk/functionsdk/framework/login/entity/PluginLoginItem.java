/*
 * Describes one login option for display by pairing a login type with its label text, a drawable
 * resource id and a callback. When the option is picked, executeLogin hands the item's type to
 * that callback. This lets one PluginLoginCallback serve several items and tell them apart by
 * type.
 */
package com.zenvovel.asdk.functionsdk.framework.login.entity;

import com.zenvovel.asdk.functionsdk.framework.login.listener.PluginLoginCallback;

/**
 * <p>PluginLoginItem.java</p>
 * <p>登录类型item</p>
 */
public class PluginLoginItem {
    private int type;// 登录类型
    private String content;// 登录文字内容
    private int drawableResId;// 登录drawable图片ID
    private PluginLoginCallback loginCallback;// 登录回调

    /**
     * Leaves type and drawableResId at 0, and content and callback null, until the setters run.
     */
    public PluginLoginItem() {
    }

    public PluginLoginItem(int type, String content, int drawableResId, PluginLoginCallback loginCallback) {
        this.type = type;
        this.content = content;
        this.drawableResId = drawableResId;
        this.loginCallback = loginCallback;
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

    public PluginLoginCallback getLoginCallback() {
        return loginCallback;
    }

    public void setLoginCallback(PluginLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void executeLogin() {
        // With no callback set, the call does nothing rather than throw.
        if (loginCallback != null) {
            loginCallback.onLogin(type);
        }
    }
}
