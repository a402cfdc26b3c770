/*
 * One order from a query reply, read-only. status is an int code, and amount and product_price are
 * doubles, whereas PreOrderResult holds them as Strings.
 */
package com.zenvovel.asdk.framework.net.entity;

/**
 * desc api/queryOrders 返回的单个订单，status 为 2 时已支付
 */
public class OrderQueryResult {
    private String order_sn;
    private int status;
    /**
     * A double here, while OrderInfo uses an int price and PreOrderResult a String, so comparing
     * values across them needs conversion.
     */
    private double amount;
    private String cp_order_id;
    private String currency_code;
    private String outer_order_id;
    private String product_id;
    private String product_name;
    private double product_price;
    private int product_count;

    public String getOrder_sn() {
        return order_sn;
    }

    public int getStatus() {
        return status;
    }

    public double getAmount() {
        return amount;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public String getOuter_order_id() {
        return outer_order_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public double getProduct_price() {
        return product_price;
    }

    public int getProduct_count() {
        return product_count;
    }
}
