package com.zenvovel.asdk.framework;

import static org.junit.Assert.assertEquals;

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
        ZenvovelSDKCoreApp.attachBaseContext(RuntimeEnvironment.getApplication());
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", 1001);
        params.put("app_key", "k");
        ZenvovelSDKCoreApp.initAppParam(params);
        AppMsgHelper.getInstance().init(RuntimeEnvironment.getApplication());

        Extend extend = Extend.getInstance();
        assertEquals(1001, extend.getAppId());
        assertEquals(1, extend.getSubAppId());
        assertEquals(10, extend.getChannelId());
        // analyticChannel -1 in the settings falls back to the channel
        assertEquals(10, extend.getAnalyticChannel());
        assertEquals(AppMsgHelper.getInstance().getAndroidId(), extend.getAndroidId());
    }
}
