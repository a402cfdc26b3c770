/*
 * Game-facing payment result; every callback carries the game's order id so results can be
 * matched.
 */
package com.zenvovel.asdk.framework.notifier;

public interface PayNotifier {
    void onSuccess(String cpOrderId, String sdkOrderId, String extra);

    void onCancel(String cpOrderId);

    void onFailed(String cpOrderId, int code, String msg);
}
