/*
 * Singleton that relays the host activity's lifecycle, results, intents and permission results
 * first to the channel adapter and then to the plugin manager, always in that order. onCreate
 * stores the activity, sends the init request, whose result is cached on success, and starts order
 * checking; onDestroy stops order checking and tears down the heartbeat tip helper. The activity
 * remembered in onCreate and onStart is served by getActivity to other parts of the framework,
 * such as Payment's limit dialog. Permission results are first scanned for a READ_PHONE_STATE
 * grant before they are forwarded.
 */
package com.zenvovel.asdk.framework;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.core.common.CoreCacheHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.CoreNetControl;
import com.zenvovel.asdk.core.net.init.InitCallback;
import com.zenvovel.asdk.core.net.init.InitResult;
import com.zenvovel.asdk.framework.antiaddiction.limit.HeartbeatTipDialogHelper;
import com.zenvovel.asdk.framework.api.adpter.IAdapterFactory;
import com.zenvovel.asdk.framework.order.OrderQueryManager;
import com.zenvovel.asdk.framework.utility.AdapterFactoryUtils;
import com.zenvovel.asdk.plugins.core.PluginManager;

public class Sdk {
    private IAdapterFactory iAdapterFactory = AdapterFactoryUtils.newInstance();
    /**
     * Set by onCreate and onStart only, so it stays null until one of them runs and then holds the
     * most recent activity passed in.
     */
    private Activity activity;

    private Sdk() {
    }

    private static class SdkHolder {
        private static final Sdk instance = new Sdk();
    }

    public static Sdk getInstance() {
        return SdkHolder.instance;
    }

    /**
     * 是否提供Native退出支持
     */
    public boolean isSDKShowExitDialog() {
        // Both capability checks return the adapter's answer directly; this class adds no logic.
        return iAdapterFactory.adtSdk().isShowExitDialog();
    }

    /**
     * 是否提供Native用户中心支持
     */
    public boolean isSDKShowUserCenter() {
        return iAdapterFactory.adtSdk().isShowUserCenter();
    }

    public void exit(Activity activity) {
        iAdapterFactory.adtSdk().exit(activity);
    }

    public void enterUserCenter(Activity activity) {
        iAdapterFactory.adtSdk().enterUserCenter(activity);
    }

    /**
     * The activity is stored first so getActivity works for anything the later calls trigger. The
     * order checking started here is stopped in onDestroy.
     */
    public void onCreate(Activity activity) {
        this.activity = activity;
        initRequest();
        iAdapterFactory.adtActivity().onCreate(activity);
        PluginManager.getInstance().onCreate(activity);
        // 启动订单检测
        OrderQueryManager.getInstance().start();
    }

    private void initRequest() {
        // The init request is asynchronous, so the adapter and plugins receive onCreate before its
        // result arrives.
        CoreNetControl.init(new InitCallback() {
            @Override
            public void onSuccess(InitResult initResult) {
                // On success the result is cached in CoreCacheHelper; the failure callback does
                // nothing, so nothing is cached on failure.
                CoreCacheHelper.getInstance().setInitSuc(initResult);
                if (initResult.getShow_terms() == 0) {
                } else {
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    public void onPause(Activity activity) {
        iAdapterFactory.adtActivity().onPause(activity);
        PluginManager.getInstance().onPause(activity);
    }

    public void onResume(Activity activity) {
        iAdapterFactory.adtActivity().onResume(activity);
        PluginManager.getInstance().onResume(activity);
    }

    public void onStop(Activity activity) {
        iAdapterFactory.adtActivity().onStop(activity);
        PluginManager.getInstance().onStop(activity);
    }

    public void onRestart(Activity activity) {
        iAdapterFactory.adtActivity().onRestart(activity);
        PluginManager.getInstance().onRestart(activity);
    }

    public void onStart(Activity activity) {
        // onStart refreshes the stored activity so dialogs shown later attach to the activity that
        // is currently starting.
        this.activity = activity;
        iAdapterFactory.adtActivity().onStart(activity);
        PluginManager.getInstance().onStart(activity);
    }

    public void onDestroy(Activity activity) {
        iAdapterFactory.adtActivity().onDestroy(activity);
        PluginManager.getInstance().onDestroy(activity);
        // Heartbeat tips and order checking are shut down after the adapter and plugins have been
        // told.
        HeartbeatTipDialogHelper.getInstance().onDestroy();
        // 关闭订单检测
        OrderQueryManager.getInstance().stop();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        iAdapterFactory.adtActivity().onActivityResult(activity, requestCode, resultCode, data);
        PluginManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        iAdapterFactory.adtActivity().onNewIntent(intent);
        PluginManager.getInstance().onNewIntent(intent);
    }

    // 6.0+权限申请结果处理
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Runs before forwarding, so the grant is recorded before the adapter and plugins see the
        // result.
        checkReadPhoneStatePermission(permissions, grantResults);
        iAdapterFactory.adtActivity().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        PluginManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * permissions and grantResults are read by the same index, and the method returns at the first
     * granted READ_PHONE_STATE. If grantResults is shorter, the index error is caught and logged.
     */
    private void checkReadPhoneStatePermission(String[] permissions, int[] grantResults) {
        try {
            for (int i = 0; i < permissions.length; i++) {
                //READ_PHONE_STATE权限，用户同意使用
                if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    AppMsgHelper.getInstance().onPermissionReadPhoneStateGranted();
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }
}
