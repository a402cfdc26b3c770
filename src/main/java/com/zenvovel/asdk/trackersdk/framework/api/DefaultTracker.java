/*
 * TrackerPluginManager creates instances by reflection, so a subclass needs a no-argument
 * constructor. setParam then gives it its own entry from the tracker list, with the className key
 * still included, before any event or lifecycle call reaches it.
 */
package com.zenvovel.asdk.trackersdk.framework.api;


import com.zenvovel.asdk.plugins.core.api.ISdkPlugin;
import com.zenvovel.asdk.trackersdk.framework.entity.EventData;
import com.zenvovel.asdk.trackersdk.framework.entity.SdkPaySuccess;
import com.zenvovel.asdk.trackersdk.framework.entity.SdkUserInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 统计插件基类：插件按需重写，未重写的回调不做任何事
 */
public class DefaultTracker implements ISdkPlugin {
    /**
     * The tracker's whole JSON entry; it is null until setParam runs, which is after the
     * constructor has finished.
     */
    protected JSONObject param;

    public void setParam(JSONObject param) {
        this.param = param;
    }

    public void onEvent(EventData eventData) {
    }

    public void onGameRegistration(EventData eventData) {
    }

    public void onEnterGame(EventData eventData) {
    }

    public void onLevelUp(EventData eventData) {
    }

    public void onTutorialCompleted(EventData eventData) {
    }

    public void onAchievementUnlock(EventData eventData) {
    }

    public void onResourceChange(EventData eventData) {
    }

    public void onPaySuccess(EventData eventData) {
    }

    public void onPayRequest(EventData eventData) {
    }

    public void onAFEvent(String event, Map<String, Object> eventValues) {
    }

    public void onSdkRegistration(SdkUserInfo sdkUserInfo) {
    }

    public void onPaySuccessForSdk(List<SdkPaySuccess> sdkPaySuccesses) {
    }
}
