/*
 * Appends a fixed path to NetHelper's tracker base URL, which is read again on every call; no
 * separator is added, so the base URL needs its own trailing slash.
 */
package com.zenvovel.asdk.track.common;

import com.zenvovel.asdk.core.net.NetHelper;

/**
 * 数据上报地址，基于NetHelper的上报基础url
 */
public class UrlHelper {
    /**
     * 上报初始化，返回上报token
     */
    public static String reportInit() {
        return NetHelper.getInstance().getTrackerBaseUrl() + "api/reportInit";
    }

    /**
     * 事件上报，需带上报token请求头
     */
    public static String reportEvent() {
        return NetHelper.getInstance().getTrackerBaseUrl() + "api/reportEvent";
    }
}
