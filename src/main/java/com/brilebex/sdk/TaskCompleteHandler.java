/*
 * Callback shape shared by the SDK's asynchronous tasks and page actions.
 */
package com.brilebex.sdk;

/**
 * 异步任务完成回调. rc为0表示成功, data为任务的结果数据.
 */
interface TaskCompleteHandler {
    void onComplete(int rc, String message, Object data);
}
