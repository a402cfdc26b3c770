/*
 * Tells the game whether SDK init succeeded or why it failed.
 */
package com.zenvovel.asdk.framework.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(int code, String msg);
}
