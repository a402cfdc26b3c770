/*
 * Write-only holder for the app id, sub-app id and app key; any int left unset stays 0 and the key
 * stays null.
 */
package com.zenvovel.asdk.track.entity.inner;

/**
 * 上报初始化请求参数
 */
public class ReportInit {
    private int app_id;
    private int sub_app_id;
    private String app_key;

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public void setSub_app_id(int sub_app_id) {
        this.sub_app_id = sub_app_id;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }
}
