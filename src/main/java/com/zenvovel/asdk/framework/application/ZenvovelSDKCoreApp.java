/*
 * Static startup hooks that the host application calls from its own lifecycle. attachBaseContext
 * loads AppConfig from the base context, initializes JLibrary and lets PluginManager attach.
 * onCreate then sets up resources, networking, device info, app parameters, toasts, crash
 * reporting, MiitHelper, plugins and the activity adapter, reading AppConfig throughout, so
 * attachBaseContext has to run first. initAppParam lets the caller overwrite the app id and key
 * held in AppConfig.
 */
package com.zenvovel.asdk.framework.application;

import android.app.Application;
import android.content.Context;

import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.core.common.AppParamsHelper;
import com.zenvovel.asdk.plugins.core.util.MapWrapper;
import com.zenvovel.asdk.core.crash.CrashHandler;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.msa.MiitHelper;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.util.ToastHelper;
import com.zenvovel.asdk.framework.api.adpter.IAdapterFactory;
import com.zenvovel.asdk.framework.utility.AdapterFactoryUtils;
import com.zenvovel.asdk.framework.utility.AppConfig;
import com.zenvovel.asdk.framework.utility.ResUtils;
import com.zenvovel.asdk.plugins.core.PluginManager;
import com.bun.miitmdid.core.JLibrary;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZenvovelSDKCoreApp {
    //优先执行
    public static void attachBaseContext(Context base){
        AppConfig.getInstance().init(base);
        // A failure here is printed and startup goes on.
        try {
            JLibrary.InitEntry(base);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PluginManager.getInstance().onAttachBaseContext(base);
    }
    /**
     * sdk的Application初始化，在{@link Application#onCreate()} 方法中调用
     */
    public static void onCreate(Application application) {
        // Times the whole setup and logs the elapsed milliseconds at error level.
        long start = System.currentTimeMillis();
        ResUtils.init(application);
        NetHelper.getInstance().init(application, AppConfig.getInstance().isDebug());
        NetHelper.getInstance().setOversea(AppConfig.getInstance().isOversea());
        AppMsgHelper.getInstance().init(application);
        // App id and key are copied from AppConfig at this point, so values given to initAppParam
        // after onCreate do not reach AppParamsHelper through this call.
        AppParamsHelper.getInstance().initAppParams(new AppParamsHelper.AppParamsCreator()
                .appId(AppConfig.getInstance().getAppId())
                .appKey(AppConfig.getInstance().getAppKey())
                .subAppId(AppConfig.getInstance().getSubAppId())
                .channel(AppConfig.getInstance().getChannel())
                .analyticChannel(AppConfig.getInstance().getAnalyticChannel())
                .subPackId(AppConfig.getInstance().getSubPackId())
                .debug(AppConfig.getInstance().isDebug()).logDebug(AppConfig.getInstance().isLogDebug())
                .create());
        ToastHelper.init(application);
        CrashHandler.getInstance().init(application);
        CrashHandler.getInstance().uploadCrashLog();
        MiitHelper.getInstance().init(application);
        PluginManager.getInstance().init(getPluginParams());
        PluginManager.getInstance().setZenvovelSdkFramework(true);
        PluginManager.getInstance().onApplicationOnCreate(application);

        IAdapterFactory iAdapterFactory = AdapterFactoryUtils.newInstance();
        iAdapterFactory.adtActivity().onApplicationInit(application);
        long end = System.currentTimeMillis();
        LogUtils.e("time:"+(end - start));


    }

    /**
     * Bundles three config sections for PluginManager.init. A JSONException is caught, so keys put
     * before a failing put stay and the caller gets a partial object, for example only
     * trackerParams if the adParams put fails.
     */
    private static JSONObject getPluginParams() {
        JSONObject pluginParams = new JSONObject();
        try {
            pluginParams.put("trackerParams", AppConfig.getInstance().getTrackerParams());
            pluginParams.put("adParams", AppConfig.getInstance().getAdParams());
            pluginParams.put("functionParams", AppConfig.getInstance().getFunctionParams());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return pluginParams;
    }


    /**
     * 应用初始化（appId，appKey）
     */
    public static void initAppParam(Map<String, Object> params) {
        // A null map is logged and ignored, leaving AppConfig unchanged.
        if (params == null) {
            LogUtils.e("initAppParam,params is null,return");
            return;
        }
        int appId = MapWrapper.getInt("app_id", params);
        String appKey = MapWrapper.getStr("app_key", params);
        AppConfig.getInstance().setAppId(appId);
        AppConfig.getInstance().setAppKey(appKey);

    }
}
