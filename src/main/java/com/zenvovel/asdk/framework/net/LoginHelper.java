/*
 * Runs a login or an account switch. It shows a loading dialog, initialises the core first when
 * that has not yet succeeded, sends the login request, and reports the outcome to a notifier and
 * an optional callback. The notifier is chosen once from isSwitch and captured by every nested
 * callback, so one call reports to only one notifier. On a good result the user data is cached,
 * the heartbeat manager is stopped, and a new registration is sent to the tracker. When the result
 * carries health data, success is held back until a limit dialog's listener fires onSuccess or
 * onSkip.
 */
package com.zenvovel.asdk.framework.net;

import android.content.Context;
import android.text.TextUtils;

import com.zenvovel.asdk.core.common.CoreCacheHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.CoreNetControl;
import com.zenvovel.asdk.core.net.init.InitCallback;
import com.zenvovel.asdk.core.net.init.InitResult;
import com.zenvovel.asdk.framework.ZenvovelSDK;
import com.zenvovel.asdk.framework.BaseCallBack;
import com.zenvovel.asdk.framework.Sdk;
import com.zenvovel.asdk.framework.antiaddiction.certification.CertificationDialog;
import com.zenvovel.asdk.framework.antiaddiction.limit.HeartBeatManager;
import com.zenvovel.asdk.framework.antiaddiction.limit.LimitDialog;
import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.framework.net.callback.LoginCallback;
import com.zenvovel.asdk.framework.net.entity.BaseLoginInfo;
import com.zenvovel.asdk.framework.net.entity.Health;
import com.zenvovel.asdk.framework.net.entity.LoginResult;
import com.zenvovel.asdk.framework.net.loading.LoadingDialog;
import com.zenvovel.asdk.framework.notifier.LoginNotifier;
import com.zenvovel.asdk.framework.utility.HandlerHelper;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;
import com.zenvovel.asdk.trackersdk.framework.TrackerPluginManager;
import com.zenvovel.asdk.trackersdk.framework.entity.SdkUserInfo;

public class LoginHelper {

    /**
     * baseCallBack may be null. isSwitch only decides which notifier hears the result; the
     * requests sent are the same either way.
     */
    public static void login(Context context, final BaseLoginInfo loginInfo, final BaseCallBack baseCallBack, final boolean isSwitch) {
        final LoginNotifier notifier ;
        if (isSwitch) {
           notifier=  ZenvovelSDK.getInstance().getSwitchAccountNotifier();
        } else {
            notifier =  ZenvovelSDK.getInstance().getLoginNotifier();
        }

        // The dialog is shown before any network work, so each outcome path has to dismiss it.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        // Both branches below share this callback, so the dialog is dismissed before either
        // success handling or failure reporting starts.
        final LoginCallback loginCallback = new LoginCallback() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                loadingDialog.dismiss();
                onLoginSuc(notifier, baseCallBack, loginResult);
            }

            @Override
            public void onFail(int code, String msg) {
                loadingDialog.dismiss();
                notifyLoginFail(notifier,baseCallBack, code, msg);
            }
        };

        // Once onInitSuc has cached a good init result, later calls skip init and send loginInfo
        // as it was passed in.
        if (!CoreCacheHelper.getInstance().isInitSuc()) {
            CoreNetControl.init(new InitCallback() {
                @Override
                public void onSuccess(InitResult initResult) {
                    onInitSuc(initResult, notifier, baseCallBack, loginInfo, loginCallback);
                }

                @Override
                public void onFail(int code, String msg) {
                    // An init failure does not go through loginCallback, so it has to dismiss the
                    // dialog itself.
                    LogUtils.d("code:" + code + ",msg:" + msg);
                    loadingDialog.dismiss();
                    notifyLoginFail(notifier,baseCallBack, code, msg);
                }
            });

        } else {
            NetControl.login(loginInfo, loginCallback);
        }
    }

    /**
     * A null result or an empty init token fails with -53 through loginCallback, which also closes
     * the loading dialog, and login is not sent.
     */
    private static void onInitSuc(final InitResult initResult,final LoginNotifier loginNotifier, final BaseCallBack baseCallBack, BaseLoginInfo loginInfo, LoginCallback loginCallback) {
        if (initResult == null) {
            loginCallback.onFail(-53, "initResult为空");
            return;
        }
        if (TextUtils.isEmpty(initResult.getInit_token())) {
            loginCallback.onFail(-53, "Init_token 为空");
            return;
        }
        // The init result is cached before the login is sent, so a later call takes the direct
        // branch even if this login fails.
        CoreCacheHelper.getInstance().setInitSuc(initResult);
        // The token is copied into loginInfo so that the request body serialized by NetControl
        // carries it.
        loginInfo.setInit_token(initResult.getInit_token());
        NetControl.login(loginInfo, loginCallback);
    }

    private static void onLoginSuc(final LoginNotifier loginNotifier,final  BaseCallBack baseCallBack, LoginResult loginResult) {
        // A missing result is reported with code -102, the same code NetControl uses when it
        // cannot parse the login response.
        if (loginResult == null) {
            notifyLoginFail(loginNotifier,baseCallBack, -102, "loginResult为空");
            return;
        }
        HeartBeatManager.getInstance().stop();
        LogUtils.d(loginResult.toString());
        // The full result goes to the user cache, while the UserInfo sent to the notifier carries
        // only the uid, the cp token and its expiry.
        UserCacheHelper.getInstance().save(loginResult);
        final UserInfo userInfo = new UserInfo();
        userInfo.setuId(loginResult.getUid());
        userInfo.setCpToken(loginResult.getCp_token());
        userInfo.setCpTokenExpiresIn(loginResult.getCp_token_expires_in());
        // The tracker hears of a registration only when the server marks this login as a new
        // registration.
        if (loginResult.isIs_register()) {
            SdkUserInfo sdkUserInfo=new SdkUserInfo();
            sdkUserInfo.setUid(loginResult.getUid());
            sdkUserInfo.setUserName(loginResult.getUsername());
            TrackerPluginManager.getInstance().onSdkRegistration(sdkUserInfo);
        }

        // With no health data, success is reported at once. Otherwise the report waits for the
        // limit dialog.
        final Health health = loginResult.getHealth();
        if (health == null) {
            notifyLoginSuc(loginNotifier,baseCallBack,userInfo);
        } else {//弹出未成年提示框
            showLimitDialog(loginNotifier,baseCallBack,userInfo,health);
        }
    }

    private static void showLimitDialog(final LoginNotifier loginNotifier, final BaseCallBack baseCallBack, final UserInfo userInfo, final Health health) {
        // The dialog is built inside a task posted to the main handler, so it runs on the UI
        // thread whichever thread delivered the login result.
        HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The dialog is attached to the SDK's current activity, not to the context passed
                // to login.
                LimitDialog limitDialog = new LimitDialog(Sdk.getInstance().getActivity(), health);
                // Certification success and skip both complete the login in the same way.
                limitDialog.setCertificationListener(new CertificationDialog.CertificationListener() {
                    @Override
                    public void onSuccess() {
                        notifyLoginSuc(loginNotifier,baseCallBack,userInfo);
                    }

                    @Override
                    public void onSkip() {
                        notifyLoginSuc(loginNotifier,baseCallBack,userInfo);
                    }

                    @Override
                    public void onFail(int code, String msg) {}
                });
                limitDialog.show();
            }
        });

    }

    /**
     * The notifier is called first and must be non-null; the callback is called only when one was
     * supplied.
     */
    private static void notifyLoginSuc(final LoginNotifier loginNotifier,BaseCallBack baseCallBack,UserInfo userInfo) {
        loginNotifier.onSuccess(userInfo);
        if (baseCallBack != null) {
            baseCallBack.onSuccess();
        }
    }

    private static void notifyLoginFail(final LoginNotifier loginNotifier, BaseCallBack baseCallBack, int code, String msg) {
        loginNotifier.onFailed(code, msg);
        if (baseCallBack != null) {
            baseCallBack.onFailed(code, msg);
        }
    }

    /**
     * A plain login with no extra callback; the result is reported through the login notifier
     * only.
     */
    public static void login(Context context, final BaseLoginInfo loginInfo) {
        login(context, loginInfo, null, false);
    }

    /**
     * Follows the same flow as login, but the result is reported through the switch-account
     * notifier.
     */
    public static void switchAccount(Context context, BaseLoginInfo loginInfo) {
        login(context, loginInfo, null, true);
    }

}
