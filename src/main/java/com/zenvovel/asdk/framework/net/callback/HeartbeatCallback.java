/*
 * Delivers the heartbeat reply, carrying the next interval and any Health, or an error.
 */
package com.zenvovel.asdk.framework.net.callback;

import com.zenvovel.asdk.framework.net.entity.HeartbeatResult;

public interface HeartbeatCallback {
    void onSuccess(HeartbeatResult heartbeatResult);

    void onFail(int code, String msg);
}
