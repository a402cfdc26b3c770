package com.ralvibex.tcdxss.android;

/**
 * Sdk消息定义
 */

public class SdkMsgDef {
    /***
     * 正常登陆
     */
    public static final String ACCOUNT_LOGIN      = "loginSuccess";
    /**
     * 退出登陆
     */
    public static final String ACCOUNT_LOGOUT = "doLogout";
    /**
     * 游戏退出
     */
    public static final String EXIT = "ConfirmQuit";
    /**
     * 切换账号
     */
    public static final String ACCOUNT_SWITCH = "doLogout";
    /**
     * 支付成功
     */
    public static final String PAY_SUCCESS = "paySuccess";
    /**
     * 支付失败
     */
    public static final String PAY_FAIL = "payFail";
}
