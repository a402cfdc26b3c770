/*
 * Holds a mini-game login result with getters only: a user id, a registration flag and a token; an
 * object that was never filled returns null, false and null.
 */
package com.zenvovel.asdk.functionsdk.framework.gamebox.entity;

/**
 * <p>MiniGameLoginResult.java</p>
 * <p>小游戏登录结果实体</p>
 */
public class MiniGameLoginResult {
    private String user_id;
    private boolean is_register;
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public boolean isIs_register() {
        return is_register;
    }

    public String getToken() {
        return token;
    }
}
