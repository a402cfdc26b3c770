/*
 * Pairs an account's uid and user name in a mutable bean, which the tracker sends whole as the
 * data of its SDK registration report.
 */
package com.zenvovel.asdk.trackersdk.framework.entity;

/**
 * SDK账号信息（注册事件用）
 */
public class SdkUserInfo {
    private String uid;
    private String userName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
