package com.zenvovel.asdk.framework;

/**
 * desc 基础回调接口
 */
public interface BaseCallBack {
    /**
     * 成功回调
     */
    void onSuccess();

    /**
     * 失败回调
     *
     * @param code   错误码
     * @param result 失败原因
     */
    void onFailed(int code, String result);
}
