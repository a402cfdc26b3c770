/*
 * Adds device and user values to the shared game box fields for channel 2. Its constructor fills
 * them after BaseGameBoxInfo has already read the channel and ids. The device OAID falls back to
 * the device id, and the identity is the IMEI. The media user id is the user id from
 * FunctionCacheHelper.
 */
package com.zenvovel.asdk.functionsdk.framework.gamebox.entity;

import android.text.TextUtils;

import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.functionsdk.framework.common.FunctionCacheHelper;

/**
 * <p>YuWanGameBoxInfo.java</p>
 * <p>实体</p>
 */
public class YuWanGameBoxInfo extends BaseGameBoxInfo {
    private String device_oaid;
    private String device_identity;
    private String media_user_id;

    public YuWanGameBoxInfo() {
        device_oaid = AppMsgHelper.getInstance().getOaid();
        // TextUtils.isEmpty treats a null OAID and a zero-length OAID alike, so either one
        // switches device_oaid to the device id.
        device_oaid = TextUtils.isEmpty(device_oaid) ? AppMsgHelper.getInstance().getDeviceId() : device_oaid;
        device_identity = AppMsgHelper.getInstance().getImei();
        media_user_id = FunctionCacheHelper.getInstance().getUserId();
    }

    /*getter*/
    public String getDevice_oaid() {
        return device_oaid;
    }

    public String getDevice_identity() {
        return device_identity;
    }

    public String getMedia_user_id() {
        return media_user_id;
    }

    /*setter*/
    public void setDevice_oaid(String device_oaid) {
        this.device_oaid = device_oaid;
    }

    public void setDevice_identity(String device_identity) {
        this.device_identity = device_identity;
    }

    public void setMedia_user_id(String media_user_id) {
        this.media_user_id = media_user_id;
    }

    @Override
    public String toString() {
        // Lists only this class's fields; the inherited channel and id values are left out.
        return "YuWanGameBoxInfo{" +
                "device_oaid='" + device_oaid + '\'' +
                ", device_identity='" + device_identity + '\'' +
                ", media_user_id=" + media_user_id +
                '}';
    }
}
