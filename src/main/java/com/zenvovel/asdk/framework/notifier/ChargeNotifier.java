/*
 * Game-facing charge result: success, a user cancel, or a failure with a code.
 */
package com.zenvovel.asdk.framework.notifier;

public interface ChargeNotifier {
    void onSuccess();

    void onCancel();

    void onFailed(int code, String msg);
}
