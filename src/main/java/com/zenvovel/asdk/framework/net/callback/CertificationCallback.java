/*
 * Result of the real-name submission; CertificationDialog treats a null Health as plain success.
 */
package com.zenvovel.asdk.framework.net.callback;

import com.zenvovel.asdk.framework.net.entity.Health;

public interface CertificationCallback {
    void onSuccess(Health health);

    void onFail(int code, String msg);
}
