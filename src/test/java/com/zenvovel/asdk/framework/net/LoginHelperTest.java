package com.zenvovel.asdk.framework.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zenvovel.asdk.core.CoreTestSupport;
import com.zenvovel.asdk.framework.BaseCallBack;
import com.zenvovel.asdk.framework.FrameworkTestSupport;
import com.zenvovel.asdk.framework.ZenvovelSDK;
import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.framework.notifier.LoginNotifier;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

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
}
