package com.zenvovel.asdk.framework.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvovel.asdk.core.CoreTestSupport;
import com.zenvovel.asdk.core.common.CoreCacheHelper;
import com.zenvovel.asdk.framework.BaseCallBack;
import com.zenvovel.asdk.framework.FrameworkTestSupport;
import com.zenvovel.asdk.framework.ZenvovelSDK;
import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.framework.notifier.LoginNotifier;
import com.zenvovel.asdk.framework.notifier.LogoutNotifier;
import com.zenvovel.asdk.framework.notifier.SwitchAccountNotifier;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.stubserver.AccountEndpoints;
import com.zenvovel.asdk.stubserver.FrameworkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    @Test
    public void loginRunsInitThenLogsInAndSwitchReachesSwitchNotifier() throws Exception {
        FrameworkServer server = FrameworkTestSupport.setUp();
        String first = FrameworkTestSupport.newChannelUser();
        UserInfo user = FrameworkTestSupport.login(first);

        assertTrue(CoreCacheHelper.getInstance().isInitSuc());
        assertTrue(server.state.initTokens.containsKey(CoreCacheHelper.getInstance().getInit_token()));
        AccountEndpoints.Account account = FrameworkTestSupport.account(first);
        assertEquals(account.uid, user.getuId());
        assertEquals(1001, user.getAppId());
        assertTrue(UserCacheHelper.getInstance().isLogin());
        assertEquals(account.getStToken(), UserCacheHelper.getInstance().getSt_token());

        final UserInfo[] switched = new UserInfo[1];
        ZenvovelSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                switched[0] = userInfo;
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
        String second = FrameworkTestSupport.newChannelUser();
        LoginHelper.switchAccount(FrameworkTestSupport.activity, new FrameworkTestSupport.ChannelLoginInfo("t", second));
        CoreTestSupport.waitFor(() -> switched[0] != null);

        assertEquals(FrameworkTestSupport.account(second).uid, switched[0].getuId());
        assertEquals(FrameworkTestSupport.account(second).getStToken(), UserCacheHelper.getInstance().getSt_token());
    }

    @Test
    public void loginFailureReachesNotifierAndCallbackWithItsCode() throws Exception {
        FrameworkTestSupport.setUp();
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
    public void logoutTellsServerAndClearsCache() throws Exception {
        FrameworkTestSupport.setUp();
        String user = FrameworkTestSupport.newChannelUser();
        FrameworkTestSupport.login(user);
        final boolean[] loggedOut = new boolean[1];
        ZenvovelSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                loggedOut[0] = true;
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
        // what the channel adapter calls once the channel has logged out
        ZenvovelSDK.getInstance().getLogoutNotifier().onSuccess();
        CoreTestSupport.waitFor(() -> FrameworkTestSupport.account(user).getStToken() == null);

        assertTrue(loggedOut[0]);
        assertFalse(UserCacheHelper.getInstance().isLogin());
        assertNull(UserCacheHelper.getInstance().getSt_token());
        assertNull(FrameworkTestSupport.account(user).getStToken());
    }
}
