/*
 * Wraps the game's LogoutNotifier. A failure is only logged and forwarded. A success first informs
 * the server through NetControl.logout, then stops the heartbeat and clears UserCacheHelper, all
 * before the game is told.
 */
package com.zenvovel.asdk.framework.notifier.imp;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.antiaddiction.limit.HeartBeatManager;
import com.zenvovel.asdk.framework.net.NetControl;
import com.zenvovel.asdk.framework.notifier.LogoutNotifier;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;

/**
 * desc 包装游戏的登出回调；登出成功后通知服务器、停止心跳并清除用户缓存
 */
public class LogoutNotifierImp implements LogoutNotifier {
    private final LogoutNotifier notifier;

    public LogoutNotifierImp(LogoutNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onSuccess() {
        LogUtils.d("logout onSuccess");
        // 先带着当前 st_token 通知服务器，再清缓存
        NetControl.logout();
        HeartBeatManager.getInstance().stop();
        UserCacheHelper.getInstance().clear();
        // The game's callback runs last, so any cache read inside it finds the cache already
        // cleared.
        if (notifier != null) {
            notifier.onSuccess();
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.d("logout onFailed,code=" + code + ",msg=" + msg);
        if (notifier != null) {
            notifier.onFailed(code, msg);
        }
    }
}
