/*
 * Receives the queried orders as a list of OrderQueryResult; there is no failure method.
 */
package com.zenvovel.asdk.framework.net.callback;

import com.zenvovel.asdk.framework.net.entity.OrderQueryResult;

import java.util.List;

/**
 * desc 订单查询回调，失败只记日志（见 NetControl.orderQuery）
 */
public interface OrderQueryCallback {
    void onSuccess(List<OrderQueryResult> orderQueryResult);
}
