package com.zenvovel.asdk.adsdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.standin.plugins.StandInAd;
import com.zenvovel.asdk.adsdk.framework.rewardvideo.ARewardVideoAdListener;
import com.zenvovel.asdk.adsdk.framework.splash.ASplashAdListener;
import com.zenvovel.asdk.plugins.core.PluginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdPluginManagerTest {
    private final List<String> heard = new ArrayList<>();

    private final ARewardVideoAdListener rewardListener = new ARewardVideoAdListener() {
        public void onAdShow() { heard.add("show"); }
        public void onReward() { heard.add("reward"); }
        public void onAdClose() { heard.add("close"); }
        public void onAdFailed(int code, String msg) { heard.add("failed"); }
    };

    private final ASplashAdListener splashListener = new ASplashAdListener() {
        public void onAdShow() { heard.add("splash show"); }
        public void onAdClose() { heard.add("splash close"); }
        public void onAdFailed(int code, String msg) { heard.add("splash failed"); }
    };

    /** J16: the show calls AdPluginManager routes reach the configured ad plug-in, whose answers reach the listener. */
    @Test
    public void showCallsReachConfiguredPlugin() throws Exception {
        PluginTestSupport.setUp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdPluginManager.getInstance().showRewardVideoAd(activity, rewardListener, "u-1", "gold", "shop");
        AdPluginManager.getInstance().showSplashAd(activity, new FrameLayout(activity), splashListener);

        assertTrue(StandInAd.CALLS.containsAll(Arrays.asList("showRewardVideoAd:u-1,gold,shop", "showSplashAd")));
        assertEquals(Arrays.asList("show", "reward", "close", "splash show", "splash close"), heard);
    }
}
