/*
 * Shows toasts from any thread. Calls made off the main thread are posted to the main handler from
 * HandlerHelper, and null or empty messages are skipped. The toast uses AppConfig's context, so
 * AppConfig.init must have run first.
 */
package com.zenvovel.asdk.framework.utility;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    /**
     * The Activity argument is ignored; this and showMainLong(Activity, String) forward only the
     * message.
     */
    public static void showMainShort(Activity activity, String msg) {
        showMainShort(msg);
    }

    public static void showMainLong(Activity activity, String msg) {
        showMainLong(msg);
    }

    public static void showMainShort(final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (isMainThread()) {
                showShort(msg);
            } else {
                HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        showShort(msg);
                    }
                });
            }
        }
    }

    public static void showMainLong(final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (isMainThread()) {
                showLong(msg);
            } else {
                HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        showLong(msg);
                    }
                });
            }
        }
    }

    /**
     * Compares this thread's looper with the main looper. A thread without a looper gets null and
     * therefore false.
     */
    public static boolean isMainThread() {
        return (Looper.getMainLooper() == Looper.myLooper());
    }

    private static void showLong(String msg) {
        Toast.makeText(AppConfig.getInstance().getContext(), msg, Toast.LENGTH_LONG).show();
    }

    private static void showShort(String msg) {
        Toast.makeText(AppConfig.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
