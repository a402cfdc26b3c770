/*
 * Provides one signature set shared by PluginManager, the plugin managers and individual plugins,
 * so each level passes a call down unchanged. Because every hook is a default method, adding a
 * hook here does not break existing implementers, and each implementer overrides only what it
 * uses; TrackerPluginManager overrides all of them.
 */
package com.zenvovel.asdk.plugins.core.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * 插件生命周期接口：各插件管理器把应用与Activity的生命周期转给每个已加载的插件；插件按需重写，未重写的回调不做任何事
 */
public interface ISdkPlugin {
    default void onApplicationOnCreate(Application application) {
    }

    default void onAttachBaseContext(Context baseContext) {
    }

    default void onCreate(Activity activity) {
    }

    default void onStart(Activity activity) {
    }

    default void onRestart(Activity activity) {
    }

    default void onResume(Activity activity) {
    }

    default void onPause(Activity activity) {
    }

    default void onStop(Activity activity) {
    }

    default void onDestroy(Activity activity) {
    }

    default void onNewIntent(Intent intent) {
    }

    default void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    default void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
