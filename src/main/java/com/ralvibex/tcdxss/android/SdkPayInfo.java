/*
 * Builds a payment record from a string array and exposes its fields through getters and setters.
 * Create reads fixed array positions, parses the price as an integer, fixes the count at one and
 * sets a placeholder party name. Extra parameters are set only by a separate setter call.
 */
package com.ralvibex.tcdxss.android;

import android.text.TextUtils;

/**
 * 充值(支付)信息
 */

public class SdkPayInfo {
    private String goodsId;     // 商品ID
    private String goodsName;   // 商品名称
    private int    count;       // 商品数量，一般为1
    private int    price;       // 金额
    private String goodsDesp;   // 商品描述
    private String currency;       // 币种，如 CNY EUR 等国际上标准的货币类型
    private String partyName;
    private String cpOrderId;   //商家订单号

    /**
     * Expects at least eight elements, and indexes 0 and 1 are not read. A shorter array throws
     * ArrayIndexOutOfBoundsException, and a non-integer payInfo[4] such as "6.00" throws
     * NumberFormatException.
     */
    public static SdkPayInfo Create(String[] payInfo) {
        SdkPayInfo sdkPayInfo = new SdkPayInfo();
        sdkPayInfo.setGoodsId(payInfo[2]);
        sdkPayInfo.setGoodsName(payInfo[6]);
        sdkPayInfo.setGoodsDesp(payInfo[7]);//产品描述
        sdkPayInfo.setCpOrderId(payInfo[3]);
        sdkPayInfo.setCount(1);
        sdkPayInfo.setPrice(Integer.parseInt(payInfo[4]));
        sdkPayInfo.setCurrency(payInfo[5]);
        // Without this call partyName stays null, because this is the only place in the class that
        // sets it.
        sdkPayInfo.setPartyName();
        return sdkPayInfo;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String name) {
        this.goodsName = name;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Create does not set this, so it stays null unless setExtraParams is called.
     */
    private String extraParams;    // 额外信息

    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getGoodsDesp() {
        return goodsDesp;
    }

    public void setGoodsDesp(String goodsDesp) {
        // A null or empty description is replaced by "1", so after this setter runs getGoodsDesp
        // returns a non-empty value.
        if(TextUtils.isEmpty(goodsDesp)){
            this.goodsDesp = "1";
        }else{
            this.goodsDesp = goodsDesp;
        }
    }

    public void setPartyName(){
        //帮会名称
        this.partyName = "1";
    }

    public String getPartyName(){return partyName;}
}
