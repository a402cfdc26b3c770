/*
 * Mutable order description the game fills in before paying. PreOrder copies every field into the
 * api/preOrder request, so a field added here reaches the server only if PreOrder copies it too.
 */
package com.zenvovel.asdk.framework.entity;

/**
 * desc 游戏下单信息
 */
public class OrderInfo {
    private String cpOrderId;      // 游戏订单号
    private String productId;      // 商品ID
    private String productName;    // 商品名称
    private String productDesc;    // 商品描述
    /**
     * Integer count and price default to 0 when unset; PreOrder copies them unchanged, with no
     * check for zero or negative values.
     */
    private int productCount;      // 商品数量
    private int productPrice;      // 商品单价
    /**
     * Defaults to 0.0 when never set and is passed to exchange_rate with no rounding.
     */
    private double exchangeRate;   // 兑换比例
    private String currency;       // 币种
    private String notifyUrl;      // 游戏服务器回调地址
    /**
     * Free text copied into PreOrder.attach without change; null when not set.
     */
    private String attach;         // 透传参数

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
}
