/*
 * The stop callback is posted through the splash image view, so onZenvovelSplashStop runs on the
 * main thread SPLASH_MILLIS after onCreate.
 */
package com.zenvovel.asdk.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.zenvovel.asdk.framework.utility.ResUtils;

/**
 * 闪屏页：显示闪屏图片片刻后回调 onZenvovelSplashStop，由游戏的 SplashActivity 决定之后的跳转
 */
public abstract class ZenvovelSdkSplashActivity extends Activity {
    private static final long SPLASH_MILLIS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getIdentifier("zenvovel_sdk_activity_splash", "layout"));
        findViewById(ResUtils.getIdentifier("zenvovel_sdk_activity_splash_iv", "id"))
                .postDelayed(this::onZenvovelSplashStop, SPLASH_MILLIS);
    }

    /**
     * Runs once per onCreate; this class does not finish the Activity, so the subclass has to
     * handle that.
     */
    public abstract void onZenvovelSplashStop();
}
