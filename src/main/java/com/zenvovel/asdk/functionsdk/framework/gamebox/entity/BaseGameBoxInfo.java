/*
 * Holds the common request fields for a game box: channel, app and sub-app ids come from
 * AppParamsHelper, and the box channel comes from CoreCacheHelper. All of these are read once,
 * when the object is built, while os_platform starts at 1. Subclasses get these values because
 * this constructor runs before their own fields are filled. The setters let a caller override any
 * value afterwards.
 */
package com.zenvovel.asdk.functionsdk.framework.gamebox.entity;

import com.zenvovel.asdk.core.common.AppParamsHelper;
import com.zenvovel.asdk.core.common.CoreCacheHelper;

/**
 * <p>BaseGameBoxInfo.java</p>
 */
public class BaseGameBoxInfo {
    private int channel;
    private int app_id;
    private int sub_app_id;
    private int box_channel;
    /**
     * Not read from any helper; it stays 1 unless setOs_platform is called.
     */
    private int os_platform = 1;

    /**
     * Each value is a snapshot, so later changes in the helpers do not reach an object that is
     * already built.
     */
    public BaseGameBoxInfo() {
        channel = AppParamsHelper.getInstance().getChannel();
        app_id = AppParamsHelper.getInstance().getAppId();
        sub_app_id = AppParamsHelper.getInstance().getSubAppId();
        box_channel = CoreCacheHelper.getInstance().getBox_channel();
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public int getSub_app_id() {
        return sub_app_id;
    }

    public void setSub_app_id(int sub_app_id) {
        this.sub_app_id = sub_app_id;
    }

    public int getBox_channel() {
        return box_channel;
    }

    public void setBox_channel(int box_channel) {
        this.box_channel = box_channel;
    }

    public int getOs_platform() {
        return os_platform;
    }

    public void setOs_platform(int os_platform) {
        this.os_platform = os_platform;
    }

    @Override
    public String toString() {
        return "BaseRecommendListInfo{" +
                "channel_id=" + channel +
                ", app_id=" + app_id +
                ", sub_app_id=" + sub_app_id +
                ", box_channel=" + box_channel +
                ", os_platform=" + os_platform + '}';
    }
}
