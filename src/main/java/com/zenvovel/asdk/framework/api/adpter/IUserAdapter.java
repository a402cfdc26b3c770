/*
 * Channel account operations: login and logout run against an Activity, role data is reported per
 * game event, and getUserInfo returns a UserInfo for the given Activity.
 */
package com.zenvovel.asdk.framework.api.adpter;

import android.app.Activity;

import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.trackersdk.framework.entity.EventData;

/**
 * desc 渠道账号适配
 */
public interface IUserAdapter {
    void login(Activity activity);

    void logout(Activity activity);

    /**
     * 按游戏事件上报角色信息
     */
    void submitRoleInfoByEvent(EventData eventData);

    UserInfo getUserInfo(Activity activity);
}
