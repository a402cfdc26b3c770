/*
 * Asks the server to confirm an order after payment, sending the current user's uid and token with
 * the order ID; the handler gets only rc and message, never result data.
 */
package com.brilebex.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付后的客户端订单校验: rc为0表示服务器已确认支付
 */
class TaskCheckOrder extends TaskPost {
    private final long orderID;
    private final TaskCompleteHandler handler;

    TaskCheckOrder(long orderID, TaskCompleteHandler handler) {
        super("/order/check");
        this.orderID = orderID;
        this.handler = handler;
    }

    @Override
    void fillRequest(JSONObject json, String... params) throws JSONException {
        fillUser(json);
        json.put("orderID", orderID);
    }

    @Override
    void onResult(int rc, String message, JSONObject result) {
        handler.onComplete(rc, message, null);
    }
}
