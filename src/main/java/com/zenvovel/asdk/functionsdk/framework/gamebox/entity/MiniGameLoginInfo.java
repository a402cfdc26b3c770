/*
 * Gathers the values for a mini-game login when it is constructed. The init token comes from
 * CoreCacheHelper, the app and sub-app ids from AppParamsHelper, and the player id from
 * FunctionCacheHelper. The device id and OAID come from AppMsgHelper. No accessors are declared,
 * so this class's methods cannot change the fields after construction.
 */
package com.zenvovel.asdk.functionsdk.framework.gamebox.entity;

import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.core.common.AppParamsHelper;
import com.zenvovel.asdk.core.common.CoreCacheHelper;
import com.zenvovel.asdk.functionsdk.framework.common.FunctionCacheHelper;

/**
 * <p>MiniGameLoginInfo.java</p>
 * <p>实体</p>
 */
public class MiniGameLoginInfo {
    private String init_token;
    private int app_id;
    private int sub_app_id;
    private String player_id;
    private String device_id;
    private String device_oaid;

    public MiniGameLoginInfo() {
        init_token = CoreCacheHelper.getInstance().getInit_token();
        app_id = AppParamsHelper.getInstance().getAppId();
        sub_app_id = AppParamsHelper.getInstance().getSubAppId();
        player_id = FunctionCacheHelper.getInstance().getPlayerId();
        device_id = AppMsgHelper.getInstance().getDeviceId();
        device_oaid = AppMsgHelper.getInstance().getOaid();
    }
}
