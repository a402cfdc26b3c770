/*
 * Subclasses are payment methods keyed by getComponentName; pay receives the server's order ID and
 * parameters, and launch opens a URI with ACTION_VIEW either as a result-returning request or as a
 * plain start.
 */
package com.brilebex.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * 支付组件基类. 组件按名称注册 (AppParams.addPaymentComponent), 创建订单后由服务器返回的支付方式选中.
 * 支付完成后经 onActivityResult (REQUEST_CODE_PAYMENT) 或 onNewIntent (brilebex-appID-channelID 协议) 回到应用, 再做客户端校验.
 */
abstract class PaymentBase {
    /** 组件名称, 即服务器的支付方式 payType */
    abstract String getComponentName();

    /**
     * 发起支付
     * @param payParams 服务器创建订单时返回的支付参数
     */
    abstract void pay(Activity activity, long orderID, String payParams, float amount, String productID, String productName);

    /** 打开支付应用或支付页面, 无法打开时通知支付失败 */
    void launch(Activity activity, String uri, boolean forResult) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        try {
            if(forResult) {
                // REQUEST_CODE_PAYMENT lets the result come back through onActivityResult.
                activity.startActivityForResult(intent, SDK.REQUEST_CODE_PAYMENT);
            }
            else {
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // A URI that no installed app can open is reported to the SDK as client pay error -1
            // instead of crashing.
            SDK.getInstance().handleClientPayError(-1, "无法打开支付:" + getComponentName());
        }
    }
}
