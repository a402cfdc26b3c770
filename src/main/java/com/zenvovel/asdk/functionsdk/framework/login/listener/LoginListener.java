package com.zenvovel.asdk.functionsdk.framework.login.listener;

import com.zenvovel.asdk.functionsdk.framework.login.entity.LoginResponse;

/**
 * <p>LoginListener.java</p>
 * <p>登录回调</p>
 */
public interface LoginListener {
    /**
     * 登录成功回调
     *
     * @param type
     * @param response
     */
    void onSuccess(int type, LoginResponse response);

    /**
     * 登录失败
     *
     * @param type
     * @param respCode
     * @param msg
     */
    void onFail(int type, int respCode, String msg);
}
