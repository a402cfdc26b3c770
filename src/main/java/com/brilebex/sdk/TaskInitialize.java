/*
 * Sends the app setup request in the background and hands the result back on the UI thread.
 * doInBackground builds a JSON body from the device info, the SDK's debug flag and the SDK
 * version, posts it to the setup path, and turns an rc 0 reply into an AppInfo. onPostExecute then
 * passes that AppInfo to SDK.handleInitializeResult, or reports rc and message through the SDK's
 * event handler.
 */
package com.brilebex.sdk;

import android.app.Activity;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App初始化任务
 */
class TaskInitialize extends AsyncTask<Void, Integer, AppInfo>{
    /**
     * rc and message are written in doInBackground and read in onPostExecute; AsyncTask runs the
     * second after the first and makes those writes visible to it.
     */
    Activity activity;
    String message;
    int rc;

    public TaskInitialize(Activity act) {
        activity = act;
    }

    @Override
    protected AppInfo doInBackground(Void... params) {
        // Resolves to the service host plus "/v1/app/setup".
        final String url = SDK.getServicePath("/app/setup");

        final DeviceInfo deviceInfo = SDK.getInstance().getDeviceInfo();

        try {
            JSONObject json = new JSONObject();
            json.put("versionCodeBuild", deviceInfo.getVersionBuild());
            json.put("version", deviceInfo.getVersionName());
            json.put("packageName", deviceInfo.getPackageName());
            json.put("debugMode", SDK.getInstance().isDebugMode());
            json.put("appSignature", deviceInfo.getAppSignature());
            json.put("sdkVersion", "1.2.1");
            json.put("sdkVersionCodeBuild", 121);

            // 设置设备信息
            RequestHelper.fillDeviceInfo(json);

            // 发送请求
            JSONObject result = RequestHelper.doPost(url, json);

            // 处理错误
            rc = result.optInt("rc", -101);
            // A reply without an rc field is treated as -101, the same code used when the JSON
            // cannot be parsed.
            if(rc == 0) {
                AppInfo appInfo = new AppInfo();
                // Missing fields fall back to defaults: disableAccount false, htmlVersion 0, and
                // "" from optString, so an absent latestVersion means handleInitializeResult skips
                // the upgrade prompt.
                appInfo.setDisableAccount(result.optBoolean("disableAccount", false));
                appInfo.latestVersion = result.optString("latestVersion");
                appInfo.latestVersionName = result.optString("latestVersionName");
                appInfo.mandatoryUpgrade = result.optBoolean("mandatoryUpgrade");
                appInfo.actionUrl = result.optString("actionUrl");
                appInfo.action = result.optInt("action");
                appInfo.htmlVersion = result.optInt("htmlVersion", 0);

                return appInfo;
            }
            else {
                message = result.optString("msg", "unknown error, no message field");
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();

            // -101 marks a malformed reply; any other exception, such as a network failure,
            // becomes -100.
            rc = -101;
            message = "错误的返回";
        }
        catch (Exception e) {
            e.printStackTrace();
            rc = -100;
            message = "网络异常";
        }

        return null;
    }

    @Override
    protected void onPostExecute(AppInfo appInfo) {
        EventHandler eventHandler = SDK.getInstance().getEventHandler();

        // rc 0 is set only on the path that returns a built AppInfo, so the value passed on here
        // is non-null.
        if(rc == 0) {
            SDK.getInstance().handleInitializeResult(activity, appInfo);
        }
        else {
            eventHandler.onError(rc, message);
        }
    }
}
