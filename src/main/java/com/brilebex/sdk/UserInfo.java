/*
 * Immutable login result combining the credentials the player typed with the uid and token from
 * the server; TaskLogin fills all four, and TaskLoginDirect leaves the credentials empty.
 */
package com.brilebex.sdk;

/**
 * 登录用户信息: 帐号密码, 以及服务器登录返回的用户ID和令牌
 */
class UserInfo {
    private final String account; // 帐号 (免注册登录时为空)
    private final String password; // 密码 (免注册登录时为空)
    private final String uid; // 用户ID
    private final String token; // 登录令牌, 游戏服务器用它向SDK服务器校验登录

    UserInfo(String account, String password, String uid, String token) {
        this.account = account;
        this.password = password;
        this.uid = uid;
        this.token = token;
    }

    String getAccount() { return account; }
    String getPassword() { return password; }
    String getUID() { return uid; }
    String getToken() { return token; }
}
