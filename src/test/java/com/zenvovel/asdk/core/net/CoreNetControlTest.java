/*
 * Tests CoreNetControl.init against the framework server: the init request waits for device ids,
 * carries the OAID and app id, and gets a token back, while a server error reaches onFail with its
 * status code. The two fields record whichever callback fired, and each test polls until one of
 * them is set.
 */
package com.zenvovel.asdk.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.zenvovel.asdk.core.CoreTestSupport;
import com.zenvovel.asdk.core.msa.MiitHelper;
import com.zenvovel.asdk.core.net.init.InitCallback;
import com.zenvovel.asdk.core.net.init.InitResult;
import com.zenvovel.asdk.stubserver.FrameworkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreNetControlTest {
    private InitResult result;
    private Integer failCode;

    private final InitCallback callback = new InitCallback() {
        @Override
        public void onSuccess(InitResult initResult) {
            result = initResult;
        }

        @Override
        public void onFail(int code, String msg) {
            failCode = code;
        }
    };

    @Test
    public void initWaitsForIdsThenGetsInitResult() throws Exception {
        FrameworkServer server = CoreTestSupport.setUp();
        // init runs before MiitHelper has the ids, so the request must wait for them; otherwise
        // the OAID assertion below could not match.
        CoreNetControl.init(callback);
        MiitHelper.getInstance().init(RuntimeEnvironment.getApplication());
        CoreTestSupport.waitFor(() -> result != null || failCode != null);

        assertNull(failCode);
        // The token is the key under which the server stored the request body it received.
        assertNotNull(result.getInit_token());
        assertEquals(1, result.getBox_channel());
        JsonObject request = server.state.initTokens.get(result.getInit_token());
        assertEquals(MiitHelper.getInstance().getOaid(), request.get("device_oaid").getAsString());
        // 1001 is the app id from the settings that CoreTestSupport loads.
        assertEquals(1001, request.get("app_id").getAsInt());
    }

    @Test
    public void serverErrorReachesOnFailWithItsCode() throws Exception {
        FrameworkServer server = CoreTestSupport.setUp();
        // Here the ids are ready before init, so any failure comes from the server and not from
        // waiting.
        MiitHelper.getInstance().init(RuntimeEnvironment.getApplication());
        // A non-null maintenance message makes the server refuse the request, and the code 503 is
        // expected to reach onFail unchanged.
        server.state.maintenance = "维护中";
        CoreNetControl.init(callback);
        CoreTestSupport.waitFor(() -> result != null || failCode != null);

        assertNull(result);
        assertEquals(Integer.valueOf(503), failCode);
    }
}
