// Stand-in for QuickSDK's LoginNotifier (com.quicksdk.notifier): the callback the channel SDK answers through.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String trace);

    void onCancel();
}
