package com.brilebex.sdk;

import android.app.Activity;

/**
 * Stand-in for the 微信H5支付 component (billing service, not rebuilt): it opens the payment app or
 * page and takes no money, so the order stays unpaid unless a test's own call marks it paid on the
 * server stand-in. payParams为服务器的H5支付页, 页面的返回链接以 brilebex-appID-channelID 协议回到应用: onNewIntent.
 */
class PaymentWeipayH5 extends PaymentBase {
    @Override
    String getComponentName() {
        return "weipay_h5";
    }

    @Override
    void pay(Activity activity, long orderID, String payParams, float amount, String productID, String productName) {
        launch(activity, payParams, false);
    }
}
