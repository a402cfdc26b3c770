package com.zenvovel.asdk.stubserver;

import com.google.gson.JsonObject;

import java.net.URI;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK's tracker (event report) server: a small working replacement on 127.0.0.1, at the
 * port of the settings' trackerBaseUrl, with FrameworkServer's protocol (AES bodies, {code,msg,data}).
 * api/reportInit checks app_id and app_key against the settings' app and issues a report token;
 * api/reportEvent needs a "Report-Token" header holding an issued token (else 401) and keeps the
 * decrypted report. {@code TrackerServer.start()} starts it once; {@code tokens}, {@code reports}
 * and {@code reset()} are the state.
 */
public class TrackerServer {
    private static FrameworkServer server;
    /** report token -> the reportInit request that got it */
    public static final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    /** every accepted report, decrypted, in order */
    public static final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    private static final SecureRandom random = new SecureRandom();

    public static synchronized FrameworkServer start() {
        if (server == null) {
            JsonObject settings = FrameworkServer.settings();
            FrameworkServer s = new FrameworkServer(settings,
                    URI.create(settings.getAsJsonObject("net").get("trackerBaseUrl").getAsString()).getPort());
            s.handleAes("api/reportInit", TrackerServer::reportInit);
            s.handleAes("api/reportEvent", TrackerServer::reportEvent);
            s.listen();
            server = s;
        }
        return server;
    }

    public static void reset() {
        tokens.clear();
        reports.clear();
    }

    private static Object reportInit(FrameworkServer.Request request) throws FrameworkServer.Fail {
        String appId = request.body.has("app_id") ? request.body.get("app_id").getAsString() : "";
        String appKey = server.state.apps.get(appId);
        if (appKey == null || !request.body.has("app_key") || !appKey.equals(request.body.get("app_key").getAsString())) {
            throw new FrameworkServer.Fail(401, "unknown app or app key mismatch");
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, request.body);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return data;
    }

    private static Object reportEvent(FrameworkServer.Request request) throws FrameworkServer.Fail {
        String token = request.header("Report-Token");
        if (token == null || !tokens.containsKey(token)) throw new FrameworkServer.Fail(401, "report token required");
        reports.add(request.body);
        return null;
    }
}
