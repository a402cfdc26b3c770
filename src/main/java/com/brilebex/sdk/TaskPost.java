/*
 * Base for the SDK's POST tasks: doInBackground lets the subclass fill fields, adds the common
 * signed fields, posts to the service path for action and records rc and message; onPostExecute
 * then calls onResult on the UI thread, with the reply only when rc is 0.
 */
package com.brilebex.sdk;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向SDK服务POST请求的任务, 与TaskInitialize相同的错误处理: 返回的rc, 非JSON返回为-101, 网络异常为-100.
 */
abstract class TaskPost extends AsyncTask<String, Integer, JSONObject> {
    private final String action;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask orders the two steps.
     */
    private int rc;
    private String message = "";

    TaskPost(String action) {
        this.action = action;
    }

    /** 填充请求字段 (后台线程) */
    abstract void fillRequest(JSONObject json, String... params) throws JSONException;

    /** 处理结果 (UI线程), 失败时result为null */
    abstract void onResult(int rc, String message, JSONObject result);

    /** 当前登录用户的ID和令牌 */
    static void fillUser(JSONObject json) throws JSONException {
        UserInfo user = SDK.getInstance().getCurrentUser();
        // With no logged-in user, both fields are left out.
        if(user != null) {
            json.put("uid", user.getUID());
            json.put("token", user.getToken());
        }
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        try {
            JSONObject json = new JSONObject();
            fillRequest(json, params);
            RequestHelper.fillDeviceInfo(json);

            JSONObject result = RequestHelper.doPost(SDK.getServicePath(action), json);
            // A reply without rc is treated as -101, the same as unparseable content.
            rc = result.optInt("rc", -101);
            if(rc == 0) {
                return result;
            }
            message = result.optString("msg", "unknown error, no message field");
        }
        catch (JSONException ex) {
            rc = -101;
            message = "错误的返回";
        }
        catch (Exception e) {
            SDK.error(action + ": " + e);
            rc = -100;
            message = "网络异常";
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        onResult(rc, message, result);
    }
}
