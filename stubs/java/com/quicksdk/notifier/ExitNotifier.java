// Stand-in for QuickSDK's ExitNotifier (com.quicksdk.notifier): the callback the channel SDK answers through.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
