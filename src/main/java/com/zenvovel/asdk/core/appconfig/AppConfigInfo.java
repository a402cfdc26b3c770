/*
 * Holds the parsed config that AppConfigUtils builds: appInfo is bound to a typed class by Gson,
 * while net, channelParams and the three plugin arrays stay as raw org.json objects for their
 * readers to query by key. Each part is null when the config file lacks it, and ZenvovelJniUtil
 * reads server addresses and keys from net.
 */
package com.zenvovel.asdk.core.appconfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * desc 应用配置（assets/zenvovel_config.json）：appInfo、服务器地址与密钥(net)、渠道参数、插件列表
 */
public class AppConfigInfo {
    private AppInfo appInfo;
    /**
     * Read key by key through optString in ZenvovelJniUtil; a null net makes every such lookup
     * return an empty string.
     */
    private JSONObject net;
    private JSONObject channelParams;
    private JSONArray trackerParams;
    private JSONArray adParams;
    private JSONArray functionParams;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public JSONObject getNet() {
        return net;
    }

    public void setNet(JSONObject net) {
        this.net = net;
    }

    public JSONObject getChannelParams() {
        return channelParams;
    }

    public void setChannelParams(JSONObject channelParams) {
        this.channelParams = channelParams;
    }

    public JSONArray getTrackerParams() {
        return trackerParams;
    }

    public void setTrackerParams(JSONArray trackerParams) {
        this.trackerParams = trackerParams;
    }

    public JSONArray getAdParams() {
        return adParams;
    }

    public void setAdParams(JSONArray adParams) {
        this.adParams = adParams;
    }

    public JSONArray getFunctionParams() {
        return functionParams;
    }

    public void setFunctionParams(JSONArray functionParams) {
        this.functionParams = functionParams;
    }

    /**
     * 应用信息，字段名与配置文件 appInfo 中的键相同
     */
    public static class AppInfo {
        private int appId;
        private String appKey;
        private int subAppId;
        private int channel;
        /**
         * Starts at -1 and keeps it when appInfo has no analyticChannel key, since Gson builds
         * AppInfo through its no-argument constructor, which runs these initializers.
         */
        private int analyticChannel = -1;
        /**
         * Likewise stays an empty string, not null, when the key is absent.
         */
        private String subPackId = "";
        private boolean debug;
        private boolean logDebug;

        public int getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public int getSubAppId() {
            return subAppId;
        }

        public int getChannel() {
            return channel;
        }

        public int getAnalyticChannel() {
            return analyticChannel;
        }

        public String getSubPackId() {
            return subPackId;
        }

        public boolean isDebug() {
            return debug;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public boolean isLogDebug() {
            return logDebug;
        }
    }
}
