/*
 * When the SDK splash screen stops, this opens the Unity player activity and finishes itself, so
 * Back does not return to the splash.
 */
package com.ralvibex.tcdxss.android;

import android.content.Intent;

import com.zenvovel.asdk.sdk.ZenvovelSdkSplashActivity;

/**
 * SplashActivity  用于在应用启动时加载一张闪屏页面，在加载成功时
 * 平台方需要实现自己的处理逻辑
 */
public class SplashActivity extends ZenvovelSdkSplashActivity {
    @Override
    public void onZenvovelSplashStop() {
        Intent intent = new Intent(this,UnityPlayerActivity.class);
        startActivity(intent);
        finish();
    }
}
