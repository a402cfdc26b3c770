/*
 * Native ad callbacks for load success and failure only, with no show or close events.
 */
package com.zenvovel.asdk.adsdk.framework.nativead;

/**
 * @Description: 原生广告回调，由广告插件回调
 */
public abstract class ANativeAdListener {
    public abstract void onAdLoaded();

    public abstract void onAdFailed(int code, String msg);
}
