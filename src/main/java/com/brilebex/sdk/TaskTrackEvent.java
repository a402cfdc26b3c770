/*
 * Sends a named event with its parameter map turned into a nested JSON object, along with the
 * current user; a failed send is only logged with the event name and never reaches the host's
 * handler.
 */
package com.brilebex.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 上报自定义事件, 失败只记录日志
 */
class TaskTrackEvent extends TaskPost {
    private final String eventName;
    private final Map<String, Object> eventParams;

    TaskTrackEvent(String eventName, Map<String, Object> eventParams) {
        super("/event/track");
        this.eventName = eventName;
        this.eventParams = eventParams;
    }

    @Override
    void fillRequest(JSONObject json, String... params) throws JSONException {
        fillUser(json);
        json.put("event", eventName);
        json.put("params", new JSONObject(eventParams));
    }

    @Override
    void onResult(int rc, String message, JSONObject result) {
        if(rc != 0) {
            SDK.error("事件上报失败(" + eventName + "): " + rc + " " + message);
        }
    }
}
