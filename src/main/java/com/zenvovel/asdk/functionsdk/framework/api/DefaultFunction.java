/*
 * Base for function channels: share, login and showGameBox do nothing until a subclass overrides
 * them, and setParam stores the channel's JSON config for subclasses to read through param.
 */
package com.zenvovel.asdk.functionsdk.framework.api;

import android.content.Context;

import com.zenvovel.asdk.functionsdk.framework.share.entity.ShareInfo;

import org.json.JSONObject;

/**
 * 功能渠道基类：渠道按需重写，未重写的回调不做任何事
 */
public class DefaultFunction implements IFunction {
    protected JSONObject param;

    public void setParam(JSONObject param) {
        this.param = param;
    }

    @Override
    public void share(ShareInfo shareInfo) {
    }

    @Override
    public void login() {
    }

    @Override
    public void showGameBox(Context context) {
    }
}
