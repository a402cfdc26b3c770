/*
 * Lifecycle hooks a channel implements so the SDK can forward the game's callbacks.
 * onApplicationInit receives only a Context and onNewIntent only the Intent; every other hook
 * receives the Activity whose callback fired.
 */
package com.zenvovel.asdk.framework.api.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * desc 渠道生命周期适配
 */
public interface IActivityAdapter {
    void onApplicationInit(Context context);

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
