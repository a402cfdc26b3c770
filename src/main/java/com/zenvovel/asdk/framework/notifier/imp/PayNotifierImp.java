/*
 * Logs each payment result together with the game's order id, and passes it to the wrapped
 * PayNotifier when one is set; a null notifier turns all three callbacks into logging only.
 */
package com.zenvovel.asdk.framework.notifier.imp;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.notifier.PayNotifier;

/**
 * desc 包装游戏的支付回调，未设置时只打日志
 */
public class PayNotifierImp implements PayNotifier {
    private final PayNotifier notifier;

    public PayNotifierImp(PayNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onSuccess(String cpOrderId, String sdkOrderId, String extra) {
        // extra is forwarded but left out of the log line, which records only the two order ids.
        LogUtils.d("pay onSuccess,cpOrderId=" + cpOrderId + ",sdkOrderId=" + sdkOrderId);
        if (notifier != null) {
            notifier.onSuccess(cpOrderId, sdkOrderId, extra);
        }
    }

    @Override
    public void onCancel(String cpOrderId) {
        LogUtils.d("pay onCancel,cpOrderId=" + cpOrderId);
        if (notifier != null) {
            notifier.onCancel(cpOrderId);
        }
    }

    @Override
    public void onFailed(String cpOrderId, int code, String msg) {
        LogUtils.d("pay onFailed,cpOrderId=" + cpOrderId + ",code=" + code + ",msg=" + msg);
        if (notifier != null) {
            notifier.onFailed(cpOrderId, code, msg);
        }
    }
}
