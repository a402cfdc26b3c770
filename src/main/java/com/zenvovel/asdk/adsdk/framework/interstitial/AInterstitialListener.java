/*
 * Interstitial callbacks a plugin invokes; the code and msg of onAdFailed come from the plugin.
 */
package com.zenvovel.asdk.adsdk.framework.interstitial;

/**
 * @Description: 插屏广告回调，由广告插件回调
 */
public abstract class AInterstitialListener {
    public abstract void onAdShow();

    public abstract void onAdClose();

    public abstract void onAdFailed(int code, String msg);
}
