package com.brilebex.sdk;

import android.app.Activity;

/**
 * Stand-in for the 微信App支付 component (billing service, not rebuilt): it opens the payment app or
 * page and takes no money, so the order stays unpaid unless a test's own call marks it paid on the
 * server stand-in. 微信经宿主的 wxapi.WXPayEntryActivity 以 brilebex-appID-channelID 协议回到应用: onNewIntent.
 */
class PaymentWeipay extends PaymentBase {
    @Override
    String getComponentName() {
        return "weipay";
    }

    @Override
    void pay(Activity activity, long orderID, String payParams, float amount, String productID, String productName) {
        launch(activity, "weixin://app/pay?" + payParams, false);
    }
}
