/*
 * Checks that Extend's getters return values from the app settings, from the app params passed in,
 * and from the device's ANDROID_ID. The test sets these up in the order the getters need: settings
 * are attached, params are set, the ANDROID_ID is written, and then AppMsgHelper reads it.
 */
package com.zenvovel.asdk.framework;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.framework.application.ZenvovelSDKCoreApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExtendTest {

    @Test
    public void gettersGiveSettingsAndAppParams() {
        // Loads the app settings, which supply the sub-app id, the channel and the analytic
        // channel asserted below.
        ZenvovelSDKCoreApp.attachBaseContext(RuntimeEnvironment.getApplication());
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", 1001);
        params.put("app_key", "k");
        ZenvovelSDKCoreApp.initAppParam(params);
        // Written before AppMsgHelper.init so that init reads this value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        AppMsgHelper.getInstance().init(RuntimeEnvironment.getApplication());

        Extend extend = Extend.getInstance();
        // 1001 comes from the params map passed to initAppParam.
        assertEquals(1001, extend.getAppId());
        assertEquals(1, extend.getSubAppId());
        assertEquals(10, extend.getChannelId());
        // analyticChannel -1 in the settings falls back to the channel
        assertEquals(10, extend.getAnalyticChannel());
        assertEquals("a1b2c3", extend.getAndroidId());
    }
}
