/*
 * Reports the init request's outcome: a parsed InitResult, or an error code with a message.
 */
package com.zenvovel.asdk.core.net.init;

/**
 * desc 初始化回调
 */
public interface InitCallback {
    void onSuccess(InitResult initResult);

    void onFail(int code, String msg);
}
