/*
 * Builds the pre-order request by copying the game's OrderInfo field by field, adding the
 * logged-in st_token and, when given, the role data. The copy is taken at construction, so edits
 * made to orderInfo afterwards are not sent.
 */
package com.zenvovel.asdk.framework.net.entity;

import com.zenvovel.asdk.framework.entity.OrderInfo;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.trackersdk.framework.entity.RoleInfo;

/**
 * desc api/preOrder 请求：当前登录的 st_token、游戏订单与角色信息
 */
public class PreOrder {
    private String st_token;
    private String cp_order_id;
    private String product_id;
    private String product_name;
    private String product_desc;
    private int product_count;
    private int product_price;
    private double exchange_rate;
    private String currency;
    private String notify_url;
    private String attach;
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    private String role_level;

    public PreOrder(OrderInfo orderInfo, RoleInfo roleInfo) {
        // Read from the cache at construction, so build this after login.
        st_token = UserCacheHelper.getInstance().getSt_token();
        // orderInfo must be non-null, because its getters are called without a check.
        cp_order_id = orderInfo.getCpOrderId();
        product_id = orderInfo.getProductId();
        product_name = orderInfo.getProductName();
        product_desc = orderInfo.getProductDesc();
        product_count = orderInfo.getProductCount();
        product_price = orderInfo.getProductPrice();
        exchange_rate = orderInfo.getExchangeRate();
        currency = orderInfo.getCurrency();
        notify_url = orderInfo.getNotifyUrl();
        attach = orderInfo.getAttach();
        // roleInfo is optional; when it is null, the five server and role fields stay null.
        if (roleInfo != null) {
            server_id = roleInfo.getServerId();
            server_name = roleInfo.getServerName();
            role_id = roleInfo.getRoleId();
            role_name = roleInfo.getRoleName();
            role_level = roleInfo.getRoleLevel();
        }
    }
}
