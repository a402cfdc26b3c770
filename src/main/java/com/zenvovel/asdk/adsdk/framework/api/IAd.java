package com.zenvovel.asdk.adsdk.framework.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenvovel.asdk.adsdk.framework.banner.ABannerListener;
import com.zenvovel.asdk.adsdk.framework.interstitial.AInterstitialListener;
import com.zenvovel.asdk.adsdk.framework.nativead.ANativeAdListener;
import com.zenvovel.asdk.adsdk.framework.rewardvideo.ARewardVideoAdListener;
import com.zenvovel.asdk.adsdk.framework.splash.ASplashAdListener;
import com.zenvovel.asdk.plugins.core.api.ISdkPlugin;

/**
 * @Description: 广告插件接口
 */
public interface IAd extends ISdkPlugin {
    /**
     * 展示开屏
     * @param activity
     * @param container
     * @param listener
     */
    void showSplashAd(Activity activity, ViewGroup container, ASplashAdListener listener);

    /**
     * 展示插屏
     * @param listener
     */
    void showInterstitialAd(AInterstitialListener listener);

    /**
     * 展示插屏（针对相同插屏选择不同的展示场景）
     * @param listener
     * @param sceneId
     */
    void showInterstitialAd(AInterstitialListener listener,String sceneId);

    /**
     * 展示banner广告
     * @param container
     * @param listener
     */
    void showBannerAd( ViewGroup container, ABannerListener listener);

    /**
     * 展示激励视频
     * @param activity
     * @param listener
     * @param userId
     * @param customData
     */
    void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener, String userId, String customData);

    /**
     * 展示激励视频（针对相同激励视频选择不同的展示场景）
     * @param activity
     * @param listener
     * @param userId
     * @param customData
     * @param sceneId
     */
    void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener, String userId, String customData, String sceneId);

    /**
     * 加载原生广告
     * @param act
     * @param adType
     * @param listener
     */
    void loadNativeAd(Activity act,int adType,ANativeAdListener listener);
}
