// Stand-in for a function channel (share, plug-in login, game box; a DefaultFunction named in the settings'
// functionParams): it registers two share items and one login item, "shares" and "logs in" by keeping the call
// (CALLS) and answering the manager's listeners with success, and shows the game box URL it is handed by
// opening it (ACTION_VIEW).
package com.standin.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.functionsdk.framework.FunctionPluginManager;
import com.zenvovel.asdk.functionsdk.framework.api.DefaultFunction;
import com.zenvovel.asdk.functionsdk.framework.common.FunctionCacheHelper;
import com.zenvovel.asdk.functionsdk.framework.login.entity.LoginResponse;
import com.zenvovel.asdk.functionsdk.framework.login.entity.PluginLoginItem;
import com.zenvovel.asdk.functionsdk.framework.login.listener.PluginLoginCallback;
import com.zenvovel.asdk.functionsdk.framework.share.entity.ShareInfo;
import com.zenvovel.asdk.functionsdk.framework.share.entity.ShareItem;
import com.zenvovel.asdk.functionsdk.framework.share.listener.ShareCallback;
import com.zenvovel.asdk.plugins.core.util.ResIdUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInFunction extends DefaultFunction {
    public static final int TYPE_FRIENDS = 1;
    public static final int TYPE_MOMENTS = 2;
    public static final int TYPE_LOGIN = 1;
    /** Every call this channel got, in order, as "method" or "method:detail". */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private static void record(String call) {
        LogUtils.d("StandInFunction " + call);
        CALLS.add(call);
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        record("onApplicationOnCreate");
        FunctionPluginManager manager = FunctionPluginManager.getInstance();
        int shareIcon = ResIdUtil.getIdentifier(application, "standin_share_icon", "drawable");
        ShareCallback shareCallback = new ShareCallback() {
            @Override
            public void onShare(ShareInfo shareInfo) {
                share(shareInfo);
            }
        };
        manager.addShareItem(new ShareItem(TYPE_FRIENDS, "好友", shareIcon, shareCallback));
        manager.addShareItem(new ShareItem(TYPE_MOMENTS, "朋友圈", shareIcon, shareCallback));
        manager.addPluginLoginItem(new PluginLoginItem(TYPE_LOGIN, "快速登录",
                ResIdUtil.getIdentifier(application, "standin_login_icon", "drawable"), new PluginLoginCallback() {
            @Override
            public void onLogin(int type) {
                login();
            }
        }));
        manager.setCurDownloadFunction(this);
    }

    @Override
    public void share(ShareInfo shareInfo) {
        record("share:" + shareInfo.getShareType() + "," + shareInfo.getTitle());
        // Reports success at once, with no share screen; when the manager has no share listener,
        // the result is dropped.
        if (FunctionPluginManager.getInstance().getShareListener() != null) {
            FunctionPluginManager.getInstance().getShareListener().onSuccess(shareInfo.getShareType());
        }
    }

    @Override
    public void login() {
        record("login");
        if (FunctionPluginManager.getInstance().getLoginListener() != null) {
            // Succeeds at once, with no login screen and an empty LoginResponse.
            FunctionPluginManager.getInstance().getLoginListener().onSuccess(TYPE_LOGIN, new LoginResponse());
        }
    }

    @Override
    public void showGameBox(Context context) {
        String url = FunctionCacheHelper.getInstance().getGameBoxUrl();
        record("showGameBox:" + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onAttachBaseContext(Context baseContext) {
        record("onAttachBaseContext");
    }

    @Override
    public void onCreate(Activity activity) {
        record("onCreate");
    }

    @Override
    public void onResume(Activity activity) {
        record("onResume");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        record("onActivityResult:" + requestCode);
    }

    @Override
    public void onDestroy(Activity activity) {
        record("onDestroy");
    }
}
