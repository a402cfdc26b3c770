// Stand-in for an ad network's plug-in (a DefaultAd named in the settings' adParams): it shows no ad; it
// keeps each call it gets (CALLS) and answers the listener as a shown-and-closed ad would.
package com.standin.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.zenvovel.asdk.adsdk.framework.api.DefaultAd;
import com.zenvovel.asdk.adsdk.framework.banner.ABannerListener;
import com.zenvovel.asdk.adsdk.framework.interstitial.AInterstitialListener;
import com.zenvovel.asdk.adsdk.framework.nativead.ANativeAdListener;
import com.zenvovel.asdk.adsdk.framework.rewardvideo.ARewardVideoAdListener;
import com.zenvovel.asdk.adsdk.framework.splash.ASplashAdListener;
import com.zenvovel.asdk.core.log.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInAd extends DefaultAd {
    /** Every call this plug-in got, in order, as "method" or "method:detail". */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private static void record(String call) {
        LogUtils.d("StandInAd " + call);
        CALLS.add(call);
    }

    @Override
    public void showSplashAd(Activity activity, ViewGroup container, ASplashAdListener listener) {
        record("showSplashAd");
        // Both callbacks run before this method returns, unlike a real ad, which calls back only
        // after it is shown and the player closes it.
        listener.onAdShow();
        listener.onAdClose();
    }

    @Override
    public void showInterstitialAd(AInterstitialListener listener) {
        showInterstitialAd(listener, null);
    }

    @Override
    public void showInterstitialAd(AInterstitialListener listener, String sceneId) {
        record("showInterstitialAd:" + sceneId);
        listener.onAdShow();
        listener.onAdClose();
    }

    @Override
    public void showBannerAd(ViewGroup container, ABannerListener listener) {
        record("showBannerAd");
        // A banner is reported shown and is never closed.
        listener.onAdShow();
    }

    @Override
    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener, String userId, String customData) {
        showRewardVideoAd(activity, listener, userId, customData, null);
    }

    @Override
    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener, String userId, String customData, String sceneId) {
        record("showRewardVideoAd:" + userId + "," + customData + "," + sceneId);
        listener.onAdShow();
        // Every reward video pays the reward, as if it had been watched to the end.
        listener.onReward();
        listener.onAdClose();
    }

    @Override
    public void loadNativeAd(Activity act, int adType, ANativeAdListener listener) {
        record("loadNativeAd:" + adType);
        listener.onAdLoaded();
    }

    @Override
    public void onAttachBaseContext(Context baseContext) {
        record("onAttachBaseContext");
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        record("onApplicationOnCreate");
    }

    @Override
    public void onCreate(Activity activity) {
        record("onCreate");
    }

    @Override
    public void onResume(Activity activity) {
        record("onResume");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        record("onActivityResult:" + requestCode);
    }

    @Override
    public void onDestroy(Activity activity) {
        record("onDestroy");
    }
}
