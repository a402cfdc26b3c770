/*
 * Builds a set of ad plugins from JSON configuration and acts as the single entry point to them.
 * init creates each configured DefaultAd by reflection and keys it by class name, and the first
 * one created becomes the target of every show and load request. Activity and application
 * lifecycle callbacks go to every registered plugin, while ad requests go only to that first
 * plugin and are dropped when none is registered. So init, or setParams, must run before either
 * kind of call has any effect.
 */
package com.zenvovel.asdk.adsdk.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zenvovel.asdk.adsdk.framework.api.DefaultAd;
import com.zenvovel.asdk.adsdk.framework.api.IAd;
import com.zenvovel.asdk.adsdk.framework.banner.ABannerListener;
import com.zenvovel.asdk.adsdk.framework.interstitial.AInterstitialListener;
import com.zenvovel.asdk.adsdk.framework.nativead.ANativeAdListener;
import com.zenvovel.asdk.adsdk.framework.rewardvideo.ARewardVideoAdListener;
import com.zenvovel.asdk.adsdk.framework.splash.ASplashAdListener;
import com.zenvovel.asdk.plugins.core.api.IPluginManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 广告插件管理器
 */
public class AdPluginManager implements IPluginManager {

    /**
     * Registered plugins keyed by their fully qualified class name; as a HashMap, it does not
     * define the order in which plugins receive lifecycle callbacks.
     */
    private Map<String,DefaultAd> adMap=new HashMap<>();

    /**
     * The plugin that receives all ad requests; it is set once, to the first plugin registered,
     * and later init calls do not replace it.
     */
    private DefaultAd currentAd;

    private AdPluginManager() {
    }

    /**
     * Returns the one shared instance, created by the holder class below on first use.
     */
    public static AdPluginManager getInstance() {
        return AdPluginManagerHolder.instance;
    }

    @Override
    public void setParams(JSONArray params) {
        init(params);
    }

    /**
     * Each array element must be a JSON object with a non-empty "className" naming a DefaultAd
     * subclass with an accessible no-arg constructor; the whole object is then passed to that
     * plugin's setParam. A bad element (not an object, no className, unknown class or wrong type)
     * throws inside the try, is logged, and only that element is skipped while the loop continues.
     */
    public void init(JSONArray adParams) {
        if (adParams == null || adParams.length() < 0) {
            return;
        }
        for (int i = 0; i < adParams.length(); i++) {
            DefaultAd ad = null;
            String className=null;
            try {
                JSONObject param = adParams.getJSONObject(i);
                className=param.getString("className");
                if (!TextUtils.isEmpty(className)) {
                    ad = (DefaultAd) Class.forName(className).newInstance();
                    ad.setParam(param);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A plugin whose setParam threw is not registered below.
                ad = null;
            }
            // A repeated className replaces the earlier map entry, but currentAd is not updated
            // and keeps the first registered instance.
            if (ad != null && !TextUtils.isEmpty(className)) {
                adMap.put(className,ad);
                if(currentAd==null){
                    this.currentAd=ad;
                }
            }
        }
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        // Forwards the callback to every registered plugin in turn, and does nothing before init
        // has registered any; the lifecycle methods below follow the same pattern.
        for (IAd ad : adMap.values()) {
            ad.onApplicationOnCreate(application);
        }
    }

    @Override
    public void onAttachBaseContext(Context baseContext) {
        for (IAd ad : adMap.values()) {
            ad.onAttachBaseContext(baseContext);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onResume(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onStop(activity);
        }
    }
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (IAd ad : adMap.values()) {
            ad.onRequestPermissionsResult(activity,requestCode,permissions,grantResults );
        }
    }

    @Override
    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
        for (IAd ad : adMap.values()) {
            ad.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onCreate(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (IAd ad : adMap.values()) {
            ad.onNewIntent(intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onPause(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onRestart(activity);
        }
    }

    /**
     * Like the other show and load methods below, this delegates to currentAd only; with no plugin
     * registered it returns without calling the listener.
     */
    public void showSplashAd(Activity activity, ViewGroup container, ASplashAdListener listener){
        if(currentAd!=null){
            currentAd.showSplashAd(activity,container,listener);
        }
    }

    private ABannerListener aBannerListener;

    public void showInterstitial(AInterstitialListener listener){
        if(currentAd!=null){
            currentAd.showInterstitialAd(listener);
        }

    }

    private AInterstitialListener aInterstitialListener;
    public void showInterstitial(AInterstitialListener listener,String sceneId){
        if(currentAd!=null){
            currentAd.showInterstitialAd(listener,sceneId);
        }
    }

    public void showBannerAd( ViewGroup container, ABannerListener listener){
        if(currentAd!=null){
            currentAd.showBannerAd(container,listener);
        }
    }

    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener, String userId, String customData){
        if(currentAd!=null){
            currentAd.showRewardVideoAd(activity,listener,userId,customData);
        }
    }

    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener, String userId, String customData,String sceneId){
        if(currentAd!=null){
            currentAd.showRewardVideoAd(activity,listener,userId,customData,sceneId);
        }
    }

    public void loadNativeAd(Activity act,int adType,ANativeAdListener listener){
        if(currentAd!=null){
            currentAd.loadNativeAd(act,adType,listener);
        }
    }


    /**
     * The JVM initializes this nested class once, on the first getInstance call, so the instance
     * is created lazily and only once even across threads.
     */
    private static final class AdPluginManagerHolder {
        private static final AdPluginManager instance = new AdPluginManager();
    }

}
