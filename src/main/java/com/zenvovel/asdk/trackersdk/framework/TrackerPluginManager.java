/*
 * Loads tracking plugins from a JSON list and passes every game event, SDK event and lifecycle
 * call to each of them in load order. setParams, which PluginManager.init calls, rebuilds the map
 * from scratch and creates each named class by reflection; a bad entry is logged and skipped so
 * the rest still load. Every dispatch method loops over whatever map is current, so calls made
 * before setParams, or after an empty list, reach no tracker. An exception thrown by one tracker
 * leaves the loop, and trackers after it do not receive that call.
 */
package com.zenvovel.asdk.trackersdk.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.plugins.core.api.IPluginManager;
import com.zenvovel.asdk.trackersdk.framework.api.DefaultTracker;
import com.zenvovel.asdk.trackersdk.framework.entity.EventData;
import com.zenvovel.asdk.trackersdk.framework.entity.SdkPaySuccess;
import com.zenvovel.asdk.trackersdk.framework.entity.SdkUserInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 统计插件管理器，每个事件转给全部已加载的统计插件
 */
public class TrackerPluginManager implements IPluginManager {

    /**
     * 以className为key，加载顺序即上报顺序
     */
    private Map<String, DefaultTracker> trackerMap = new LinkedHashMap<>();

    private TrackerPluginManager() {
    }

    private static final class TrackerHolder {
        private static final TrackerPluginManager instance = new TrackerPluginManager();
    }

    public static TrackerPluginManager getInstance() {
        return TrackerHolder.instance;
    }

    @Override
    public void setParams(JSONArray params) {
        init(params);
    }

    /**
     * Each entry names a DefaultTracker subclass under "className"; a failing entry is logged and
     * skipped. Each call replaces the trackers loaded before.
     */
    public void init(JSONArray trackers) {
        // The map is replaced before the null check, so a null or empty list drops previously
        // loaded trackers; because a new map is assigned rather than the old one cleared, a loop
        // already running keeps iterating the old map.
        trackerMap = new LinkedHashMap<>();
        if (trackers == null) {
            return;
        }
        for (int i = 0; i < trackers.length(); i++) {
            try {
                // getJSONObject and getString throw when an entry is not an object or has no
                // className; the catch below then skips only that entry.
                JSONObject param = trackers.getJSONObject(i);
                String className = param.getString("className");
                // An empty className is skipped without any log.
                if (!TextUtils.isEmpty(className)) {
                    // newInstance needs an accessible no-argument constructor; a class that is not
                    // a DefaultTracker fails this cast with ClassCastException, which the catch
                    // also logs.
                    DefaultTracker tracker = (DefaultTracker) Class.forName(className).newInstance();
                    tracker.setParam(param);
                    // A repeated className replaces the earlier instance but keeps its original
                    // position in the LinkedHashMap, so the new instance is dispatched in the
                    // first slot.
                    trackerMap.put(className, tracker);
                }
            } catch (Exception e) {
                LogUtils.e("load tracker fail:" + e);
            }
        }
    }

    /**
     * Every event method through onPaySuccessForSdk passes the same argument object to each
     * tracker, so a tracker that mutates it changes what later trackers see.
     */
    public void onEvent(EventData eventData) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onEvent(eventData);
        }
    }

    public void onGameRegistration(EventData eventData) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onGameRegistration(eventData);
        }
    }

    public void onEnterGame(EventData eventData) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onEnterGame(eventData);
        }
    }

    public void onLevelUp(EventData eventData) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onLevelUp(eventData);
        }
    }

    public void onTutorialCompleted(EventData eventData) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onTutorialCompleted(eventData);
        }
    }

    public void onAchievementUnlock(EventData eventData) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onAchievementUnlock(eventData);
        }
    }

    public void onResourceChange(EventData eventData) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onResourceChange(eventData);
        }
    }

    public void onPaySuccess(EventData eventData) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onPaySuccess(eventData);
        }
    }

    public void onPayRequest(EventData eventData) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onPayRequest(eventData);
        }
    }

    public void onAFEvent(String event, Map<String, Object> eventValues) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onAFEvent(event, eventValues);
        }
    }

    public void onSdkRegistration(SdkUserInfo sdkUserInfo) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onSdkRegistration(sdkUserInfo);
        }
    }

    /**
     * The list is passed on as is; an empty list still reaches every tracker.
     */
    public void onPaySuccessForSdk(List<SdkPaySuccess> sdkPaySuccesses) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onPaySuccessForSdk(sdkPaySuccesses);
        }
    }

    /**
     * The lifecycle hooks below reach only trackers already loaded, so an onApplicationOnCreate
     * that arrives before setParams reaches no tracker.
     */
    @Override
    public void onApplicationOnCreate(Application application) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onApplicationOnCreate(application);
        }
    }

    @Override
    public void onAttachBaseContext(Context baseContext) {
        // PluginManager replays this after init, so trackers receive it even when the context was
        // attached before they were loaded.
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onAttachBaseContext(baseContext);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onCreate(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results reach every tracker whatever the requestCode, so each tracker is left to pick
        // out its own codes.
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }
}
