/*
 * Holds an SDK order id together with the System.currentTimeMillis value captured when the record
 * was constructed; both fields are final.
 */
package com.zenvovel.asdk.framework.order;

/**
 * desc 待查询的订单及其登记时间（毫秒）
 */
public class OrderRecord {
    private final String sdkOrderId;
    private final long createTimestamp = System.currentTimeMillis();

    public OrderRecord(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }
}
