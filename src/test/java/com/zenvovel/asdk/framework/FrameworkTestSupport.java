/*
 * Puts the framework into the state the app would be in after start-up, for tests that log in and
 * pay against the framework server. setUp initialises core and the framework, clears caches and
 * singleton state left by earlier tests, and places one recording proxy factory into Sdk, User and
 * Payment, so channel adapter calls are logged in adapterCalls. startLogin and login drive
 * LoginHelper with channel login info for a given channel user, and account looks that user up on
 * the server. The call order matters because setUp clears adapterCalls only after onStart.
 */
package com.zenvovel.asdk.framework;

import android.app.Activity;
import android.app.Application;

import com.zenvovel.asdk.core.CoreTestSupport;
import com.zenvovel.asdk.core.common.CoreCacheHelper;
import com.zenvovel.asdk.core.msa.MiitHelper;
import com.zenvovel.asdk.framework.antiaddiction.limit.HeartBeatManager;
import com.zenvovel.asdk.framework.api.adpter.IAdapterFactory;
import com.zenvovel.asdk.framework.application.ZenvovelSDKCoreApp;
import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.framework.net.LoginHelper;
import com.zenvovel.asdk.framework.net.entity.BaseLoginInfo;
import com.zenvovel.asdk.framework.notifier.LoginNotifier;
import com.zenvovel.asdk.framework.order.OrderQueryManager;
import com.zenvovel.asdk.framework.utility.AppConfig;
import com.zenvovel.asdk.framework.utility.ResUtils;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.stubserver.AccountEndpoints;
import com.zenvovel.asdk.stubserver.FrameworkServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sets the framework up as the app's Application and activity do (settings, app params, resources,
 * device ids), with a recording channel adapter in place of the channel package's factory.
 */
public class FrameworkTestSupport {
    /**
     * Channel id used both in the login info sent and in the server account lookup, so the two
     * must agree.
     */
    public static final int CHANNEL = 7;
    /** "Interface.method" of every channel adapter call */
    public static final List<String> adapterCalls = new CopyOnWriteArrayList<>();
    public static Activity activity;

    /** Channel login info as a channel adapter sends it */
    public static class ChannelLoginInfo extends BaseLoginInfo {
        private final String oauth_token;
        private final String oauth_id;
        /**
         * Every login made through this class claims the same channel.
         */
        private final int oauth_channel = CHANNEL;

        public ChannelLoginInfo(String oauth_token, String oauth_id) {
            this.oauth_token = oauth_token;
            this.oauth_id = oauth_id;
        }
    }

    public static FrameworkServer setUp() {
        FrameworkServer server = CoreTestSupport.setUp();
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.getInstance().init(app);
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", 1001);
        // Uses the key the server has on record for app 1001, so signed requests are accepted.
        params.put("app_key", server.state.apps.get("1001"));
        ZenvovelSDKCoreApp.initAppParam(params);
        ResUtils.init(app);
        MiitHelper.getInstance().init(app);
        CoreCacheHelper.getInstance().clear();
        UserCacheHelper.getInstance().clear();
        // the heartbeat thread of an earlier test does not outlive it
        HeartBeatManager.getInstance().stop();
        // Cleared through reflection so that an earlier test's heartbeat loop has no handler left
        // to post on.
        ReflectionHelpers.setField(HeartBeatManager.getInstance(), "handler", null);
        ((Map<?, ?>) ReflectionHelpers.getField(OrderQueryManager.getInstance(), "orderRecords")).clear();
        // The same proxy goes into all three singletons, so their channel calls all land in
        // adapterCalls.
        IAdapterFactory factory = adapter(IAdapterFactory.class);
        ReflectionHelpers.setField(Sdk.getInstance(), "iAdapterFactory", factory);
        ReflectionHelpers.setField(User.getInstance(), "iAdapterFactory", factory);
        ReflectionHelpers.setField(Payment.getInstance(), "iAdapterFactory", factory);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Sdk.getInstance().onStart(activity);
        // Cleared after onStart, so tests see only the adapter calls their own actions cause.
        adapterCalls.clear();
        return server;
    }

    /** A channel adapter that records its calls (adtX() hands out adapters of the same kind). */
    static <T> T adapter(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            // Object methods are answered locally: equals compares identity, hashCode is always 0,
            // and toString gives the interface name; none are recorded.
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? 0 : type.getName();
            // Methods whose names start with "adt" return a new recording proxy of their declared
            // return type, so adapters obtained from the factory also log their calls.
            if (m.getName().startsWith("adt")) return adapter(m.getReturnType());
            adapterCalls.add(type.getSimpleName() + "." + m.getName());
            // Boolean methods return false and all others null, so callers see a channel that does
            // nothing.
            return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
    }

    public static String newChannelUser() {
        // A random suffix gives each test its own server account.
        return "cu-" + UUID.randomUUID();
    }

    /** Starts a login through LoginHelper; out[0] becomes the notifier's user, or its failure code. */
    public static void startLogin(String channelUser, final Object[] out) {
        // Replaces any earlier notifier, so only this login writes out[0].
        ZenvovelSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                out[0] = userInfo;
            }

            @Override
            public void onCancel() {
                out[0] = "cancel";
            }

            @Override
            public void onFailed(int code, String msg) {
                out[0] = code;
            }
        });
        // The token is built from the user id, so each channel user sends a different token.
        LoginHelper.login(activity, new ChannelLoginInfo("token-" + channelUser, channelUser));
    }

    /** Logs the channel user in; the login notifier's user, or null on failure. */
    public static UserInfo login(String channelUser) throws InterruptedException {
        Object[] out = new Object[1];
        startLogin(channelUser, out);
        CoreTestSupport.waitFor(() -> out[0] != null);
        // If the wait times out, out[0] is still null and this returns null; a cancel or failure
        // code also gives null.
        return out[0] instanceof UserInfo ? (UserInfo) out[0] : null;
    }

    public static AccountEndpoints.Account account(String channelUser) {
        // The account is keyed by CHANNEL and the channel user id, as the login sent them.
        return AccountEndpoints.get().account(CHANNEL, channelUser);
    }
}
