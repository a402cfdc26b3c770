/*
 * Reports channel version strings and exposes the exit, user center and update actions, each of
 * which needs the current Activity.
 */
package com.zenvovel.asdk.framework.api.adpter;

import android.app.Activity;

/**
 * desc 渠道SDK信息与退出、用户中心
 */
public interface ISdkAdapter {
    String getSdkSubVersion();

    String getChannelSdkVersion();

    /**
     * 渠道是否提供退出框
     */
    boolean isShowExitDialog();

    /**
     * 渠道是否提供用户中心
     */
    boolean isShowUserCenter();

    void enterUserCenter(Activity activity);

    void exit(Activity activity);

    void checkUpdate(Activity activity);
}
