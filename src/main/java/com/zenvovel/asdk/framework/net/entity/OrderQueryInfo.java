/*
 * Query body naming the orders to look up. The caller sets the token and the id list, and the list
 * is stored by reference, not copied.
 */
package com.zenvovel.asdk.framework.net.entity;

import java.util.List;

/**
 * desc api/queryOrders 请求
 */
public class OrderQueryInfo {
    private String st_token;
    private List<String> order_ids;

    public void setSt_token(String st_token) {
        this.st_token = st_token;
    }

    public List<String> getOrder_ids() {
        return order_ids;
    }

    public void setOrder_ids(List<String> order_ids) {
        this.order_ids = order_ids;
    }
}
