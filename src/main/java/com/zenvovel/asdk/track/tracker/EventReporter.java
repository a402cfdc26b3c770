/*
 * Singleton that posts events to a report URL. Each event is converted to JSON with the shared
 * Gson and sent through OkHttpUtil.postJsonAsyncAes with ZenvovelTracker's report header; the
 * outcome is only logged. A volatile opened flag guards report, so events sent before init or
 * after close are dropped with an error log, whichever thread sends them.
 */
package com.zenvovel.asdk.track.tracker;

import android.content.Context;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.track.ZenvovelTracker;
import com.zenvovel.asdk.track.common.JsonHelper;

import org.json.JSONObject;

/**
 * 事件上报：AES加密的请求体，请求头带上报token；init后开启，close后不再上报
 */
public class EventReporter {

    private static class EventReporterHolder {
        private static final EventReporter instance = new EventReporter();
    }

    public static EventReporter instance() {
        return EventReporterHolder.instance;
    }

    private EventReporter() {
    }

    private volatile boolean opened;

    /**
     * Only sets the flag, so calling it again reopens a closed reporter.
     */
    public void init(Context context) {
        opened = true;
    }

    public void close() {
        opened = false;
    }

    /**
     * 失败只记日志，不重试
     */
    public void report(String url, Object event) {
        if (!opened) {
            LogUtils.e("EventReporter is closed,return");
            return;
        }
        // The header is read from ZenvovelTracker on each call rather than stored here.
        OkHttpUtil.postJsonAsyncAes(url, JsonHelper.toJson(event), ZenvovelTracker.getInstance().getReportHeader(),
                new OkHttpUtil.HttpListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        LogUtils.d("report success:" + url);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtils.e("report fail,msg=" + msg + ",code=" + code);
                    }
                });
    }
}
