/*
 * init_token is read from CoreCacheHelper when the object is created, so create it only after init
 * succeeds; setInit_token replaces that value.
 */
package com.zenvovel.asdk.framework.net.entity;

import com.zenvovel.asdk.core.common.CoreCacheHelper;

/**
 * desc 登录请求的公共部分，渠道登录信息继承它；init_token 取自已成功的初始化
 */
public class BaseLoginInfo {
    private String init_token = CoreCacheHelper.getInstance().getInit_token();

    public void setInit_token(String init_token) {
        this.init_token = init_token;
    }
}
