/*
 * Sends the current user and every field of the character the SDK holds when the task runs;
 * success is silent, while a failure reaches the host through onError with a prefixed message.
 */
package com.brilebex.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报当前角色
 */
class TaskReportCharacter extends TaskPost {
    TaskReportCharacter() {
        super("/character/report");
    }

    @Override
    void fillRequest(JSONObject json, String... params) throws JSONException {
        fillUser(json);
        CharacterInfo character = SDK.getInstance().getCurrentCharacter();
        json.put("serverID", character.getServerID());
        json.put("serverName", character.getServerName());
        json.put("gameUID", character.getGameUID());
        json.put("name", character.getName());
        json.put("level", character.getLevel());
    }

    @Override
    void onResult(int rc, String message, JSONObject result) {
        if(rc != 0) {
            SDK.getInstance().getEventHandler().onError(rc, "上报角色失败:" + message);
        }
    }
}
