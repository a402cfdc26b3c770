/*
 * Game-facing exit result: success, or a failure code with a message.
 */
package com.zenvovel.asdk.framework.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(int code, String msg);
}
