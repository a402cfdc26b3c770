/*
 * Carries one paid order as a mutable bean. Three separate order identifiers sit side by side, and
 * unit price, quantity and total amount are kept as independent numbers.
 */
package com.zenvovel.asdk.trackersdk.framework.entity;

/**
 * SDK订单支付成功信息（订单查询得到）
 */
public class SdkPaySuccess {
    private String order_sn;
    private String cp_order_id;
    private String outer_order_id;
    private String product_id;
    private String product_name;
    /**
     * Nothing here ties amount to price times number: setting price 6.0 and number 2 leaves amount
     * at 0.0 until the filler sets 12.0 itself. Both money fields are doubles, so fractional
     * prices keep binary rounding.
     */
    private double product_price;
    private int number;
    private double amount;
    /**
     * Free text, with no check against any list of currency codes.
     */
    private String currency_code;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public String getOuter_order_id() {
        return outer_order_id;
    }

    public void setOuter_order_id(String outer_order_id) {
        this.outer_order_id = outer_order_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public double getProduct_price() {
        return product_price;
    }

    public void setProduct_price(double product_price) {
        this.product_price = product_price;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }
}
