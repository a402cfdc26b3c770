/*
 * User data handed to the game after login. The caller sets the uid and cp token, while getAppId
 * reads AppConfig on every call instead of storing a value.
 */
package com.zenvovel.asdk.framework.entity;

import com.zenvovel.asdk.framework.utility.AppConfig;

/**
 * desc 登录成功后交给游戏的用户信息
 */
public class UserInfo {
    private String uId;
    private String cpToken;
    /**
     * Set-only: with no getter, this value cannot be read back through this class.
     */
    private int cpTokenExpiresIn;

    /**
     * 应用的 appId（AppConfig）
     */
    public int getAppId() {
        return AppConfig.getInstance().getAppId();
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getCpToken() {
        return cpToken;
    }

    public void setCpToken(String cpToken) {
        this.cpToken = cpToken;
    }

    public void setCpTokenExpiresIn(int cpTokenExpiresIn) {
        this.cpTokenExpiresIn = cpTokenExpiresIn;
    }
}
