/*
 * Reuses LoginNotifierImp unchanged, so a switched-in account gets the same logging, heartbeat
 * start and forwarding as a fresh login.
 */
package com.zenvovel.asdk.framework.notifier.imp;

import com.zenvovel.asdk.framework.notifier.SwitchAccountNotifier;

/**
 * desc 包装游戏的切换账号回调；切换即新账号登录，处理与登录相同
 */
public class SwitchAccountNotifierImp extends LoginNotifierImp implements SwitchAccountNotifier {

    public SwitchAccountNotifierImp(SwitchAccountNotifier notifier) {
        super(notifier);
    }
}
