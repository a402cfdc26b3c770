package com.zenvovel.asdk.plugins.core.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * 插件生命周期接口：各插件管理器把应用与Activity的生命周期转给每个已加载的插件
 */
public interface ISdkPlugin {
    void onApplicationOnCreate(Application application);

    void onAttachBaseContext(Context baseContext);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
