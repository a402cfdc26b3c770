package com.zenvovel.asdk.stubserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Game box endpoints of the framework server stand-in. api/minGameLogin (RSA) needs an issued
 * init_token and gives the player (app, player_id) a mini game user id, registering it on first
 * login; api/gameBoxes (AES) answers a box URL for the app, box channel and user (media_user_id),
 * or 403 while the state's showBox is off.
 */
public class GameBoxEndpoints {
    /** "app_id:player_id" -> mini game user id */
    public static final Map<String, String> users = new ConcurrentHashMap<>();
    private static final AtomicInteger nextUserId = new AtomicInteger(10000);

    public static void register(FrameworkServer s) {
        s.handle("api/minGameLogin", request -> minGameLogin(s, request));
        s.handleAes("api/gameBoxes", request -> gameBoxes(s, request));
    }

    private static Object minGameLogin(FrameworkServer s, FrameworkServer.Request request) throws FrameworkServer.Fail {
        JsonObject body = request.body;
        if (!body.has("init_token") || !s.state.initTokens.containsKey(body.get("init_token").getAsString())) {
            throw new FrameworkServer.Fail(403, "init_token invalid");
        }
        if (!body.has("player_id")) throw new FrameworkServer.Fail(400, "player_id required");
        String key = request.appId + ":" + body.get("player_id").getAsString();
        boolean register = !users.containsKey(key);
        String userId = users.computeIfAbsent(key, k -> String.valueOf(nextUserId.incrementAndGet()));
        JsonObject data = new JsonObject();
        data.addProperty("user_id", userId);
        data.addProperty("is_register", register);
        data.addProperty("token", Integer.toHexString((key + userId).hashCode()));
        return data;
    }

    private static Object gameBoxes(FrameworkServer s, FrameworkServer.Request request) throws FrameworkServer.Fail {
        if (!s.state.showBox) throw new FrameworkServer.Fail(403, "game box closed");
        JsonObject body = request.body;
        String url = "http://127.0.0.1:" + s.port + "/box?app_id=" + body.get("app_id").getAsString()
                + "&box_channel=" + body.get("box_channel").getAsString()
                + (body.has("media_user_id") ? "&user_id=" + body.get("media_user_id").getAsString() : "");
        JsonObject data = new JsonObject();
        data.addProperty("box_url", url);
        return data;
    }
}
