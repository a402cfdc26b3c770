/*
 * Base Application for a game that hooks the Zenvovel core into Quick's application class: the
 * subclass supplies getAppParam, which is passed to the core right after the base context is
 * attached.
 */
package com.zenvovel.asdk.sdk;

import android.content.Context;
import android.os.Build;

import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.framework.application.AppParamListener;
import com.zenvovel.asdk.framework.application.ZenvovelSDKCoreApp;
import com.zenvovel.asdk.framework.utility.AppConfig;
import com.quicksdk.Extend;
import com.quicksdk.QuickSdkApplication;

public abstract class ZenvovelSdkApplication extends QuickSdkApplication implements AppParamListener {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ZenvovelSDKCoreApp.attachBaseContext(base);
        ZenvovelSDKCoreApp.initAppParam(getAppParam());
        // A channel type of 0 leaves AppConfig's sub channel as it was; any other value, for
        // example 15, is stored.
        int subChannel = Extend.getInstance().getChannelType();
        if (subChannel != 0) {
            AppConfig.getInstance().setSubChannel(subChannel);
        }

        // channel type 15 on xiaomi devices: turn off the hardware id switch
        if (subChannel == 15 && "xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            AppMsgHelper.getInstance().setHardwareIdSwitch(false);
        }

    }


    @Override
    public void onCreate() {
        // The core's onCreate runs before Quick's, the reverse of attachBaseContext, where Quick's
        // super call comes first.
        ZenvovelSDKCoreApp.onCreate(this);
        super.onCreate();
    }
}
