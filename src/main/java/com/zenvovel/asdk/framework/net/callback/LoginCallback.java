/*
 * Delivers the parsed login reply, or a failure code with a message.
 */
package com.zenvovel.asdk.framework.net.callback;

import com.zenvovel.asdk.framework.net.entity.LoginResult;

public interface LoginCallback {
    void onSuccess(LoginResult loginResult);

    void onFail(int code, String msg);
}
