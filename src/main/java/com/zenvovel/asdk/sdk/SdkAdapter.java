/*
 * Answers the framework's channel queries for the Quick SDK. It returns fixed version strings and
 * no user center, passes the exit-dialog choice and exit to Quick, and runs an update check that
 * only logs.
 */
package com.zenvovel.asdk.sdk;

import android.app.Activity;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.api.adpter.ISdkAdapter;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;

public class SdkAdapter implements ISdkAdapter {

    private static class SdkAdapterHolder {
        private static final SdkAdapter instance = new SdkAdapter();
    }

    private SdkAdapter() {

    }

    public static SdkAdapter getInstance() {
        return SdkAdapterHolder.instance;
    }

    @Override
    public String getSdkSubVersion() {
        return "0.0.1";
    }

    @Override
    public String getChannelSdkVersion() {
        return "1.0.0";
    }

    @Override
    public boolean isShowExitDialog() {
        // Returns Quick's own flag unchanged.
        return QuickSDK.getInstance().isShowExitDialog();
    }

    @Override
    public boolean isShowUserCenter() {
        return false;
    }

    /**
     * Left empty, which matches isShowUserCenter returning false.
     */
    @Override
    public void enterUserCenter(Activity activity) {

    }

    @Override
    public void exit(Activity activity) {
        LogUtils.d("exit");
        Sdk.getInstance().exit(activity);
    }

    @Override
    public void checkUpdate(Activity activity) {
        // No update check runs; the call is only logged.
        LogUtils.d("checkUpdate");
    }
}
