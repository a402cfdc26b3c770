// Stand-in for QuickSDK's lifecycle and init (com.quicksdk.Sdk): init succeeds only with product code and key set; exit reports success.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class Sdk {

    private static class SdkHolder {
        private static final Sdk instance = new Sdk();
    }

    private Sdk() {
    }

    public static Sdk getInstance() {
        return SdkHolder.instance;
    }

    private volatile boolean initialized;

    boolean isInitialized() {
        return initialized;
    }

    public void init(Activity activity, String productCode, String productKey) {
        final boolean ok = !TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(productKey);
        initialized = ok;
        Log.d(QuickSDK.TAG, "init productCode=" + productCode + " ok=" + ok);
        QuickSDK.post(() -> {
            if (QuickSDK.getInstance().initNotifier == null) return;
            if (ok) {
                QuickSDK.getInstance().initNotifier.onSuccess();
            } else {
                QuickSDK.getInstance().initNotifier.onFailed("product code or product key is empty", "");
            }
        });
    }

    public void exit(Activity activity) {
        Log.d(QuickSDK.TAG, "exit");
        QuickSDK.post(() -> {
            if (QuickSDK.getInstance().exitNotifier != null) QuickSDK.getInstance().exitNotifier.onSuccess();
        });
    }

    /**
     * Only logs, as do the other lifecycle calls and onNewIntent and onActivityResult below;
     * QuickSDK's own Sdk passes each of these on to the channel SDK.
     */
    public void onCreate(Activity activity) {
        Log.d(QuickSDK.TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(QuickSDK.TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.d(QuickSDK.TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.d(QuickSDK.TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(QuickSDK.TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(QuickSDK.TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(QuickSDK.TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.d(QuickSDK.TAG, "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(QuickSDK.TAG, "onActivityResult requestCode=" + requestCode);
    }
}
