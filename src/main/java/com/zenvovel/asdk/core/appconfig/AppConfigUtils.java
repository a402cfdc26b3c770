/*
 * Loads the config JSON from assets once a Context is available and caches the result in a static
 * field, so later code without a Context can still reach it. The asset is read whole into memory,
 * decoded as UTF-8, and split into a typed appInfo and raw sections before it is published.
 */
package com.zenvovel.asdk.core.appconfig;

import android.content.Context;

import com.google.gson.Gson;
import com.zenvovel.asdk.core.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * desc 读取 assets 中的应用配置 zenvovel_config.json。读到的配置会保留，
 * 之后不带 Context 的 getAppConfig() 返回它（ZenvovelJniUtil 从这里取值）。
 */
public class AppConfigUtils {
    public static final String CONFIG_FILE = "zenvovel_config.json";
    private static AppConfigInfo appConfigInfo;

    public static AppConfigInfo getAppConfig(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            AppConfigInfo info = new AppConfigInfo();
            JSONObject appInfo = json.optJSONObject("appInfo");
            if (appInfo != null) {
                info.setAppInfo(new Gson().fromJson(appInfo.toString(), AppConfigInfo.AppInfo.class));
            }
            info.setNet(json.optJSONObject("net"));
            info.setChannelParams(json.optJSONObject("channelParams"));
            info.setTrackerParams(json.optJSONArray("trackerParams"));
            info.setAdParams(json.optJSONArray("adParams"));
            info.setFunctionParams(json.optJSONArray("functionParams"));
            // Assigned only after every section has been filled in.
            appConfigInfo = info;
        } catch (Exception e) {
            LogUtils.e("read " + CONFIG_FILE + " fail", e);
            // On failure null is returned, but a config cached by an earlier successful call stays
            // in place for getAppConfig().
            return null;
        }
        return appConfigInfo;
    }

    /**
     * 最近一次读到的配置，未读过时为 null
     */
    public static AppConfigInfo getAppConfig() {
        return appConfigInfo;
    }
}
