/*
 * Singleton for account actions: login and logout go through the channel adapter, and login state
 * and user info are read from the user cache. fireGameEvent sends each known event type to its own
 * tracker method and any other type to the generic onEvent. Every non-null event then goes to the
 * adapter's role-info submission.
 */
package com.zenvovel.asdk.framework;

import android.app.Activity;
import android.util.Log;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.api.adpter.IAdapterFactory;
import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.framework.utility.AdapterFactoryUtils;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.trackersdk.framework.TrackerPluginManager;
import com.zenvovel.asdk.trackersdk.framework.entity.EventData;

import java.util.Map;

public class User {
    private IAdapterFactory iAdapterFactory = AdapterFactoryUtils.newInstance();

    private User() {
    }

    private static class UserHolder {
        private static final User instance = new User();
    }

    public static User getInstance() {
        return UserHolder.instance;
    }

    /**
     * The pull_up_sdk event is sent as soon as the adapter's login call returns; nothing here
     * waits for a login result.
     */
    public void login(Activity activity) {
        iAdapterFactory.adtUser().login(activity);
        firePullUpSdkEvent();
    }

    // sdk拉起事件
    private void firePullUpSdkEvent() {
        EventData eventData = new EventData("pull_up_sdk", "pull_up_sdk");
        TrackerPluginManager.getInstance().onEvent(eventData);
    }

    public void fireGameEvent(EventData eventData) {
        // A null event returns early, so it is neither tracked nor passed to the adapter.
        if (eventData == null) {
            Log.e("A.Framework", "User#fireGameEvent,eventData is null,return");
            return;
        }
        LogUtils.d("fireGameEvent:" + eventData.getEventType());
        boolean isCustomEvent = true;
        // Switching on a String throws NullPointerException when the event type is null, and that
        // exception is not caught here.
        switch (eventData.getEventType()) {
            case "game_register":
                TrackerPluginManager.getInstance().onGameRegistration(eventData);
                isCustomEvent = false;
                break;
            case "enter_game":
                TrackerPluginManager.getInstance().onEnterGame(eventData);
                isCustomEvent = false;
                break;
            case "role_level_up":
                TrackerPluginManager.getInstance().onLevelUp(eventData);
                isCustomEvent = false;
                break;
            case "tutorial_completed":
                TrackerPluginManager.getInstance().onTutorialCompleted(eventData);
                isCustomEvent = false;
                break;
            case "achievement_unlock":
                TrackerPluginManager.getInstance().onAchievementUnlock(eventData);
                isCustomEvent = false;
                break;
            case "resource_change":
                TrackerPluginManager.getInstance().onResourceChange(eventData);
                isCustomEvent = false;
                break;
            case "pay_success":
                TrackerPluginManager.getInstance().onPaySuccess(eventData);
                isCustomEvent = false;
                break;
        }
        // Any type outside the seven cases, for example "shop_open", keeps isCustomEvent true and
        // goes to the generic onEvent.
        if (isCustomEvent) {
            TrackerPluginManager.getInstance().onEvent(eventData);
        }
        // Called for every non-null event, whether built-in or custom, after tracking.
        iAdapterFactory.adtUser().submitRoleInfoByEvent(eventData);
    }

    /**
     * Passes the name and values straight to the tracker, with no type mapping and no adapter
     * call.
     */
    public void fireAFEvent(String event, Map<String, Object> eventValues) {
        TrackerPluginManager.getInstance().onAFEvent(event, eventValues);
    }

    /**
     * Both getters read UserCacheHelper directly and do not contact the adapter.
     */
    public UserInfo getUserInfo() {
        return UserCacheHelper.getInstance().getUserInfo();
    }

    public boolean isLogin() {
        return UserCacheHelper.getInstance().isLogin();
    }

    public void logout(Activity activity) {
        iAdapterFactory.adtUser().logout(activity);
    }
}
