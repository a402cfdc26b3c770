/*
 * Builds each framework endpoint URL by appending a fixed "api/..." path to the framework base URL
 * from NetHelper. The base URL is read again on every call, so a changed base URL takes effect for
 * the next request. The paths are joined with no separator, so the base URL has to end with a
 * slash.
 */
package com.zenvovel.asdk.framework.net;

import com.zenvovel.asdk.core.net.NetHelper;

public class UrlHelper {

    public static String login() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/login";
    }

    public static String register() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/register";
    }

    public static String logout() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/logout";
    }

    public static String preOrder() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/preOrder";
    }

    public static String pay() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/pay";
    }

    /**
     * Order checks go to the "queryOrders" path.
     */
    public static String checkOrder() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/queryOrders";
    }

    public static String init() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/init";
    }

    /**
     * Certification requests go to the "realNameAuth" path.
     */
    public static String certification() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/realNameAuth";
    }

    public static String heartbeat() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/heartbeat";
    }

}
