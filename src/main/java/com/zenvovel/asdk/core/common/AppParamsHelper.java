/*
 * Keeps the app's identity and channel settings for the rest of the SDK, such as the fields of
 * CrashHandler's reports. Callers fill an AppParamsCreator through its chained setters, then hand
 * it to initAppParams, which also switches LogUtils debug output. Until then a blank creator
 * answers, so getters give 0 or null instead of failing.
 */
package com.zenvovel.asdk.core.common;

import com.zenvovel.asdk.core.log.LogUtils;

/**
 * desc 应用参数（appId、appKey、渠道等），由 AppParamsCreator 一次设入
 */
public class AppParamsHelper {
    private AppParamsCreator params = new AppParamsCreator();

    private AppParamsHelper() {
    }

    private static class AppParamsHelperHolder {
        private static final AppParamsHelper instance = new AppParamsHelper();
    }

    public static AppParamsHelper getInstance() {
        return AppParamsHelperHolder.instance;
    }

    public void initAppParams(AppParamsCreator creator) {
        // A null creator is ignored: the earlier parameters and the LogUtils setting stay
        // unchanged.
        if (creator == null) {
            LogUtils.e("initAppParams,creator is null,return");
            return;
        }
        // The creator object itself is kept, not a copy, so setters called on it later change what
        // the getters return.
        this.params = creator;
        LogUtils.setDebug(creator.logDebug);
    }

    public int getAppId() {
        return params.appId;
    }

    public String getAppKey() {
        return params.appKey;
    }

    public int getSubAppId() {
        return params.subAppId;
    }

    public int getChannel() {
        return params.channel;
    }

    /**
     * Each setter returns the same instance for chaining; unset ints stay 0 and strings null.
     */
    public static class AppParamsCreator {
        private int appId;
        private String appKey;
        private int subAppId;
        private int channel;
        private int analyticChannel;
        private String subPackId;
        private boolean debug;
        private boolean logDebug;

        public AppParamsCreator appId(int appId) {
            this.appId = appId;
            return this;
        }

        public AppParamsCreator appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public AppParamsCreator subAppId(int subAppId) {
            this.subAppId = subAppId;
            return this;
        }

        public AppParamsCreator channel(int channel) {
            this.channel = channel;
            return this;
        }

        public AppParamsCreator analyticChannel(int analyticChannel) {
            this.analyticChannel = analyticChannel;
            return this;
        }

        public AppParamsCreator subPackId(String subPackId) {
            this.subPackId = subPackId;
            return this;
        }

        public AppParamsCreator debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AppParamsCreator logDebug(boolean logDebug) {
            this.logDebug = logDebug;
            return this;
        }

        /**
         * Returns this instance rather than a new object, so it only ends the chain.
         */
        public AppParamsCreator create() {
            return this;
        }
    }
}
