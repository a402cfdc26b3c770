/*
 * Shows messages through a single reused Toast, posting every update to the main looper so callers
 * on any thread can use it. init must run first; it keeps the application context of whatever
 * Context is passed.
 */
package com.zenvovel.asdk.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * desc Toast 工具：一个 Toast，在主线程更新文字后显示
 */
public class ToastHelper {
    private static Context appContext;
    private static Toast toast;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static void updateTextOnMainThread(final String text, final int duration) {
        // Before init has stored a context, calls are silently dropped.
        if (appContext == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The Toast is created on first use and reused afterwards, so a new message
                // replaces the text of the one showing instead of queuing another.
                if (toast == null) {
                    toast = Toast.makeText(appContext, text, duration);
                } else {
                    toast.setText(text);
                    toast.setDuration(duration);
                }
                toast.show();
            }
        });
    }
}
