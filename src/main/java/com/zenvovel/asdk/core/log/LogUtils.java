/*
 * Sends SDK messages to logcat under one tag; AppParamsHelper.initAppParams sets the debug flag,
 * which is off before that.
 */
package com.zenvovel.asdk.core.log;

import android.util.Log;

/**
 * desc 日志工具：d/i/w 只在 debug 打开时输出，e 总是输出
 */
public class LogUtils {
    private static final String TAG = "A.Zenvovel";
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        // String.valueOf makes a null message print as "null" instead of being passed to Log as
        // null.
        if (debug) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (debug) Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (debug) Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
