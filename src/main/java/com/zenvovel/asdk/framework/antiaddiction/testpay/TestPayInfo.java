/*
 * Write-only request body for a test payment. The caller sets the session token, the SDK order
 * number and the amount, which is a String passed through exactly as given.
 */
package com.zenvovel.asdk.framework.antiaddiction.testpay;

/**
 * desc 测试账号支付（api/pay）请求
 */
public class TestPayInfo {
    private String st_token;
    private String order_sn;
    private String amount;

    public void setSt_token(String st_token) {
        this.st_token = st_token;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
