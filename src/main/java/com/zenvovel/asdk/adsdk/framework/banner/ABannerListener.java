/*
 * Banner callbacks a plugin invokes; subclasses must implement all three events.
 */
package com.zenvovel.asdk.adsdk.framework.banner;

/**
 * @Description: 横幅广告回调，由广告插件回调
 */
public abstract class ABannerListener {
    public abstract void onAdShow();

    public abstract void onAdClose();

    public abstract void onAdFailed(int code, String msg);
}
