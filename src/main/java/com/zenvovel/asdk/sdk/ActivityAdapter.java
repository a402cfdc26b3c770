/*
 * Forwards each host Activity lifecycle call to the Quick SDK singleton and, in onCreate,
 * registers notifiers that turn Quick init, login, logout, switch-account, pay and exit results
 * into ZenvovelSDK notifier calls. The Activity from the latest onCreate is kept as shared state;
 * login and switch-account callbacks hand it, with the Quick user's token, UID and channel type,
 * to LoginHelper instead of reporting success directly. Pay callbacks translate Quick's order id
 * through PayAdapter before reporting. Notifiers are installed only inside onCreate, so Quick
 * results reach ZenvovelSDK only after onCreate has run.
 */
package com.zenvovel.asdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.ZenvovelSDK;
import com.zenvovel.asdk.framework.api.adpter.IActivityAdapter;
import com.zenvovel.asdk.framework.net.LoginHelper;
import com.zenvovel.asdk.framework.utility.AppConfig;
import com.zenvovel.asdk.sdk.quick.QuickLoginInfo;
import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONObject;

/**
 * Singleton bridge from host Activity lifecycle calls to the Quick SDK. It also relays Quick SDK
 * results to the ZenvovelSDK notifiers.
 */
public class ActivityAdapter implements IActivityAdapter {

    /**
     * Assigned only in onCreate; it stays null until the first onCreate, and the login and
     * switch-account callbacks read it when they fire.
     */
    private Activity activity;
    /**
     * Holder idiom: the JVM initialises this nested class only on the first getInstance call, and
     * class initialisation runs once, so every caller receives the same instance without locking.
     */
    private static class ActivityAdapterHolder {
        private static final ActivityAdapter instance = new ActivityAdapter();
    }

    private ActivityAdapter () {}

    public static ActivityAdapter getInstance() {
        return ActivityAdapterHolder.instance;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.d("onActivityResult");
        // Results are passed straight through; nothing here filters by request code.
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Activity activity) {
        LogUtils.d("onCreate");
        this.activity = activity;
        // Orientation is read from the Activity's current configuration: ORIENTATION_LANDSCAPE
        // gives true, while portrait or undefined give false, and Quick is told before its own
        // onCreate and init run.
        Configuration mConfiguration = activity.getResources().getConfiguration();
        boolean isLandScape;
         if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandScape = true;
        } else {
            isLandScape = false;
        }
        LogUtils.e("isLandScape=" + isLandScape);
        QuickSDK.getInstance().setIsLandScape(isLandScape);
        // Notifiers are registered before Sdk.onCreate and init, so the init result and any later
        // login or pay result already have a receiver.
        initQuickNotifiers();
        Sdk.getInstance().onCreate(activity);

        // Product code and key come from the app's channel parameters; optString yields "" for a
        // missing key, while a null parameter object leaves both null.
        JSONObject channelParamsJson = AppConfig.getInstance().getChannelParams();
        String productCode = null;
        String productKey = null;
        if (channelParamsJson != null) {
            productCode = channelParamsJson.optString("PRODUCT_CODE");
            productKey = channelParamsJson.optString("PRODUCT_KEY");

        } else {
            // Init is still called below in this case, with null values; only the log records the
            // problem.
            LogUtils.e("Quick Sdk init fail,channelParamsJson is null");
        }
        // Only whether a key is present is logged, never the key itself; with PRODUCT_KEY "" or
        // null this prints false.
        LogUtils.e("productCode=" + productCode + ",productKey set:" + (productKey != null && !productKey.isEmpty()));
        Sdk.getInstance().init(activity, productCode, productKey);

    }


    @Override
    public void onDestroy(Activity activity) {
        LogUtils.d("onDestroy");
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
        LogUtils.d("onNewIntent");
    }

    @Override
    public void onPause(Activity activity) {
        LogUtils.d("onPause");
        Sdk.getInstance().onPause(activity);
    }

    /**
     * Permission results are not forwarded to Quick; the method does nothing.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRestart(Activity activity) {
        LogUtils.d("onRestart");
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        LogUtils.d("onResume");
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Sdk.getInstance().onStop(activity);
        LogUtils.d("onStop");
    }

    @Override
    public void onStart(Activity activity) {
        LogUtils.d("onStart");
        Sdk.getInstance().onStart(activity);
    }

    /**
     * Only logs; nothing is passed to Quick here.
     */
    @Override
    public void onApplicationInit(Context context) {
        LogUtils.d("onApplicationInit");
    }

    /**
     * Returns the Activity stored by the latest onCreate, or null if none has run.
     */
    public Activity getActivity() {
        return activity;
    }



    /**
     * Maps each Quick SDK callback to the matching ZenvovelSDK notifier, with fixed codes. Init uses
     * -50, login and switch-account use -100, logout uses -150, pay uses -200 and exit uses 1.
     */
    private void initQuickNotifiers() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                LogUtils.e("初始化成功");
                ZenvovelSDK.getInstance().getInitNotifier().onSuccess();
            }

            @Override
            public void onFailed(String message, String trace) {
                LogUtils.e("初始化失败:" + message);
                // Quick init failure reaches ZenvovelSDK as code -50 with Quick's message; the
                // trace is dropped.
                ZenvovelSDK.getInstance().getInitNotifier().onFailed(-50, message);
            }
        });

        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A success with no user is turned into a login failure with code -100, so callers
                // see a failure instead of a success without user data.
                if (userInfo == null) {
                    ZenvovelSDK.getInstance().getLoginNotifier().onFailed(-100, "quick login return params error");
                    LogUtils.e( "quick login return params error ");
                    return;

                }
                LogUtils.e("登陆成功\n\rUserID:  " + userInfo.getUID()
                        + "\n\rUserName:  " + userInfo.getUserName()
                        + "\n\rchannelType:  " + Extend.getInstance().getChannelType());
                // Token, UID and the channel type from Extend are bundled for the server-side
                // login; on success the ZenvovelSDK login notifier is not called here, the result
                // is left to LoginHelper.
                QuickLoginInfo quickLoginInfo = new QuickLoginInfo(userInfo.getToken(), userInfo.getUID(), Extend.getInstance().getChannelType());
                // Uses the Activity stored by onCreate, which is null if Quick reports a login
                // before any onCreate.
                LoginHelper.login(ActivityAdapter.this.activity, quickLoginInfo);
            }

            @Override
            public void onFailed(String message, String trace) {
                LogUtils.e("登陆失败:" + message + "trace:" + trace);
                ZenvovelSDK.getInstance().getLoginNotifier().onFailed(-100, message);
            }

            @Override
            public void onCancel() {
                LogUtils.e("取消登陆");
                // Cancel maps straight to the notifier's onCancel with no code.
                ZenvovelSDK.getInstance().getLoginNotifier().onCancel();
            }
        });

        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                LogUtils.e("注销成功");
                ZenvovelSDK.getInstance().getLogoutNotifier().onSuccess();

            }

            @Override
            public void onFailed(String message, String trace) {
                LogUtils.e("注销失败:" + message);
                // Logout failure uses code -150; as with the other failures, only Quick's message
                // is passed on.
                ZenvovelSDK.getInstance().getLogoutNotifier().onFailed(-150, message);

            }
        });

        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Mirrors login: a null user becomes code -100 on the switch-account notifier,
                // otherwise LoginHelper.switchAccount handles the server side with the stored
                // Activity.
                if (userInfo == null) {
                    ZenvovelSDK.getInstance().getSwitchAccountNotifier().onFailed(-100, "quick switchAccount return params error");

                    LogUtils.e( "切换账号失败:" + "quick switchAccount return params error");
                    return;
                }
                LogUtils.e("登陆成功\n\rUserID:  " + userInfo.getUID()
                        + "\n\rUserName:  " + userInfo.getUserName()
                        + "\n\rchannelType:  " + Extend.getInstance().getChannelType());

                QuickLoginInfo quickLoginInfo = new QuickLoginInfo(userInfo.getToken(), userInfo.getUID(), Extend.getInstance().getChannelType());

                LoginHelper.switchAccount(ActivityAdapter.this.activity, quickLoginInfo);

            }

            @Override
            public void onFailed(String message, String trace) {
                // Here the message is prefixed with "switchAccount fail:", unlike the plain
                // message passed on login failure.
                ZenvovelSDK.getInstance().getSwitchAccountNotifier().onFailed(-100, "switchAccount fail:" + message);
                LogUtils.e("切换账号失败:" + message);


            }

            @Override
            public void onCancel() {
                ZenvovelSDK.getInstance().getSwitchAccountNotifier().onCancel();
                LogUtils.e("取消切换账号");

            }
        });

        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                LogUtils.e("支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID + "extrasParams:" + extrasParams);
                // Quick's cpOrderID is the order_sn, passed on as the SDK order id together with
                // the game's CP order id it stands for.
                ZenvovelSDK.getInstance().getPayNotifier().onSuccess(PayAdapter.getInstance().takeCpOrderId(cpOrderID), cpOrderID, extrasParams);

            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                LogUtils.e("支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + message);

                // The notifier receives the game's CP order id for Quick's cpOrderID and the Quick
                // message.
                ZenvovelSDK.getInstance().getPayNotifier().onFailed(PayAdapter.getInstance().takeCpOrderId(cpOrderID), -200, message);

            }

            @Override
            public void onCancel(String cpOrderID) {
                LogUtils.e("支付取消，cpOrderID:" + cpOrderID);
                // Cancel passes only the mapped order id, with no code or message.
                ZenvovelSDK.getInstance().getPayNotifier().onCancel(PayAdapter.getInstance().takeCpOrderId(cpOrderID));
            }
        });

        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // Exit success is forwarded with no arguments; failure uses code 1 with Quick's
                // message.
                ZenvovelSDK.getInstance().getExitNotifier().onSuccess();
            }

            @Override
            public void onFailed(String message, String trace) {
                LogUtils.e("退出失败：" + message + "trance:" + trace);
                ZenvovelSDK.getInstance().getExitNotifier().onFailed(1, message);
            }
        });
    }
}
