// Stand-in for QuickSDK's InitNotifier (com.quicksdk.notifier): the callback the channel SDK answers through.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
