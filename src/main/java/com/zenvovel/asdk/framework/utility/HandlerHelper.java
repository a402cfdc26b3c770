/*
 * Singleton holding one Handler bound to the main Looper, for posting work onto the main thread
 * from any thread.
 */
package com.zenvovel.asdk.framework.utility;

import android.os.Handler;
import android.os.Looper;

/**
 * desc 主线程 Handler
 */
public class HandlerHelper {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HandlerHelper() {
    }

    private static class HandlerHelperHolder {
        /**
         * Built on the first getInstance call; class initialization runs only once, so only one
         * instance exists.
         */
        private static final HandlerHelper instance = new HandlerHelper();
    }

    public static HandlerHelper getInstance() {
        return HandlerHelperHolder.instance;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }
}
