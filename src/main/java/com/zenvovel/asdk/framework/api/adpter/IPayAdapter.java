/*
 * Channel payment hook. pay receives the game order, the role and the server's pre-order result
 * together; getPayParams returns the channel's payment parameters as one String.
 */
package com.zenvovel.asdk.framework.api.adpter;

import android.app.Activity;

import com.zenvovel.asdk.framework.entity.OrderInfo;
import com.zenvovel.asdk.framework.net.entity.PreOrderResult;
import com.zenvovel.asdk.trackersdk.framework.entity.RoleInfo;

/**
 * desc 渠道支付适配，预下单成功后调用
 */
public interface IPayAdapter {
    void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo, PreOrderResult preOrderResult);

    String getPayParams();
}
