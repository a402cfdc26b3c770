/*
 * Has a getter only, so token stays null until the field is assigned externally.
 */
package com.zenvovel.asdk.track.entity.inner;

/**
 * 上报初始化结果，token用于之后的上报请求头
 */
public class ReportInitResult {
    private String token;

    public String getToken() {
        return token;
    }
}
