/*
 * Holds the values passed to the SDK at start-up: fixed app, key and channel identifiers, a debug
 * flag that can change after construction, and the payment components the SDK picks from by name.
 */
package com.brilebex.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化参数
 */
class AppParams {
    private final int appID; // 应用ID
    private final String appKey; // 应用key
    private final int channelID; // 渠道ID
    private boolean debugMode = false; // 是否调试模式
    private final List<PaymentBase> paymentComponents = new ArrayList<>(); // 支付组件

    AppParams(int appID, String appKey, int channelID) {
        this.appID = appID;
        this.appKey = appKey;
        this.channelID = channelID;
    }

    int getAppID() { return appID; }
    String getAppKey() { return appKey; }
    int getChannelID() { return channelID; }
    boolean isDebugMode() { return debugMode; }
    void setDebugMode(boolean debugMode) { this.debugMode = debugMode; }
    /**
     * Returns the live list, not a copy, so callers see and can change later additions.
     */
    List<PaymentBase> getPaymentComponents() { return paymentComponents; }

    /** 添加支付组件, 同名组件以后添加的为准 */
    void addPaymentComponent(PaymentBase payment) {
        // Appends in call order; no lookup or replacement by name happens here.
        paymentComponents.add(payment);
    }
}
