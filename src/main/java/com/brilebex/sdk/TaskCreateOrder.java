/*
 * Creates an order for the reported character: fillRequest adds the user, server ID, game UID and
 * product fields on the background thread, and onResult turns a successful reply into an OrderInfo
 * for the handler, or null on any error.
 */
package com.brilebex.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建订单任务. 成功时结果为OrderInfo: 订单ID, 服务器确定的支付方式和支付组件所需参数.
 */
class TaskCreateOrder extends TaskPost {
    static class OrderInfo {
        long orderID;
        String payType;
        String payParams;
    }

    private final String payType, productID, productName, userdata;
    private final float amount;
    private final TaskCompleteHandler handler;

    TaskCreateOrder(String payType, float amount, String productID, String productName, String userdata, TaskCompleteHandler handler) {
        super("/order/create");
        this.payType = payType;
        this.amount = amount;
        this.productID = productID;
        this.productName = productName;
        this.userdata = userdata;
        this.handler = handler;
    }

    @Override
    void fillRequest(JSONObject json, String... params) throws JSONException {
        fillUser(json);
        // Read when the task runs, not when it is built; a null character throws here, and
        // TaskPost turns that into rc -100.
        CharacterInfo character = SDK.getInstance().getCurrentCharacter();
        json.put("serverID", character.getServerID());
        json.put("gameUID", character.getGameUID());
        json.put("payType", payType);
        // Goes through the float's decimal string, so 6.99f is sent as 6.99 instead of the widened
        // 6.989999771118164.
        json.put("amount", Double.parseDouble(String.valueOf(amount)));
        json.put("productID", productID);
        json.put("productName", productName);
        json.put("userdata", userdata);
    }

    @Override
    void onResult(int rc, String message, JSONObject result) {
        OrderInfo orderInfo = null;
        if(rc == 0) {
            orderInfo = new OrderInfo();
            // The opt getters give 0 or "" when the server leaves a field out.
            orderInfo.orderID = result.optLong("orderID");
            orderInfo.payType = result.optString("payType");
            orderInfo.payParams = result.optString("payParams");
        }
        handler.onComplete(rc, message, orderInfo);
    }
}
