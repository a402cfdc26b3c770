/*
 * Logs in with the host's own user ID, passed as the first execute argument; on success it builds
 * a UserInfo with empty account and password and gives it to the SDK, on failure it raises
 * onError, and the caller's handler runs afterwards in both cases.
 */
package com.brilebex.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免注册登录任务 (应用关闭帐号注册时), 参数: 接入方的用户ID
 */
class TaskLoginDirect extends TaskPost {
    private final TaskCompleteHandler handler;

    TaskLoginDirect(TaskCompleteHandler handler) {
        super("/user/loginDirect");
        this.handler = handler;
    }

    @Override
    void fillRequest(JSONObject json, String... params) throws JSONException {
        json.put("uid", params[0]);
    }

    @Override
    void onResult(int rc, String message, JSONObject result) {
        UserInfo user = null;
        if(rc == 0) {
            user = new UserInfo("", "", result.optString("uid"), result.optString("token"));
            SDK.getInstance().handleLoginSuccess(user);
        }
        else {
            SDK.getInstance().getEventHandler().onError(rc, "登录失败:" + message);
        }
        handler.onComplete(rc, message, user);
    }
}
