package com.zenvovel.asdk.framework.notifier;

/**
 * desc 切换账号回调，结果与登录相同（LoginHelper 当作 LoginNotifier 使用）
 */
public interface SwitchAccountNotifier extends LoginNotifier {
}
