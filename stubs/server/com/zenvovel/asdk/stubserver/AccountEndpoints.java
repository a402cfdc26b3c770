/*
 * Accounts are kept under "channel/oauthId", with channel 0 when login omits oauth_channel. Each
 * endpoint after login finds its account through the sessions map, keyed by the current st_token,
 * so a new login drops the previous token and logout removes it. One counter numbers both accounts
 * and orders: the first account gets uid 100001, and an order made next would be SN100002. An
 * order's amount is price times count, compared and answered as two-decimal text, so api/pay must
 * send exactly that text, for example "12.00" for price 6 and count 2. get() answers the instance
 * from the last register call, and handlers run concurrently on the server's thread pool over the
 * concurrent maps and volatile fields.
 */
package com.zenvovel.asdk.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

/**
 * Stand-in for the framework server's account, order and anti-addiction endpoints (RSA, on
 * FrameworkServer): api/login, api/logout, api/preOrder, api/pay, api/queryOrders,
 * api/realNameAuth, api/heartbeat. Real state: one account per channel user (oauth_channel +
 * oauth_id), its session token, tester flag, limit (a Health body) and real name; orders with
 * their status (1 unpaid, 2 paid).
 * <p>
 * Only a test's or run's own call sets the flags and settles a channel payment:
 * {@code AccountEndpoints.get().account(channel, oauthId).setTester(true)},
 * {@code ...setLimit(title, msg, "name:action", ...)}, {@code AccountEndpoints.get().markPaid(orderSn)}.
 * api/pay settles an order only for tester accounts; while a limit is set, login and heartbeat
 * carry it as "health" and api/preOrder answers 407 with it as msg; api/realNameAuth clears it.
 */
public class AccountEndpoints {
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,20}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static volatile AccountEndpoints current;

    private final FrameworkServer server;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);
    private final SecureRandom random = new SecureRandom();

    public static class Account {
        public final String uid;
        public final String username;
        /** heartbeats received */
        public final AtomicInteger heartbeats = new AtomicInteger();
        volatile boolean registered;
        volatile boolean tester;
        volatile JsonObject limit;
        volatile int heartbeatInterval = 60;
        volatile String stToken;
        volatile String realName;

        Account(String uid) {
            this.uid = uid;
            this.username = "player" + uid;
        }

        public void setTester(boolean tester) {
            this.tester = tester;
        }

        /** Sets the limit: a Health body; each button is "name:action", placed by its index. */
        public void setLimit(String title, String msg, String... buttons) {
            JsonObject health = new JsonObject();
            health.addProperty("title", title);
            health.addProperty("msg", msg);
            JsonArray list = new JsonArray();
            for (int i = 0; i < buttons.length; i++) {
                JsonObject button = new JsonObject();
                button.addProperty("index", i);
                button.addProperty("name", buttons[i].substring(0, buttons[i].indexOf(':')));
                button.addProperty("action", buttons[i].substring(buttons[i].indexOf(':') + 1));
                list.add(button);
            }
            health.add("buttons", list);
            limit = health;
        }

        public JsonObject getLimit() {
            return limit;
        }

        public void setHeartbeatInterval(int seconds) {
            heartbeatInterval = seconds;
        }

        public String getStToken() {
            return stToken;
        }

        public String getRealName() {
            return realName;
        }
    }

    public static class Order {
        public final String orderSn;
        public final Account account;
        public final JsonObject request;
        public final double amount;
        volatile int status = 1;
        volatile String outerOrderId = "";

        Order(String orderSn, Account account, JsonObject request, double amount) {
            this.orderSn = orderSn;
            this.account = account;
            this.request = request;
            this.amount = amount;
        }

        public int getStatus() {
            return status;
        }
    }

    public static void register(FrameworkServer server) {
        AccountEndpoints e = new AccountEndpoints(server);
        server.handle("api/login", e::login);
        server.handle("api/logout", e::logout);
        server.handle("api/preOrder", e::preOrder);
        server.handle("api/pay", e::pay);
        server.handle("api/queryOrders", e::queryOrders);
        server.handle("api/realNameAuth", e::realNameAuth);
        server.handle("api/heartbeat", e::heartbeat);
        current = e;
    }

    /** The endpoints of the running FrameworkServer. */
    public static AccountEndpoints get() {
        return current;
    }

    private AccountEndpoints(FrameworkServer server) {
        this.server = server;
    }

    /** The account of a channel user, made on first use (api/login makes it the same way). */
    public Account account(int channel, String oauthId) {
        return accounts.computeIfAbsent(channel + "/" + oauthId, k -> new Account(String.valueOf(ids.incrementAndGet())));
    }

    public Order order(String orderSn) {
        return orders.get(orderSn);
    }

    /** The channel's payment notice: the order is paid. */
    public void markPaid(String orderSn) {
        Order order = orders.get(orderSn);
        order.outerOrderId = "CH" + orderSn;
        order.status = 2;
    }

    private Object login(FrameworkServer.Request r) throws FrameworkServer.Fail {
        String initToken = str(r.body, "init_token");
        if (initToken == null || !server.state.initTokens.containsKey(initToken)) {
            throw new FrameworkServer.Fail(403, "init_token 无效");
        }
        String oauthId = str(r.body, "oauth_id");
        if (empty(oauthId) || empty(str(r.body, "oauth_token"))) {
            throw new FrameworkServer.Fail(400, "渠道登录参数缺失");
        }
        Account a = account(r.body.has("oauth_channel") ? r.body.get("oauth_channel").getAsInt() : 0, oauthId);
        boolean register = !a.registered;
        a.registered = true;
        if (a.stToken != null) sessions.remove(a.stToken);
        a.stToken = token();
        sessions.put(a.stToken, a);
        JsonObject d = new JsonObject();
        d.addProperty("uid", a.uid);
        d.addProperty("username", a.username);
        d.addProperty("st_token", a.stToken);
        d.addProperty("st_token_expires_in", 7200);
        d.addProperty("cp_token", token());
        d.addProperty("cp_token_expires_in", 7200);
        d.addProperty("is_tester", a.tester);
        d.addProperty("is_register", register);
        d.addProperty("heartbeat_interval", a.heartbeatInterval);
        if (a.limit != null) d.add("health", a.limit);
        return d;
    }

    private Object logout(FrameworkServer.Request r) throws FrameworkServer.Fail {
        Account a = session(r);
        sessions.remove(a.stToken);
        a.stToken = null;
        return null;
    }

    private Object preOrder(FrameworkServer.Request r) throws FrameworkServer.Fail {
        Account a = session(r);
        if (a.limit != null) throw new FrameworkServer.Fail(407, a.limit.toString());
        double price = r.body.has("product_price") ? r.body.get("product_price").getAsDouble() : 0;
        int count = r.body.has("product_count") ? r.body.get("product_count").getAsInt() : 0;
        if (empty(str(r.body, "cp_order_id")) || price <= 0 || count <= 0) {
            throw new FrameworkServer.Fail(400, "订单参数错误");
        }
        Order order = new Order("SN" + ids.incrementAndGet(), a, r.body, price * count);
        orders.put(order.orderSn, order);
        JsonObject d = new JsonObject();
        d.addProperty("order_sn", order.orderSn);
        d.addProperty("cp_order_id", str(r.body, "cp_order_id"));
        d.addProperty("amount", money(order.amount));
        d.addProperty("product_price", money(price));
        d.addProperty("callback_info", str(r.body, "attach"));
        return d;
    }

    private Object pay(FrameworkServer.Request r) throws FrameworkServer.Fail {
        Account a = session(r);
        Order order = orders.get(String.valueOf(str(r.body, "order_sn")));
        if (order == null || order.account != a) throw new FrameworkServer.Fail(404, "订单不存在");
        if (!a.tester) throw new FrameworkServer.Fail(403, "非测试账号");
        if (!money(order.amount).equals(str(r.body, "amount"))) throw new FrameworkServer.Fail(400, "金额不符");
        markPaid(order.orderSn);
        JsonObject d = new JsonObject();
        d.addProperty("order_sn", order.orderSn);
        d.addProperty("status", order.status);
        return d;
    }

    private Object queryOrders(FrameworkServer.Request r) throws FrameworkServer.Fail {
        Account a = session(r);
        JsonArray list = new JsonArray();
        if (r.body.has("order_ids")) {
            for (JsonElement id : r.body.getAsJsonArray("order_ids")) {
                Order o = orders.get(id.getAsString());
                if (o == null || o.account != a) continue;
                JsonObject item = new JsonObject();
                item.addProperty("order_sn", o.orderSn);
                item.addProperty("status", o.status);
                item.addProperty("amount", o.amount);
                item.addProperty("cp_order_id", str(o.request, "cp_order_id"));
                item.addProperty("currency_code", str(o.request, "currency"));
                item.addProperty("outer_order_id", o.outerOrderId);
                item.addProperty("product_id", str(o.request, "product_id"));
                item.addProperty("product_name", str(o.request, "product_name"));
                item.addProperty("product_price", o.request.get("product_price").getAsDouble());
                item.addProperty("product_count", o.request.get("product_count").getAsInt());
                list.add(item);
            }
        }
        JsonObject d = new JsonObject();
        d.add("order_list", list);
        return d;
    }

    private Object realNameAuth(FrameworkServer.Request r) throws FrameworkServer.Fail {
        Account a = session(r);
        String name = str(r.body, "real_name");
        String idNumber = str(r.body, "id_number");
        if (name == null || !NAME.matcher(name).matches()) throw new FrameworkServer.Fail(400, "姓名格式错误");
        if (!validIdNumber(idNumber)) throw new FrameworkServer.Fail(400, "身份证号无效");
        a.realName = name;
        a.limit = null;
        JsonObject d = new JsonObject();
        d.addProperty("uid", a.uid);
        return d;
    }

    private Object heartbeat(FrameworkServer.Request r) throws FrameworkServer.Fail {
        Account a = session(r);
        a.heartbeats.incrementAndGet();
        JsonObject d = new JsonObject();
        d.addProperty("interval", a.heartbeatInterval);
        if (a.limit != null) d.add("health", a.limit);
        return d;
    }

    /** GB 11643 check digit over the first 17 digits. */
    static boolean validIdNumber(String id) {
        if (id == null || !id.matches("\\d{17}[\\dX]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private Account session(FrameworkServer.Request r) throws FrameworkServer.Fail {
        String token = str(r.body, "st_token");
        Account a = token == null ? null : sessions.get(token);
        if (a == null) throw new FrameworkServer.Fail(403, "st_token 无效");
        return a;
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
