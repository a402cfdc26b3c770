/*
 * Gives the base application the app ID and key read from the packaged app configuration, in a
 * fresh map on each call keyed by the framework's AppParamKey constants.
 */
package com.ralvibex.tcdxss.android;

import com.zenvovel.asdk.core.appconfig.AppConfigInfo;
import com.zenvovel.asdk.core.appconfig.AppConfigUtils;
import com.zenvovel.asdk.framework.common.AppParamKey;
import com.zenvovel.asdk.sdk.ZenvovelSdkApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏的 Application：app_id、app_key 取自应用配置
 */
public class GameApplication extends ZenvovelSdkApplication {
    @Override
    public Map<String, Object> getAppParam() {
        AppConfigInfo.AppInfo appInfo = AppConfigUtils.getAppConfig(this).getAppInfo();
        Map<String, Object> params = new HashMap<>();
        params.put(AppParamKey.APP_ID, appInfo.getAppId());
        params.put(AppParamKey.APP_KEY, appInfo.getAppKey());
        return params;
    }
}
