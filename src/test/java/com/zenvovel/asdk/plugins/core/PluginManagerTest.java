package com.zenvovel.asdk.plugins.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.standin.plugins.StandInAd;
import com.standin.plugins.StandInFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    /** J14: attach comes before init (as the app calls them); every loaded plug-in still gets it, then each lifecycle call. */
    @Test
    public void lifecycleReachesEveryLoadedPlugin() throws Exception {
        PluginTestSupport.setUp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginManager manager = PluginManager.getInstance();
        manager.onCreate(activity);
        manager.onResume(activity);
        manager.onActivityResult(activity, 7, Activity.RESULT_OK, null);
        manager.onDestroy(activity);

        List<String> expected = Arrays.asList("onAttachBaseContext", "onApplicationOnCreate", "onCreate", "onResume",
                "onActivityResult:7", "onDestroy");
        assertEquals(expected, StandInAd.CALLS);
        assertEquals(expected, StandInFunction.CALLS);
    }
}
