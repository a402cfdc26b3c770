/*
 * Read-only pre-order reply passed to IPayAdapter.pay. amount and product_price are Strings here,
 * so any arithmetic needs parsing first.
 */
package com.zenvovel.asdk.framework.net.entity;

/**
 * desc api/preOrder 返回：SDK 订单号与金额
 */
public class PreOrderResult {
    private String order_sn;
    private String amount;
    private String product_price;
    private String callback_info;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAmount() {
        return amount;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getCallback_info() {
        return callback_info;
    }
}
