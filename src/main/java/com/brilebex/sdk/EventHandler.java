package com.brilebex.sdk;

/**
 * SDK事件回调, 由接入方实现并通过 SDK.setEventHandler 设置.
 */
interface EventHandler {
    /** 初始化成功 (强制升级时不会触发) */
    void onInitSuccess();

    /** 登录或注册成功 */
    void onUserLoginSuccess(UserInfo user);

    /** 用户关闭了登录窗口 */
    void onUserLoginCancel();

    /** 登出成功 */
    void onUserLogout();

    /** 订单创建成功 */
    void onOrderCreateSuccess(long orderID);

    /** 用户取消支付 */
    void onOrderCancel();

    /** 订单支付成功 (客户端校验通过) */
    void onOrderPaySuccess(long orderID);

    /** 订单支付失败 */
    void onOrderPayFail(long orderID, int rc, String message);

    /** 错误通知, rc为错误码 */
    void onError(int rc, String message);
}
