/*
 * Wraps the game's LoginNotifier so that every result is logged and, when a notifier is set,
 * forwarded. A successful login also starts the anti-addiction heartbeat through HeartBeatManager.
 * The heartbeat interval is read from UserCacheHelper, so it uses whatever value that cache holds
 * at the moment onSuccess runs.
 */
package com.zenvovel.asdk.framework.notifier.imp;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.antiaddiction.limit.HeartBeatManager;
import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.framework.notifier.LoginNotifier;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;

/**
 * desc 包装游戏的登录回调；登录成功后按登录返回的间隔开启防沉迷心跳
 */
public class LoginNotifierImp implements LoginNotifier {
    private final LoginNotifier notifier;

    public LoginNotifierImp(LoginNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        LogUtils.d("login onSuccess");
        int interval = UserCacheHelper.getInstance().getHeartbeat_interval();
        // 未下发间隔时保留心跳默认间隔
        if (interval > 0) {
            HeartBeatManager.getInstance().setInterval(interval);
        }
        // The heartbeat starts before the game's callback, so it is already running even if the
        // game's onSuccess throws.
        HeartBeatManager.getInstance().start();
        if (notifier != null) {
            notifier.onSuccess(userInfo);
        }
    }

    @Override
    public void onCancel() {
        LogUtils.d("login onCancel");
        if (notifier != null) {
            notifier.onCancel();
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.d("login onFailed,code=" + code + ",msg=" + msg);
        if (notifier != null) {
            notifier.onFailed(code, msg);
        }
    }
}
