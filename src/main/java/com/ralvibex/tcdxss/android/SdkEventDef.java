/*
 * Holds the string names of four game events, such as entering the game or a successful payment,
 * as shared constants.
 */
package com.ralvibex.tcdxss.android;

public class SdkEventDef {
    /** 进入游戏（角色登录） */
    public static final String ENTER_GAME = "EnterGame";
    /** 创建角色 */
    public static final String CREATE_ROLE = "CreateRole";
    /** 玩家升级 */
    public static final String PLAYER_LEVEL_UP = "PlayerLevelUp";
    /** 支付成功 */
    public static final String PAY_SUCCESS = "PaySuccess";
}
