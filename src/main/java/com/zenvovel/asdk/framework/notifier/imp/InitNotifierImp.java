/*
 * Logs each init result, then passes it to the wrapped InitNotifier if one was given; a null
 * notifier makes both onSuccess and onFailed log-only.
 */
package com.zenvovel.asdk.framework.notifier.imp;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.notifier.InitNotifier;

/**
 * desc 包装游戏的初始化回调，未设置时只打日志
 */
public class InitNotifierImp implements InitNotifier {
    /**
     * Null is allowed and is checked before every forward.
     */
    private final InitNotifier notifier;

    public InitNotifierImp(InitNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onSuccess() {
        LogUtils.d("init onSuccess");
        if (notifier != null) {
            notifier.onSuccess();
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.d("init onFailed,code=" + code + ",msg=" + msg);
        if (notifier != null) {
            notifier.onFailed(code, msg);
        }
    }
}
