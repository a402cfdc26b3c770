/*
 * A single read-only facade that exposes app configuration from AppConfig and device identifiers
 * from AppMsgHelper through one instance. Each getter delegates on every call, with no caching or
 * checks of its own, so results reflect what those helpers hold at that moment.
 */
package com.zenvovel.asdk.framework;

import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.framework.utility.AppConfig;

/**
 * desc 扩展信息获取
 */
public class Extend {
    private Extend() {
    }

    /**
     * Holder idiom: the JVM creates the instance lazily on first access, and class initialisation
     * makes that thread-safe.
     */
    private static class ExtendHolder {
        private static final Extend instance = new Extend();
    }

    public static Extend getInstance() {
        return Extend.ExtendHolder.instance;
    }

    /**
     * 获取AppId
     *
     * @return
     */
    public int getAppId() {
        return AppConfig.getInstance().getAppId();
    }

    /**
     * 获取子AppId
     *
     * @return
     */
    public int getSubAppId() {
        return AppConfig.getInstance().getSubAppId();
    }

    /**
     * 获取渠道ID
     *
     * @return
     */
    public int getChannelId() {
        return AppConfig.getInstance().getChannel();
    }

    /**
     * 分析渠道ID
     *
     * @return
     */
    public int getAnalyticChannel() {
        return AppConfig.getInstance().getAnalyticChannel();
    }

    public String getDeviceId() {
        return AppMsgHelper.getInstance().getDeviceId();
    }

    public String getImei1() {
        return AppMsgHelper.getInstance().getImei1();
    }

    public String getImei2() {
        return AppMsgHelper.getInstance().getImei2();
    }

    /**
     * Comes from AppMsgHelper, not MiitHelper.
     */
    public String getOaid() {
        return AppMsgHelper.getInstance().getOaid();
    }

    public String getInstallId() {
        return AppMsgHelper.getInstance().getInstallId();
    }

    public String getMac() {
        return AppMsgHelper.getInstance().getMac();
    }

    public String getAndroidId() {
        return AppMsgHelper.getInstance().getAndroidId();
    }

}
