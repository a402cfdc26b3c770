/*
 * Each opener builds a WebDialog on a service page URL that carries app, channel and page version,
 * adds page-specific query parameters, and shows the dialog before returning it. Only the login
 * dialog gets a cancel listener, and only the pay dialog gets the product fields the bridge later
 * needs.
 */
package com.brilebex.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 创建并显示SDK的网页容器
 */
class WebDialogFactory {
    /** 登录/注册页面, 可取消时关闭页面触发 onUserLoginCancel */
    static WebDialog openLoginDialog(Activity activity, boolean cancelable) {
        WebDialog dialog = new WebDialog(activity, pageUrl("/page/login").appendQueryParameter("cancelable", String.valueOf(cancelable)).toString());
        // Affects only back-key and outside-touch cancelling; the page's close button still calls
        // cancel, which fires the listener below.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                SDK.getInstance().getEventHandler().onUserLoginCancel();
            }
        });
        dialog.show();
        return dialog;
    }

    /** 个人中心页面 */
    static WebDialog openUserCenter(Activity activity) {
        UserInfo user = SDK.getInstance().getCurrentUser();
        // Needs a logged-in user; a null current user throws here. The uid and token are handed to
        // the page in the URL.
        WebDialog dialog = new WebDialog(activity, pageUrl("/page/user")
                .appendQueryParameter("uid", user.getUID())
                .appendQueryParameter("token", user.getToken()).toString());
        dialog.show();
        return dialog;
    }

    /** 支付页面: 列出已注册的支付方式, 选中后创建订单 */
    static WebDialog openPayDialog(Activity activity, float amount, String productID, String productName, String userdata) {
        WebDialog dialog = new WebDialog(activity, pageUrl("/page/pay")
                .appendQueryParameter("amount", String.valueOf(amount))
                .appendQueryParameter("productName", productName)
                .appendQueryParameter("payTypes", TextUtils.join(",", SDK.getInstance().getSupportedPayments())).toString());
        dialog.amount = amount;
        dialog.productID = productID;
        dialog.productName = productName;
        dialog.userdata = userdata;
        dialog.show();
        return dialog;
    }

    /** 页面地址, 带应用、渠道和页面版本 (htmlVersion) */
    private static Uri.Builder pageUrl(String page) {
        SDK sdk = SDK.getInstance();
        // e.g. "/page/login" becomes the service path plus ?appID=1001&channelID=1&v=..., with the
        // page's own parameters appended after these.
        return Uri.parse(SDK.getServicePath(page)).buildUpon()
                .appendQueryParameter("appID", String.valueOf(sdk.getAppID()))
                .appendQueryParameter("channelID", String.valueOf(sdk.getChannelID()))
                .appendQueryParameter("v", String.valueOf(sdk.getAppInfo().htmlVersion));
    }
}
