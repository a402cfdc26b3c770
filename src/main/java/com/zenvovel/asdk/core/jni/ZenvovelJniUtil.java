/*
 * Exposes single string entries of the config's net section, each getter naming one key and going
 * through get.
 */
package com.zenvovel.asdk.core.jni;

import com.zenvovel.asdk.core.appconfig.AppConfigInfo;
import com.zenvovel.asdk.core.appconfig.AppConfigUtils;

/**
 * desc 服务器地址与密钥，取自应用配置 zenvovel_config.json 的 net 部分
 * （须先由 AppConfigUtils.getAppConfig(Context) 读入配置，否则为空字符串）
 */
public class ZenvovelJniUtil {

    /**
     * Returns an empty string, not null, when no config is cached, the net section is missing or
     * the key is absent, because optString defaults to an empty string; a non-string value comes
     * back as its text form.
     */
    private static String get(String key) {
        AppConfigInfo info = AppConfigUtils.getAppConfig();
        return info == null || info.getNet() == null ? "" : info.getNet().optString(key);
    }

    public static String getFrameworkBaseUrl() {
        return get("frameworkBaseUrl");
    }

    public static String getFrameworkDebugBaseUrl() {
        return get("frameworkDebugBaseUrl");
    }

    public static String getOverseaFrameworkBaseUrl() {
        return get("overseaFrameworkBaseUrl");
    }

    public static String getTrackerBaseUrl() {
        return get("trackerBaseUrl");
    }

    public static String getTrackerDebugBaseUrl() {
        return get("trackerDebugBaseUrl");
    }

    public static String getOverseaTrackerBaseUrl() {
        return get("overseaTrackerBaseUrl");
    }

    public static String getRsaPublicKey() {
        return get("rsaPublicKey");
    }

    public static String getAesKey() {
        return get("aesKey");
    }
}
