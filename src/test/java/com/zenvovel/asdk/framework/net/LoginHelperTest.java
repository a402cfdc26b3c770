/*
 * Checks LoginHelper's failure paths against the framework stub server. A login the server refuses
 * must reach both the global LoginNotifier and the per-call callback with the same code, and must
 * leave no user logged in. An init answer that lacks its token must end login with a code and
 * close the loading dialog. The second test swaps the init handler on the server and restores it
 * in finally, so later tests see the normal endpoint.
 */
package com.zenvovel.asdk.framework.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zenvovel.asdk.core.CoreTestSupport;
import com.zenvovel.asdk.framework.BaseCallBack;
import com.zenvovel.asdk.framework.FrameworkTestSupport;
import com.zenvovel.asdk.framework.ZenvovelSDK;
import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.framework.notifier.LoginNotifier;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.stubserver.FrameworkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    @Test
    public void loginFailureReachesNotifierAndCallbackWithItsCode() throws Exception {
        FrameworkTestSupport.setUp();
        // Slot 0 holds the notifier's code and slot 1 the callback's code. 0 means "not called
        // yet", which is the condition waitFor checks.
        final int[] codes = new int[2];
        ZenvovelSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailed(int code, String msg) {
                codes[0] = code;
            }
        });
        // The empty first argument to ChannelLoginInfo is what the server refuses; the asserts
        // expect code 400 from it.
        LoginHelper.login(FrameworkTestSupport.activity, new FrameworkTestSupport.ChannelLoginInfo("", "x"), new BaseCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int code, String result) {
                codes[1] = code;
            }
        }, false);
        CoreTestSupport.waitFor(() -> codes[1] != 0);

        assertEquals(400, codes[0]);
        assertEquals(400, codes[1]);
        assertFalse(UserCacheHelper.getInstance().isLogin());
    }

    @Test
    public void initWithoutTokenFailsLoginAndClosesLoadingDialog() throws Exception {
        FrameworkServer server = FrameworkTestSupport.setUp();
        // Reads the normal init handler from the private rsaEndpoints map, so finally can put it
        // back.
        Map<String, FrameworkServer.Endpoint> endpoints = ReflectionHelpers.getField(server, "rsaEndpoints");
        FrameworkServer.Endpoint init = endpoints.get("api/init");
        server.handle("api/init", request -> new JsonObject()); // success, but no init_token
        try {
            Object[] out = new Object[1];
            FrameworkTestSupport.startLogin(FrameworkTestSupport.newChannelUser(), out);
            // The loading dialog is up while init is running.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            CoreTestSupport.waitFor(() -> out[0] != null);

            // Login ends with code -53, and the same latest dialog must now be closed.
            assertEquals(-53, out[0]);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.handle("api/init", init);
        }
    }
}
