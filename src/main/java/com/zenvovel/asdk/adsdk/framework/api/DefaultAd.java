/*
 * Gives ad plugins a do-nothing implementation of IAd, so a plugin overrides only the formats it
 * supports. Every show or load method here returns without touching its listener, so a caller of
 * an unsupported format gets no show, close or failure callback at all. The JSON passed to
 * setParam is kept in the protected param field for subclasses to read.
 */
package com.zenvovel.asdk.adsdk.framework.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenvovel.asdk.adsdk.framework.banner.ABannerListener;
import com.zenvovel.asdk.adsdk.framework.interstitial.AInterstitialListener;
import com.zenvovel.asdk.adsdk.framework.nativead.ANativeAdListener;
import com.zenvovel.asdk.adsdk.framework.rewardvideo.ARewardVideoAdListener;
import com.zenvovel.asdk.adsdk.framework.splash.ASplashAdListener;

import org.json.JSONObject;

/**
 * @Description: 广告插件基类，广告插件按需重写，未重写的回调不做任何事
 */
public class DefaultAd implements IAd {
    /**
     * Null until setParam is called; nothing in this class reads it.
     */
    protected JSONObject param;

    public void setParam(JSONObject param) {
        this.param = param;
    }

    @Override
    public void showSplashAd(Activity activity, ViewGroup container, ASplashAdListener listener) {
    }

    @Override
    public void showInterstitialAd(AInterstitialListener listener) {
    }

    @Override
    public void showInterstitialAd(AInterstitialListener listener, String sceneId) {
    }

    @Override
    public void showBannerAd(ViewGroup container, ABannerListener listener) {
    }

    @Override
    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener, String userId, String customData) {
    }

    @Override
    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener, String userId, String customData, String sceneId) {
    }

    @Override
    public void loadNativeAd(Activity act, int adType, ANativeAdListener listener) {
    }
}
