/*
 * start() reads the settings file, takes the port from frameworkBaseUrl, and registers the
 * built-in, account and game-box endpoints before listen(). Since every request looks its path up
 * in the maps, handle() still takes effect after listen(). exchange strips the leading slash from
 * the path and uses AES only for paths registered with handleAes; any other path, unknown ones
 * included, goes through RSA. Decryption or authentication runs before the maintenance check, so a
 * bad header still answers 401 while maintenance is set. Any other exception becomes code 400 "bad
 * request". AES responses are encrypted even when they carry a failure, and the HTTP status is
 * always 200. The MAC is keyed with the same bytes as the AES key. resetState() swaps in a fresh
 * State holding only the settings' app, dropping init tokens and kept exceptions.
 */
package com.zenvovel.asdk.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the SDK's framework server: a small working replacement on 127.0.0.1, at the port of
 * the settings' frameworkBaseUrl (src/main/assets/zenvovel_config.json), speaking the protocol of
 * core.net.OkHttpUtil.
 * <p>
 * Protocol. Every answer is HTTP 200 with one envelope {code, msg, data}; code 200 is success.
 * RSA endpoints: plain JSON body; header "Authorization: RSA " + Base64(RSA/ECB/PKCS1 of
 * {"app_id","app_key","timestamp"} with the settings' public key), opened here with the private
 * key; a missing or unreadable header, an unknown app or a wrong app key answers 401.
 * AES endpoints: request and response bodies are the Aes cipher text (Base64 JSON {iv,value,mac},
 * AES/CBC with the settings' aesKey, mac = hex HMAC-SHA256 of iv + value text); a bad MAC answers
 * 400. While state.maintenance is set, every endpoint answers 503 with it.
 * <p>
 * API. {@code FrameworkServer s = FrameworkServer.start();} starts it once (idempotent) and returns
 * it; {@code FrameworkServer.stop()} stops it. {@code s.handle("api/x", req -> data)} registers an
 * RSA endpoint, {@code s.handleAes(..)} an AES one: the Endpoint gets the Request (decrypted JSON
 * body, authenticated app id, headers) and returns the data (any Gson-serialisable object, or null)
 * or throws {@code new Fail(code, msg)}. {@code s.state} holds the real state (apps, init tokens,
 * kept exceptions, init flags); {@code s.resetState()} starts it afresh from the settings.
 * Built in: api/init (issues an init token) and api/exception (keeps each upload).
 */
public class FrameworkServer {
    private static final String PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQDG44/VJjByYseWZv2iz3JEWFvPmKC1OlrNjyxDJvlyK8puQKVm+V2eOI7KDVqYgO4sya5GAOIlxex3cltsrLmeFZd9rKj1wnHqpCU7NnCpNn8GXu1MLx/EaBIyMD2Yj0WFOgUk4zTmHTHfYqrFAjS6IrtCz6rnWUWa1kFSnYPEmLQNEkO6F1VuQf923TuztE58iVAbPMKfIIZwV1QmwppNpohllYKco8n7JjsylTgg2HJGRMt0/haFXQBcys7OCvVOYYfXCXNpKhLIrud0yEP+LTpzz1Jk6J1UKVOYJU3IdnMnuV5zhtB5rEuQFSHQCFihclO/AVcs5gjCFApeB+ztZxZHBIMGpzFHGl9V6cL1BBkjDdL2ehnAwmN4qNoNClvTrQh7xPIUlFIsgbJP+HfubYndcH4x3OlKqgwuZMpcf6bktgcHZWLPCfMU3y8v6utaRozu85M4FQPoacaEzPUYXVCS4Vn2wvbi45XwQVUPBkMT3m/s6i5wciiplvLtGUUOcrm+IrFss9DlxrXPN5LhfDtLVpP/2PAe7Lm/rUxa8EkTOhpgl4pTxz451P5IU3q84Sl75IXARy5ldX+tSHYSHkKuJB8uy0A4A2sd+/3llmqa1s30xcta9wqTSA7NKKf+DncjgxLASlGMb34Rmwv02cPLD6NjqjbWgszC7aTZq+we2xvC5tB6nmXUjWVwsh2Xe50QanuL+j2MJZ4GFMdGv6UJJwWv7Wi56jpQMLzDF9z8FZ3Xz59Na9JgGDsNPM+3W5p9RKUqYj1m7348uEWvU0g9R1pBgfG1vyF4bS0dwV+U3edzmi6WL0PF/pwJYtYTztzUi0XK+ghewy+wfAHzbX7pLRiOdxZ9coFK6eYEqIKWCi+4YxAIt28jF5JipJAskCFtgCSSioxanQuUIsW2adZs0O5sxsyTVef5PNokiVhPHVGjEoqE3XsprECp4DuYj1TFEs4KoiSG4Iz4b6xHy/YBcXehcki9tJ68qrrQqX1AT4hO5yqH7nXbAhF+8R7AbgIdioKey7D8+FBX3E94JbUGbDCXmY0UqKIlakQzq3xadjicHVWIMvva1vx6f4ukwEERYs5ieAy95Xt+lbX6fekKSwqCbFkAV7OI4vB1tmRMk8r7IOzLQUvPf9JcX1Nm9oSzlbxAYQWxD4g6Vc1qc2rJuIFdwQggfO/M8tLiBvFZM1TC8z0ddluWs4g5uDVeSfz6MdDOSMCb8+ZXAvl4jjNfVVvSQMtdSAjDh8/wemX5WQ/eQH9pyxDGimdx22IYTds2k9gGlZe0RJsXtboJor35//44YhyiaNYTsak12gFjVcdCJMkHVfgKnmEWbijkvgIXfH35OJ+IluYUeAIoZ9grOxNKFw/mAKUpyksDDZU4Op2BKqoiGiLVZKCN6Fm0evaeorVUXJMSe2GyMcFc5d7cHf7ke6hFREDla/GpuUfwYl37p/u3wPJsKgZ1Hckuy1pD7srd3LqVeX0lJ/cYy34ZzClBxLCDXueFNgrvBFtFep5QCX3ND4NMSNIhf9N4/O1fRLVJhmLUsVubIV2GsLxBYb0hn+N69me=";
    private static final File SETTINGS = new File("src/main/assets/zenvovel_config.json");
    private static final Gson GSON = new Gson();
    private static FrameworkServer instance;

    /** The server's state. Tests read and set it directly. */
    public static class State {
        /** app_id -> app_key, from the settings */
        public final Map<String, String> apps = new ConcurrentHashMap<>();
        /** init_token -> the init request that got it */
        public final Map<String, JsonObject> initTokens = new ConcurrentHashMap<>();
        /** every api/exception upload, in order */
        public final List<JsonObject> exceptions = new CopyOnWriteArrayList<>();
        /** when set, every endpoint answers 503 with this message */
        public volatile String maintenance;
        public volatile int debug;
        public volatile String terms = "用户协议与隐私政策";
        public volatile int showTerms = 1;
        public volatile boolean afSwitch;
        public volatile boolean showBox = true;
        public volatile int boxChannel = 1;
    }

    /** A failure answer: its code and msg go into the envelope. */
    public static class Fail extends Exception {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** What an endpoint gets: the decrypted JSON body, the authenticated app id (RSA only), the headers. */
    public static class Request {
        public final String path;
        public final JsonObject body;
        public final String appId;
        public final Map<String, List<String>> headers;

        Request(String path, JsonObject body, String appId, Map<String, List<String>> headers) {
            this.path = path;
            this.body = body;
            this.appId = appId;
            this.headers = headers;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }
    }

    public interface Endpoint {
        Object handle(Request request) throws Fail;
    }

    public volatile State state;
    public final int port;
    private final JsonObject settings;
    private final Map<String, Endpoint> rsaEndpoints = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> aesEndpoints = new ConcurrentHashMap<>();
    private final SecretKeySpec aesKey;
    private final PrivateKey privateKey;
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    /** The framework server on the settings' port; started once, the same instance after. */
    public static synchronized FrameworkServer start() {
        if (instance == null) {
            JsonObject settings = settings();
            FrameworkServer server = new FrameworkServer(settings,
                    URI.create(settings.getAsJsonObject("net").get("frameworkBaseUrl").getAsString()).getPort());
            server.handle("api/init", server::init);
            server.handle("api/exception", server::exception);
            AccountEndpoints.register(server);
            GameBoxEndpoints.register(server);
            server.listen();
            instance = server;
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance = null;
        }
    }

    public static JsonObject settings() {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(SETTINGS.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("settings " + SETTINGS.getAbsolutePath(), e);
        }
    }

    /** A server with this protocol on another port (e.g. another stand-in); call listen() after registering. */
    public FrameworkServer(JsonObject settings, int port) {
        this.settings = settings;
        this.port = port;
        try {
            aesKey = new SecretKeySpec(Base64.getDecoder().decode(settings.getAsJsonObject("net").get("aesKey").getAsString()), "AES");
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        resetState();
    }

    public void resetState() {
        State s = new State();
        JsonObject appInfo = settings.getAsJsonObject("appInfo");
        s.apps.put(appInfo.get("appId").getAsString(), appInfo.get("appKey").getAsString());
        state = s;
    }

    public void handle(String path, Endpoint endpoint) {
        rsaEndpoints.put(path, endpoint);
    }

    public void handleAes(String path, Endpoint endpoint) {
        aesEndpoints.put(path, endpoint);
    }

    public void listen() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (Exception e) {
            throw new IllegalStateException("port " + port, e);
        }
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::exchange);
        http.start();
    }

    private void exchange(HttpExchange ex) {
        String path = ex.getRequestURI().getPath().replaceFirst("^/", "");
        boolean aes = aesEndpoints.containsKey(path);
        JsonObject envelope = new JsonObject();
        try {
            String text = read(ex.getRequestBody());
            Endpoint endpoint = aes ? aesEndpoints.get(path) : rsaEndpoints.get(path);
            if (endpoint == null) throw new Fail(404, "not found: " + path);
            String appId = null;
            if (aes) {
                text = aesDecrypt(text);
            } else {
                appId = authenticate(ex.getRequestHeaders().getFirst("Authorization"));
            }
            JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            if (state.maintenance != null) throw new Fail(503, state.maintenance);
            Object data = endpoint.handle(new Request(path, body, appId, ex.getRequestHeaders()));
            envelope.addProperty("code", 200);
            envelope.addProperty("msg", "success");
            if (data != null) envelope.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        } catch (Fail f) {
            envelope.addProperty("code", f.code);
            envelope.addProperty("msg", f.getMessage());
        } catch (Exception e) {
            envelope.addProperty("code", 400);
            envelope.addProperty("msg", "bad request: " + e);
        }
        try {
            String out = aes ? aesEncrypt(envelope.toString()) : envelope.toString();
            byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", aes ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }

    private String authenticate(String authorization) throws Fail {
        JsonObject auth;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(authorization.substring("RSA ".length())));
            auth = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new Fail(401, "unauthorized");
        }
        String appId = auth.has("app_id") ? auth.get("app_id").getAsString() : "";
        String appKey = state.apps.get(appId);
        if (appKey == null) throw new Fail(401, "unknown app " + appId);
        if (!auth.has("app_key") || !appKey.equals(auth.get("app_key").getAsString())) {
            throw new Fail(401, "app key mismatch");
        }
        return appId;
    }

    public String aesEncrypt(String plain) throws Exception {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(iv));
        String ivText = Base64.getEncoder().encodeToString(iv);
        String value = Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        JsonObject json = new JsonObject();
        json.addProperty("iv", ivText);
        json.addProperty("value", value);
        json.addProperty("mac", hex(mac(ivText, value)));
        return Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
    }

    public String aesDecrypt(String body) throws Exception {
        JsonObject json = JsonParser.parseString(new String(Base64.getDecoder().decode(body.trim()), StandardCharsets.UTF_8)).getAsJsonObject();
        String ivText = json.get("iv").getAsString();
        String value = json.get("value").getAsString();
        if (!MessageDigest.isEqual(hex(mac(ivText, value)).getBytes(StandardCharsets.UTF_8),
                json.get("mac").getAsString().toLowerCase().getBytes(StandardCharsets.UTF_8))) {
            throw new Fail(400, "MAC mismatch");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(Base64.getDecoder().decode(ivText)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
    }

    private byte[] mac(String ivText, String value) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(aesKey.getEncoded(), "HmacSHA256"));
        mac.update(ivText.getBytes(StandardCharsets.UTF_8));
        return mac.doFinal(value.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** api/init: issues an init token for the request and answers the init flags of the state. */
    private Object init(Request request) {
        byte[] token = new byte[16];
        random.nextBytes(token);
        String initToken = hex(token);
        state.initTokens.put(initToken, request.body);
        JsonObject data = new JsonObject();
        data.addProperty("time", System.currentTimeMillis() / 1000);
        data.addProperty("init_token", initToken);
        data.addProperty("debug", state.debug);
        data.addProperty("terms", state.terms);
        data.addProperty("show_terms", state.showTerms);
        data.addProperty("af_switch", state.afSwitch);
        data.addProperty("show_box", state.showBox);
        data.addProperty("box_channel", state.boxChannel);
        return data;
    }

    /** api/exception: keeps the uploaded exception. */
    private Object exception(Request request) {
        state.exceptions.add(request.body);
        return null;
    }
}
