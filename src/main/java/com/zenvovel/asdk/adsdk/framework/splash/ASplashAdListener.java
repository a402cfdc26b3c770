/*
 * Splash ad callbacks a plugin invokes: show, close, and failure with a code and message.
 */
package com.zenvovel.asdk.adsdk.framework.splash;

/**
 * @Description: 开屏广告回调，由广告插件回调
 */
public abstract class ASplashAdListener {
    public abstract void onAdShow();

    public abstract void onAdClose();

    public abstract void onAdFailed(int code, String msg);
}
