/*
 * Brings the core layer into a usable state for tests and starts the framework server that the
 * tests call. setUp reads the app settings first, because the network helper and app params are
 * built from them. It returns the server with its state reset, and tests read that state
 * afterwards. waitFor lets tests poll for results that arrive asynchronously.
 */
package com.zenvovel.asdk.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zenvovel.asdk.core.appconfig.AppConfigInfo;
import com.zenvovel.asdk.core.appconfig.AppConfigUtils;
import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.core.common.AppParamsHelper;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.stubserver.FrameworkServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Sets core up as ZenvovelSDKCoreApp does (settings, net, app params, device ids) and starts the server stand-in. */
public class CoreTestSupport {
    /**
     * Returns the running server so that callers can add handlers and inspect the requests it
     * received.
     */
    public static FrameworkServer setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfigInfo.AppInfo info = AppConfigUtils.getAppConfig(app).getAppInfo();
        NetHelper.getInstance().init(app, info.isDebug());
        // The app id, key, sub-app id and channel all come from the same settings info, so
        // requests carry the values the server is expected to check.
        AppParamsHelper.getInstance().initAppParams(new AppParamsHelper.AppParamsCreator()
                .appId(info.getAppId()).appKey(info.getAppKey()).subAppId(info.getSubAppId())
                .channel(info.getChannel()).create());
        AppMsgHelper.getInstance().init(app);
        FrameworkServer server = FrameworkServer.start();
        // Tests such as the init-token count check assume server.state holds nothing from earlier
        // tests after this call.
        server.resetState();
        return server;
    }

    /** Runs the main looper until the condition holds (async answers are posted there). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 1000 rounds of about 10 ms, about ten seconds in all, without failing;
        // the caller's own assertions then report the missing result.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling the main looper runs callbacks posted there, so a condition that only changes
            // inside such a callback can turn true.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
