package com.brilebex.sdk;

import android.app.Activity;

/**
 * Stand-in for the 支付宝App支付 component (billing service, not rebuilt): it opens the payment app or
 * page and takes no money, so the order stays unpaid unless a test's own call marks it paid on the
 * server stand-in. 支付宝App带结果返回: onActivityResult.
 */
class PaymentAlipay extends PaymentBase {
    @Override
    String getComponentName() {
        return "alipay";
    }

    @Override
    void pay(Activity activity, long orderID, String payParams, float amount, String productID, String productName) {
        launch(activity, "alipays://platformapi/startapp?" + payParams, true);
    }
}
