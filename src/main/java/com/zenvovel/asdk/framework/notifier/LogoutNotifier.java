/*
 * Tells the game whether logout succeeded or why it failed.
 */
package com.zenvovel.asdk.framework.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(int code, String msg);
}
