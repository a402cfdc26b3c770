/*
 * Heartbeat request body; the caller sets the session token and the device id before sending.
 */
package com.zenvovel.asdk.framework.net.entity;

/**
 * desc api/heartbeat 请求
 */
public class Heartbeat {
    private String st_token;
    private String device_id;

    public void setSt_token(String st_token) {
        this.st_token = st_token;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
