/*
 * Single entry point that passes every application and Activity lifecycle call to three plugin
 * managers in a fixed order: trackers, then ads, then functions. init gives each manager its own
 * JSON array of plugin parameters and marks this class as ready. onAttachBaseContext stores its
 * context even when it returns early, and init replays that stored context to the managers once
 * their plugins are loaded. All other lifecycle calls are forwarded without checking initialized,
 * so a call made before init reaches managers that have not yet received their parameters.
 */
package com.zenvovel.asdk.plugins.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zenvovel.asdk.adsdk.framework.AdPluginManager;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.functionsdk.framework.FunctionPluginManager;
import com.zenvovel.asdk.plugins.core.api.IPluginManager;
import com.zenvovel.asdk.trackersdk.framework.TrackerPluginManager;

import org.json.JSONObject;

/**
 * 插件总管理器：统计、广告、功能三个插件管理器的统一入口
 */
public class PluginManager {

    private static final class PluginManagerHolder {
        private static final PluginManager instance = new PluginManager();
    }

    public static PluginManager getInstance() {
        return PluginManagerHolder.instance;
    }

    private PluginManager() {
    }

    /**
     * The array order is the dispatch order for every lifecycle method below; the managers are
     * fetched once, when this singleton is built.
     */
    private final IPluginManager[] managers = {TrackerPluginManager.getInstance(),
            AdPluginManager.getInstance(), FunctionPluginManager.getInstance()};

    private boolean initialized;
    private boolean zenvovelSdkFramework;
    /**
     * attachBaseContext先于init调用，此时插件尚未加载，先保存base，init后再转给插件
     */
    private Context baseContext;

    public void init(JSONObject pluginParams) {
        // optJSONArray returns null for a missing or non-array key, and TrackerPluginManager.init
        // treats null as an empty tracker list.
        TrackerPluginManager.getInstance().setParams(pluginParams.optJSONArray("trackerParams"));
        AdPluginManager.getInstance().setParams(pluginParams.optJSONArray("adParams"));
        FunctionPluginManager.getInstance().setParams(pluginParams.optJSONArray("functionParams"));
        // Set before the replay below so that onAttachBaseContext passes its guard and forwards
        // the stored context.
        initialized = true;
        LogUtils.d("PluginManager init");
        if (baseContext != null) {
            onAttachBaseContext(baseContext);
        }
    }

    public void setZenvovelSdkFramework(boolean zenvovelSdkFramework) {
        this.zenvovelSdkFramework = zenvovelSdkFramework;
    }

    public void onAttachBaseContext(Context base) {
        baseContext = base;
        // After init this forwards directly; the field is overwritten on every call, so init
        // always replays the most recent context.
        if (!initialized) {
            return;
        }
        for (IPluginManager manager : managers) {
            manager.onAttachBaseContext(base);
        }
    }

    public void onApplicationOnCreate(Application application) {
        for (IPluginManager manager : managers) {
            manager.onApplicationOnCreate(application);
        }
    }

    public void onCreate(Activity activity) {
        for (IPluginManager manager : managers) {
            manager.onCreate(activity);
        }
    }

    public void onStart(Activity activity) {
        for (IPluginManager manager : managers) {
            manager.onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        for (IPluginManager manager : managers) {
            manager.onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        for (IPluginManager manager : managers) {
            manager.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (IPluginManager manager : managers) {
            manager.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        for (IPluginManager manager : managers) {
            manager.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (IPluginManager manager : managers) {
            manager.onDestroy(activity);
        }
    }

    public void onNewIntent(Intent intent) {
        for (IPluginManager manager : managers) {
            manager.onNewIntent(intent);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (IPluginManager manager : managers) {
            manager.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (IPluginManager manager : managers) {
            manager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }
}
