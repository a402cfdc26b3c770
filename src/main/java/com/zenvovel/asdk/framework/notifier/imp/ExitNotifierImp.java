/*
 * Logs each exit result and passes it to the wrapped ExitNotifier when one was given; with a null
 * notifier both callbacks only log.
 */
package com.zenvovel.asdk.framework.notifier.imp;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.notifier.ExitNotifier;

/**
 * desc 包装游戏的退出回调，未设置时只打日志
 */
public class ExitNotifierImp implements ExitNotifier {
    /**
     * May be null; each callback checks it before forwarding.
     */
    private final ExitNotifier notifier;

    public ExitNotifierImp(ExitNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onSuccess() {
        LogUtils.d("exit onSuccess");
        if (notifier != null) {
            notifier.onSuccess();
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.d("exit onFailed,code=" + code + ",msg=" + msg);
        if (notifier != null) {
            notifier.onFailed(code, msg);
        }
    }
}
