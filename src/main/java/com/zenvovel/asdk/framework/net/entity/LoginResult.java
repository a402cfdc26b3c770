/*
 * Read-only login reply filled by parsing; it has no setters. It carries the session st_token and
 * the game's cp_token, each with an expiry, along with account flags, the heartbeat interval and
 * an optional limit notice.
 */
package com.zenvovel.asdk.framework.net.entity;

import java.util.Map;

/**
 * desc api/login 返回
 */
public class LoginResult {
    private String uid;
    private String username;
    private String st_token;
    private int st_token_expires_in;
    private String cp_token;
    private int cp_token_expires_in;
    private boolean is_tester;
    private boolean is_register;
    private String real_name_terms;
    private int heartbeat_interval;
    /**
     * Null when the reply carries no limit notice.
     */
    private Health health;
    /**
     * Values are untyped Objects, so callers must cast them.
     */
    private Map<String, Object> extra;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getSt_token() {
        return st_token;
    }

    public int getSt_token_expires_in() {
        return st_token_expires_in;
    }

    public String getCp_token() {
        return cp_token;
    }

    public int getCp_token_expires_in() {
        return cp_token_expires_in;
    }

    public boolean isIs_tester() {
        return is_tester;
    }

    public boolean isIs_register() {
        return is_register;
    }

    public String getReal_name_terms() {
        return real_name_terms;
    }

    public int getHeartbeat_interval() {
        return heartbeat_interval;
    }

    public Health getHealth() {
        return health;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    /**
     * Leaves out both tokens and extra, so logging this object never prints them.
     */
    @Override
    public String toString() {
        return "LoginResult{uid='" + uid + "', username='" + username + "', is_tester=" + is_tester
                + ", is_register=" + is_register + ", heartbeat_interval=" + heartbeat_interval
                + ", health=" + health + "}";
    }
}
