/*
 * Tests OkHttpUtil's two request kinds against the framework server. RSA-auth posts go out
 * asynchronously and are checked for the app key, while AES posts are synchronous and their bodies
 * are decrypted at the endpoint and their answers decrypted back. Failures, whether from the
 * server or from the network, reach onFailure with a code that the tests assert. Both callbacks
 * write into fields that each test inspects.
 */
package com.zenvovel.asdk.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.zenvovel.asdk.core.CoreTestSupport;
import com.zenvovel.asdk.core.encrypt.rsa.RsaAuthParam;
import com.zenvovel.asdk.stubserver.FrameworkServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {
    private JSONObject data;
    private Integer failCode;

    private final RsaAuthHttpListener listener = new RsaAuthHttpListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            data = jsonObject;
        }

        @Override
        public void onFailure(int code, String msg) {
            failCode = code;
        }
    };

    @Test
    public void wrongAppKeyIsRefused() throws Exception {
        FrameworkServer server = CoreTestSupport.setUp();
        RsaAuthParam param = NetHelper.getInstance().getRsaAuthParam();
        // A key the server does not know must get 401, and no init token is stored because the
        // request never reaches init.
        param.setAppKey("not-the-key");
        OkHttpUtil.postJsonAsyncRsaAuth(NetHelper.getInstance().getInitUrl(), "{}", param, listener);
        CoreTestSupport.waitFor(() -> failCode != null || data != null);

        assertEquals(Integer.valueOf(401), failCode);
        assertEquals(0, server.state.initTokens.size());
    }

    @Test
    public void aesBodiesReachTheEndpointDecryptedAndItsDataComesBack() throws Exception {
        FrameworkServer server = CoreTestSupport.setUp();
        // The handler receives the request body already decrypted; the object it returns becomes
        // the data passed to onSuccess.
        server.handleAes("api/echo", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("echo", request.body.get("word").getAsString());
            return answer;
        });
        // This call is synchronous, so the listener has already run when it returns and no waitFor
        // is needed.
        OkHttpUtil.postJsonSyncAes(NetHelper.getInstance().getFrameworkBaseUrl() + "api/echo", "{\"word\":\"你好\"}", listener);
        assertEquals("你好", data.getString("echo"));

        // Cleared so the null check below proves that the failing call delivered no data.
        data = null;
        server.handleAes("api/echo", request -> {
            // A thrown Fail turns into an error answer, and its code 407 should reach onFailure.
            throw new FrameworkServer.Fail(407, "{\"health\":1}");
        });
        OkHttpUtil.postJsonSyncAes(NetHelper.getInstance().getFrameworkBaseUrl() + "api/echo", "{}", listener);
        assertNull(data);
        assertEquals(Integer.valueOf(407), failCode);
    }

    @Test
    public void unreachableServerGivesNetError() throws Exception {
        CoreTestSupport.setUp();
        // Nothing listens on port 1, so the connection fails before any HTTP status exists and the
        // code is CODE_NET_ERROR.
        OkHttpUtil.postJsonAsyncRsaAuth("http://127.0.0.1:1/api/init", "{}", NetHelper.getInstance().getRsaAuthParam(), listener);
        CoreTestSupport.waitFor(() -> failCode != null);
        assertEquals(Integer.valueOf(OkHttpUtil.CODE_NET_ERROR), failCode);
    }
}
