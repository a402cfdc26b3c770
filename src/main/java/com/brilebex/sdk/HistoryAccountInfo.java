/*
 * Keeps the last successful login's account and password plus a logout flag in a private
 * preferences file, mirrored in fields the constructor fills through read; save and
 * setInLogoutMode update the fields and the storage together.
 */
package com.brilebex.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 历史帐号管理: 最近登录的帐号和密码保存在应用的配置中, 登出后标记为登出状态, 不再自动登录.
 */
class HistoryAccountInfo {
    private static final String PREFS = "lmsdk_history";
    private final SharedPreferences prefs;
    private String account = "";
    private String password = "";
    private boolean inLogoutState = false;

    HistoryAccountInfo(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        read();
    }

    /** 从配置中读取历史帐号 */
    void read() {
        account = prefs.getString("account", "");
        password = prefs.getString("password", "");
        inLogoutState = prefs.getBoolean("logout", false);
    }

    /** 是否存在历史帐号 */
    boolean isAvailable() {
        // Both must be non-empty; read defaults to empty strings, so a fresh install reports
        // false.
        return !account.isEmpty() && !password.isEmpty();
    }

    boolean isInLogoutState() { return inLogoutState; }
    String getAccount() { return account; }
    String getPassword() { return password; }

    /** 保存登录成功的帐号, 并清除登出状态 */
    void save(String account, String password) {
        this.account = account;
        this.password = password;
        inLogoutState = false;
        // apply writes to disk asynchronously, while the fields above already hold the new values.
        prefs.edit().putString("account", account).putString("password", password).putBoolean("logout", false).apply();
    }

    /** 标记为登出状态, 下次登录需手动操作 */
    void setInLogoutMode() {
        inLogoutState = true;
        // Account and password are kept, so isAvailable stays true after logout.
        prefs.edit().putBoolean("logout", true).apply();
    }
}
