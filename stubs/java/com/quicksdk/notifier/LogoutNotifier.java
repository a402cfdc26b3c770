// Stand-in for QuickSDK's LogoutNotifier (com.quicksdk.notifier): the callback the channel SDK answers through.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
