/*
 * Adds share, login and game box display to the base plugin lifecycle contract.
 */
package com.zenvovel.asdk.functionsdk.framework.api;

import android.content.Context;

import com.zenvovel.asdk.functionsdk.framework.share.entity.ShareInfo;
import com.zenvovel.asdk.plugins.core.api.ISdkPlugin;

public interface IFunction extends ISdkPlugin {

    void share(ShareInfo shareInfo);

    void login();

    void showGameBox(Context context);
}
