/*
 * Posts an account and password to the login or register endpoint chosen at construction;
 * fillRequest keeps them in fields on the background thread, so onResult on the UI thread can
 * build the UserInfo and pass it to the matching SDK handler before the caller's handler runs.
 */
package com.brilebex.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号登录任务 (或注册), 参数: 帐号, 密码. 成功后交给SDK处理登录/注册结果.
 */
class TaskLogin extends TaskPost {
    private final TaskCompleteHandler handler;
    private final boolean register;
    private String account, password;

    TaskLogin(TaskCompleteHandler handler) {
        this(handler, false);
    }

    TaskLogin(TaskCompleteHandler handler, boolean register) {
        super(register ? "/user/register" : "/user/login");
        this.handler = handler;
        this.register = register;
    }

    @Override
    void fillRequest(JSONObject json, String... params) throws JSONException {
        // execute must get the account and then the password; with fewer arguments this throws,
        // and the error comes back as rc -100.
        account = params[0];
        password = params[1];
        json.put("account", account);
        json.put("password", password);
    }

    @Override
    void onResult(int rc, String message, JSONObject result) {
        UserInfo user = null;
        if(rc == 0) {
            user = new UserInfo(account, password, result.optString("uid"), result.optString("token"));
            if(register) {
                SDK.getInstance().handleRegisterSuccess(user);
            }
            else {
                SDK.getInstance().handleLoginSuccess(user);
            }
        }
        // Called on failure too, with user null.
        handler.onComplete(rc, message, user);
    }
}
