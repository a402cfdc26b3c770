/*
 * Invoked with the login type of the option the user picked.
 */
package com.zenvovel.asdk.functionsdk.framework.login.listener;

/**
 * <p>PluginLoginCallback.java</p>
 */
public interface PluginLoginCallback {
    void onLogin(int type);
}
