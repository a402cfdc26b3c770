// Stand-in for QuickSDK's PayNotifier (com.quicksdk.notifier): the callback the channel SDK answers through.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onFailed(String cpOrderID, String message, String trace);

    void onCancel(String cpOrderID);
}
