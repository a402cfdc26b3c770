package com.brilebex.sdk.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the brilebex SDK server (SDK.getServicePath): a small working replacement on
 * 127.0.0.1, written from what the SDK's tasks send and read. It keeps real state: registered
 * apps and their keys (every POST is signed with md5(appID + channelID + deviceTime + appKey)),
 * accounts, tokens, orders, reported characters and tracked events. Orders stay unpaid unless a
 * test's own call marks them paid ({@link #markPaid}). It also serves the plain HTML pages the
 * SDK's web dialogs open; their buttons call the SDK's JS bridge "lmsdk".
 * {@link #start()} starts it once and points the SDK at it through the system property
 * brilebex.host.
 */
public class BrilebexServer {
    private static BrilebexServer instance;
    private static final List<String> PAY_TYPES = List.of("alipay", "alipay_web", "weipay", "weipay_h5");

    private final HttpServer http;
    private final String host;
    private final Gson gson = new Gson();
    private final Map<Long, String> appKeys = new HashMap<>();
    private final Map<String, String[]> accounts = new HashMap<>(); // account -> {password, uid}
    private final Map<String, String> tokens = new HashMap<>(); // token -> uid
    private final Map<Long, Map<String, Object>> orders = new HashMap<>();
    private final Map<String, Map<String, Object>> characters = new HashMap<>(); // uid -> report
    private final List<Map<String, Object>> events = new ArrayList<>();
    private long nextUid = 10001, nextOrderID = 1000001;

    // /app/setup 的设置
    private boolean disableAccount;
    private String latestVersion = "", latestVersionName = "";
    private boolean mandatoryUpgrade;

    /** Starts the server once for this class loader and sets brilebex.host to it. */
    public static synchronized BrilebexServer start() throws IOException {
        if(instance == null) {
            instance = new BrilebexServer();
            System.setProperty("brilebex.host", instance.host);
        }
        return instance;
    }

    private BrilebexServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/v1/", this::handle);
        http.start();
    }

    /** Forgets all apps, accounts, orders, reports and settings. */
    public synchronized void reset() {
        appKeys.clear(); accounts.clear(); tokens.clear(); orders.clear(); characters.clear(); events.clear();
        disableAccount = false; latestVersion = ""; latestVersionName = ""; mandatoryUpgrade = false;
    }

    public synchronized void addApp(long appID, String appKey) { appKeys.put(appID, appKey); }

    public synchronized void setDisableAccount(boolean disable) { disableAccount = disable; }

    /** The version /app/setup offers; an empty version means no upgrade. */
    public synchronized void setUpgrade(String version, String versionName, boolean mandatory) {
        latestVersion = version; latestVersionName = versionName; mandatoryUpgrade = mandatory;
    }

    /** A test's own call: the billing side reports the order paid. */
    public synchronized void markPaid(long orderID) { orders.get(orderID).put("paid", true); }

    public synchronized Map<String, Object> character(String uid) { return characters.get(uid); }

    public synchronized List<Map<String, Object>> events() { return new ArrayList<>(events); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/v1".length());
        try {
            if(path.startsWith("/page/")) {
                String html;
                synchronized(this) { html = page(path, query(ex.getRequestURI())); }
                send(ex, html == null ? 404 : 200, "text/html", html == null ? "not found" : html);
                return;
            }
            Map<String, Object> req;
            try (InputStream is = ex.getRequestBody()) {
                req = gson.fromJson(new String(is.readAllBytes(), StandardCharsets.UTF_8), Map.class);
            }
            Map<String, Object> res;
            synchronized(this) { res = api(path, req); }
            if(res == null) {
                send(ex, 404, "application/json", "{}");
            }
            else {
                send(ex, 200, "application/json", gson.toJson(res));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private Map<String, Object> api(String path, Map<String, Object> req) {
        long appID = num(req, "appID");
        String key = appKeys.get(appID);
        if(key == null) {
            return fail(1, "未知应用");
        }
        String sign = "" + appID + num(req, "channelID") + num(req, "deviceTime") + key;
        if(!DigestUtils.md5Hex(sign).equals(req.get("sign")) || str(req, "deviceInfo").isEmpty()) {
            return fail(2, "签名错误");
        }
        String uid = tokens.get(str(req, "token"));
        switch (path) {
            case "/app/setup": {
                Map<String, Object> res = ok();
                res.put("disableAccount", disableAccount);
                res.put("latestVersion", latestVersion);
                res.put("latestVersionName", latestVersionName);
                res.put("mandatoryUpgrade", mandatoryUpgrade);
                res.put("actionUrl", latestVersion.isEmpty() ? "" : host + "/v1/page/download?version=" + latestVersion);
                res.put("action", latestVersion.isEmpty() ? 0 : 1);
                res.put("htmlVersion", 1);
                return res;
            }
            case "/user/register": {
                String account = str(req, "account"), password = str(req, "password");
                if(disableAccount) return fail(1004, "当前应用不支持帐号注册");
                if(account.length() < 4 || password.length() < 6) return fail(1002, "帐号至少4位, 密码至少6位");
                if(accounts.containsKey(account)) return fail(1001, "帐号已存在");
                accounts.put(account, new String[]{password, String.valueOf(nextUid++)});
                return session(accounts.get(account)[1]);
            }
            case "/user/login": {
                String[] acc = accounts.get(str(req, "account"));
                if(disableAccount) return fail(1004, "当前应用不支持帐号登录");
                if(acc == null || !acc[0].equals(str(req, "password"))) return fail(1003, "帐号或密码错误");
                return session(acc[1]);
            }
            case "/user/loginDirect": {
                if(!disableAccount) return fail(1004, "当前应用需使用帐号登录");
                if(str(req, "uid").isEmpty()) return fail(1002, "缺少用户ID");
                String[] acc = accounts.computeIfAbsent("direct:" + appID + ":" + str(req, "uid"), k -> new String[]{"", String.valueOf(nextUid++)});
                return session(acc[1]);
            }
            case "/order/create": {
                if(uid == null) return fail(1005, "未登录");
                if(!PAY_TYPES.contains(str(req, "payType"))) return fail(1006, "不支持的支付方式");
                double amount = ((Number) req.get("amount")).doubleValue();
                if(amount <= 0) return fail(1007, "金额错误");
                long orderID = nextOrderID++;
                Map<String, Object> order = new HashMap<>(req);
                order.put("uid", uid);
                order.put("paid", false);
                orders.put(orderID, order);
                String payType = str(req, "payType");
                String params = "orderID=" + orderID + "&amount=" + amount;
                Map<String, Object> res = ok();
                res.put("orderID", orderID);
                res.put("payType", payType);
                res.put("payParams", payType.equals("alipay") || payType.equals("weipay") ? params : host + "/v1/page/h5pay?" + params
                        + "&returnUrl=" + enc("brilebex-" + appID + "-" + num(req, "channelID") + "://pay?orderID=" + orderID));
                return res;
            }
            case "/order/check": {
                Map<String, Object> order = orders.get(num(req, "orderID"));
                if(uid == null) return fail(1005, "未登录");
                if(order == null || !uid.equals(order.get("uid"))) return fail(2002, "订单不存在");
                return Boolean.TRUE.equals(order.get("paid")) ? ok() : fail(2001, "订单未支付");
            }
            case "/character/report": {
                if(uid == null) return fail(1005, "未登录");
                characters.put(uid, req);
                return ok();
            }
            case "/event/track": {
                if(str(req, "event").isEmpty()) return fail(1002, "缺少事件名");
                events.add(req);
                return ok();
            }
            default:
                return null;
        }
    }

    /** The pages the SDK's web dialogs open, plain HTML whose buttons call the JS bridge lmsdk. */
    private String page(String path, Map<String, String> q) {
        String head = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p id=\"err\"></p>"
                + "<script>function onError(rc,msg){document.getElementById('err').textContent=msg+' ('+rc+')';}</script>";
        String close = "<button onclick=\"lmsdk.close()\">关闭</button>";
        switch (path) {
            case "/page/login":
                return head + "<input id=\"a\" placeholder=\"帐号\"><input id=\"p\" type=\"password\" placeholder=\"密码\">"
                        + "<button onclick=\"lmsdk.login(a.value,p.value)\">登录</button>"
                        + "<button onclick=\"lmsdk.register(a.value,p.value)\">注册</button>"
                        + ("true".equals(q.get("cancelable")) ? close : "") + "</body></html>";
            case "/page/user": {
                String uid = tokens.get(q.get("token"));
                if(uid == null) return head + "<p>登录已失效</p>" + close + "</body></html>";
                return head + "<p>用户ID: " + esc(uid) + "</p><button onclick=\"lmsdk.logout()\">退出登录</button>" + close + "</body></html>";
            }
            case "/page/pay": {
                StringBuilder sb = new StringBuilder(head).append("<p>").append(esc(q.get("productName")))
                        .append(" ¥").append(esc(q.get("amount"))).append("</p>");
                for(String type : String.valueOf(q.get("payTypes")).split(",")) {
                    if(PAY_TYPES.contains(type)) {
                        sb.append("<button onclick=\"lmsdk.pay('").append(type).append("')\">").append(type).append("</button>");
                    }
                }
                return sb.append(close).append("</body></html>").toString();
            }
            case "/page/download":
                return head + "<p>版本 " + esc(q.get("version")) + " 下载</p></body></html>";
            case "/page/h5pay":
                // 收款不在替身中: 订单保持未支付, 只提供返回应用的链接
                return head + "<p>订单 " + esc(q.get("orderID")) + " ¥" + esc(q.get("amount")) + "</p>"
                        + "<a href=\"" + esc(q.get("returnUrl")) + "\">返回应用</a></body></html>";
            default:
                return null;
        }
    }

    private Map<String, Object> session(String uid) {
        String token = java.util.UUID.randomUUID().toString();
        tokens.put(token, uid);
        Map<String, Object> res = ok();
        res.put("uid", uid);
        res.put("token", token);
        return res;
    }

    private static Map<String, Object> ok() {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("rc", 0);
        return res;
    }

    private static Map<String, Object> fail(int rc, String msg) {
        Map<String, Object> res = ok();
        res.put("rc", rc);
        res.put("msg", msg);
        return res;
    }

    private static String str(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    private static long num(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v instanceof Number ? ((Number) v).longValue() : -1;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> q = new HashMap<>();
        if(uri.getRawQuery() != null) {
            for(String kv : uri.getRawQuery().split("&")) {
                int i = kv.indexOf('=');
                if(i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
