/*
 * Game-facing login result: a UserInfo on success, a cancel, or a failure code.
 */
package com.zenvovel.asdk.framework.notifier;

import com.zenvovel.asdk.framework.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(int code, String msg);
}
