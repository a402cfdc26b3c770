/*
 * Tests that AdPluginManager passes show calls to the configured ad plug-in and hands its answers
 * back to the caller's listeners, and that a plug-in which refuses its settings never gets
 * lifecycle calls. Both anonymous listeners write into one shared list, so a single assertion
 * checks which callbacks fired and in what order. The KeyedAd class at the end is the plug-in the
 * second test configures.
 */
package com.zenvovel.asdk.adsdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.standin.plugins.StandInAd;
import com.zenvovel.asdk.adsdk.framework.api.DefaultAd;
import com.zenvovel.asdk.adsdk.framework.rewardvideo.ARewardVideoAdListener;
import com.zenvovel.asdk.adsdk.framework.splash.ASplashAdListener;
import com.zenvovel.asdk.plugins.core.PluginTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdPluginManagerTest {
    /**
     * Callback names in arrival order, filled by both listeners below; order matters because the
     * assertion compares the whole list.
     */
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

    /** The show calls AdPluginManager routes reach the configured ad plug-in, whose answers reach the listener. */
    @Test
    public void showCallsReachConfiguredPlugin() throws Exception {
        PluginTestSupport.setUp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs before the splash call, so the reward callbacks should come first in heard.
        AdPluginManager.getInstance().showRewardVideoAd(activity, rewardListener, "u-1", "gold", "shop");
        AdPluginManager.getInstance().showSplashAd(activity, new FrameLayout(activity), splashListener);

        // containsAll rather than equals, because StandInAd.CALLS is static and may also hold
        // calls from other tests; each entry has the form method name, then a colon and the
        // comma-joined arguments.
        assertTrue(StandInAd.CALLS.containsAll(Arrays.asList("showRewardVideoAd:u-1,gold,shop", "showSplashAd")));
        // The exact sequence shows that each show call finished its whole callback chain (show,
        // reward, close) before the next call began.
        assertEquals(Arrays.asList("show", "reward", "close", "splash show", "splash close"), heard);
    }

    /** An entry whose plug-in refuses its settings is skipped: it is not registered, so no lifecycle call reaches it. */
    @Test
    public void entryFailingItsSettingsIsSkipped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The entry has a className and no "appKey", so KeyedAd.setParam throws while the manager
        // loads it.
        AdPluginManager.getInstance().init(new JSONArray().put(new JSONObject().put("className", KeyedAd.class.getName())));
        // onResume goes to every registered plug-in, so a plug-in that was skipped is never
        // counted.
        AdPluginManager.getInstance().onResume(activity);

        assertEquals(0, KeyedAd.resumed);
    }

    /** An ad plug-in whose settings need an "appKey". */
    public static class KeyedAd extends DefaultAd {
        /**
         * Static, so it counts resumes over every KeyedAd instance; zero means no instance was
         * registered and resumed.
         */
        static int resumed;

        @Override
        public void setParam(JSONObject param) {
            super.setParam(param);
            // The check runs after the base class has been handed the settings, so the refusal
            // comes only from this exception.
            if (!param.has("appKey")) throw new IllegalArgumentException("appKey missing");
        }

        @Override
        public void onResume(Activity activity) {
            resumed++;
        }
    }
}
