/*
 * Forwards tracking callbacks to a reporting service. On application creation it copies the
 * plugin's JSON parameters into a map and initialises the tracker singleton. Every game-event
 * callback funnels through onEvent into report, while SDK registrations and SDK-paid orders are
 * reported under fixed type names. report wraps each payload with app, channel and device
 * identifiers and a timestamp in seconds, then hands it to EventReporter for the event URL. The
 * tracker is shut down from onDestroy.
 */
package com.zenvovel.asdk.trackersdk.zenvovel;

import android.app.Activity;
import android.app.Application;

import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.core.common.AppParamsHelper;
import com.zenvovel.asdk.track.ZenvovelTracker;
import com.zenvovel.asdk.track.common.UrlHelper;
import com.zenvovel.asdk.track.tracker.EventReporter;
import com.zenvovel.asdk.trackersdk.framework.api.DefaultTracker;
import com.zenvovel.asdk.trackersdk.framework.entity.EventData;
import com.zenvovel.asdk.trackersdk.framework.entity.SdkPaySuccess;
import com.zenvovel.asdk.trackersdk.framework.entity.SdkUserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * SDK自有的统计插件：用AppConfig给的参数启动ZenvovelTracker，每个事件经EventReporter上报
 */
public class ZenvovelDefaultTracker extends DefaultTracker {

    @Override
    public void onApplicationOnCreate(Application application) {
        Map<String, Object> initParam = new HashMap<>();
        // param comes from the superclass and may be null, in which case init receives an empty
        // map. Each key is copied with opt, so values keep their JSON types.
        if (param != null) {
            Iterator<String> keys = param.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                initParam.put(key, param.opt(key));
            }
        }
        ZenvovelTracker.getInstance().init(application, initParam);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Runs for every activity destroyed, not just the last one, so any activity's destroy
        // exits the tracker.
        ZenvovelTracker.getInstance().exit();
    }

    @Override
    public void onEvent(EventData eventData) {
        // All game-event callbacks below delegate here. Type and name are taken from the EventData
        // itself, and the whole EventData object becomes the data field.
        report(eventData.getEventType(), eventData.getEventName(), eventData);
    }

    @Override
    public void onGameRegistration(EventData eventData) {
        onEvent(eventData);
    }

    @Override
    public void onEnterGame(EventData eventData) {
        onEvent(eventData);
    }

    @Override
    public void onLevelUp(EventData eventData) {
        onEvent(eventData);
    }

    @Override
    public void onTutorialCompleted(EventData eventData) {
        onEvent(eventData);
    }

    @Override
    public void onAchievementUnlock(EventData eventData) {
        onEvent(eventData);
    }

    @Override
    public void onResourceChange(EventData eventData) {
        onEvent(eventData);
    }

    @Override
    public void onPaySuccess(EventData eventData) {
        onEvent(eventData);
    }

    @Override
    public void onPayRequest(EventData eventData) {
        onEvent(eventData);
    }

    @Override
    public void onSdkRegistration(SdkUserInfo sdkUserInfo) {
        // Registrations carry no EventData, so type and name are the same fixed string and the
        // SdkUserInfo bean is the data.
        report("sdk_register", "sdk_register", sdkUserInfo);
    }

    @Override
    public void onPaySuccessForSdk(List<SdkPaySuccess> sdkPaySuccesses) {
        // One report per order: a list of three orders yields three reports with the same type and
        // name, and an empty list reports nothing.
        for (SdkPaySuccess sdkPaySuccess : sdkPaySuccesses) {
            report("sdk_pay_success", "sdk_pay_success", sdkPaySuccess);
        }
    }

    /**
     * 上报体：应用与设备信息加事件类型、事件名和事件数据
     */
    private void report(String eventType, String eventName, Object data) {
        Map<String, Object> event = new HashMap<>();
        // The identifiers are read again on every call, so a value that changes after init shows
        // up in later reports.
        event.put("app_id", AppParamsHelper.getInstance().getAppId());
        event.put("sub_app_id", AppParamsHelper.getInstance().getSubAppId());
        event.put("channel", AppParamsHelper.getInstance().getChannel());
        event.put("device_id", AppMsgHelper.getInstance().getDeviceId());
        event.put("device_oaid", AppMsgHelper.getInstance().getOaid());
        event.put("event_type", eventType);
        event.put("event_name", eventName);
        // Integer division truncates to whole seconds, so 12999 ms becomes 12.
        event.put("event_time", System.currentTimeMillis() / 1000);
        // The bean object itself is stored, and turning it into the request body is left to
        // EventReporter.
        event.put("data", data);
        EventReporter.instance().report(UrlHelper.reportEvent(), event);
    }
}
