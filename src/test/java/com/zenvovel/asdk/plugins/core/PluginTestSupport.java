/*
 * Brings up the plug-in layer for tests. It runs core setup, which yields the framework server,
 * starts the tracker server and resets it, and initialises the toast and device-id helpers. It
 * then drives PluginManager through attachBaseContext, init and onApplicationOnCreate, in that
 * order. pluginParams builds the init JSON from the app config packaged with the app.
 */
package com.zenvovel.asdk.plugins.core;

import android.app.Application;

import com.standin.plugins.StandInAd;
import com.standin.plugins.StandInFunction;
import com.zenvovel.asdk.core.CoreTestSupport;
import com.zenvovel.asdk.core.appconfig.AppConfigInfo;
import com.zenvovel.asdk.core.appconfig.AppConfigUtils;
import com.zenvovel.asdk.core.msa.MiitHelper;
import com.zenvovel.asdk.core.util.ToastHelper;
import com.zenvovel.asdk.stubserver.FrameworkServer;
import com.zenvovel.asdk.stubserver.TrackerServer;
import com.zenvovel.asdk.trackersdk.zenvovel.ZenvovelDefaultTracker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Joins the plug-ins as ZenvovelSDKCoreApp does, with the shipped settings, and starts both server stand-ins. */
public class PluginTestSupport {
    public static FrameworkServer setUp() throws Exception {
        FrameworkServer server = CoreTestSupport.setUp();
        TrackerServer.start();
        // The reset comes after start, so reports and tokens left by an earlier test are dropped.
        TrackerServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        ToastHelper.init(app);
        MiitHelper.getInstance().init(app);
        // attachBaseContext comes before init. Both call logs are cleared before init, so a test
        // sees only the calls made from here on.
        PluginManager.getInstance().onAttachBaseContext(app);
        StandInAd.CALLS.clear();
        StandInFunction.CALLS.clear();
        PluginManager.getInstance().init(pluginParams());
        // Marks the framework as present before onApplicationOnCreate runs.
        PluginManager.getInstance().setZenvovelSdkFramework(true);
        PluginManager.getInstance().onApplicationOnCreate(app);
        return server;
    }

    /** ZenvovelSDKCoreApp's plug-in params: the settings' lists, the default tracker appended as AppConfig does. */
    public static JSONObject pluginParams() throws Exception {
        AppConfigInfo config = AppConfigUtils.getAppConfig(RuntimeEnvironment.getApplication());
        AppConfigInfo.AppInfo info = config.getAppInfo();
        // Parsing the string form makes a new array, so appending the default tracker leaves the
        // config's own array unchanged.
        JSONArray trackers = new JSONArray(config.getTrackerParams().toString());
        trackers.put(new JSONObject().put("className", ZenvovelDefaultTracker.class.getName())
                .put("appId", info.getAppId()).put("subAppId", info.getSubAppId()).put("channel", info.getChannel())
                .put("analyticChannel", info.getAnalyticChannel()).put("subPackId", info.getSubPackId())
                .put("appKey", info.getAppKey()).put("needInitCore", false));
        return new JSONObject().put("trackerParams", trackers).put("adParams", config.getAdParams())
                .put("functionParams", config.getFunctionParams());
    }
}
