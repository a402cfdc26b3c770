/*
 * Gets and shows the mini-game box URL along two paths. updateBoxUrl runs in the background: it
 * skips unless core init succeeded and the box is enabled, then logs in to the mini game, caches
 * that result, fetches the box URL and caches it. Failures there are only logged. showGameBox is
 * user-triggered: with init done, the box enabled and a URL cached, it calls the manager's
 * showGameBox at once. Otherwise it shows a non-cancelable progress dialog, runs core init and/or
 * URL requests as needed, and every callback that ends the chain dismisses that dialog, with a
 * toast on failure.
 */
package com.zenvovel.asdk.functionsdk.framework.gamebox;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvovel.asdk.core.common.CoreCacheHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.CoreNetControl;
import com.zenvovel.asdk.core.net.init.InitCallback;
import com.zenvovel.asdk.core.net.init.InitResult;
import com.zenvovel.asdk.core.util.ToastHelper;
import com.zenvovel.asdk.functionsdk.framework.FunctionPluginManager;
import com.zenvovel.asdk.functionsdk.framework.common.FunctionCacheHelper;
import com.zenvovel.asdk.functionsdk.framework.gamebox.entity.GameBoxResult;
import com.zenvovel.asdk.functionsdk.framework.gamebox.entity.MiniGameLoginResult;
import com.zenvovel.asdk.functionsdk.framework.gamebox.listener.GameBoxRequestListener;
import com.zenvovel.asdk.functionsdk.framework.gamebox.listener.MiniGameLoginListener;
import com.zenvovel.asdk.plugins.core.net.PluginNetHelper;

/**
 * 小游戏帮助类，这里进行小游戏相关逻辑的处理
 */
public class GameBoxHelper {

    //刷新url缓存
    public static void updateBoxUrl() {
        // Both checks run before any network call, so nothing is requested while init is pending
        // or the box is disabled.
        if (!CoreCacheHelper.getInstance().isInitSuc()) {
            LogUtils.e("not init,return");
            return;
        }

        if (!CoreCacheHelper.getInstance().isShow_box()) {
            LogUtils.e("not show box,return");
            return;
        }
        //step1,先mini_game_login
        PluginNetHelper.minGameLogin(new MiniGameLoginListener() {
            @Override
            public void onSuccess(MiniGameLoginResult miniGameLoginResult) {
                // The box URL request starts only after the login data is cached; a login failure
                // skips it.
                FunctionCacheHelper.getInstance().saveMiniGameLoginData(miniGameLoginResult);
                //step2,再game_box
                PluginNetHelper.getGameBox(new GameBoxRequestListener() {
                    @Override
                    public void onSuccess(GameBoxResult gameBoxResult) {
                        // On an empty result the previously cached URL stays as it was.
                        if (gameBoxResult == null || TextUtils.isEmpty(gameBoxResult.getBox_url())) {
                            LogUtils.e("gameBoxResult is empty or box_url is null");
                            return;
                        }
                        FunctionCacheHelper.getInstance().setGameBoxUrl(gameBoxResult.getBox_url());
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        LogUtils.e("getGameBox fail,errorCode" + errorCode + ",msg:" + msg);
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String msg) {
                LogUtils.e("updateBoxUrl fail,errorCode" + errorCode + ",msg:" + msg);
            }
        });
    }

    //界面点击显示小游戏盒子,
    public static void showGameBox(Context context) {
        //step1,初始化判断
        if (CoreCacheHelper.getInstance().isInitSuc()) {
            //step1-1，init成功了，box展示控制为true
            if (CoreCacheHelper.getInstance().isShow_box()) {
                //step1-2，box_url为空，强制刷新
                if (TextUtils.isEmpty(FunctionCacheHelper.getInstance().getGameBoxUrl())) {
                    // The dialog is created here and passed down the chain so that whichever
                    // callback finishes can dismiss it.
                    ProgressDialog progressDialog = showGameBoxProgressDialog(context);
                    getGameBoxUrl(context, progressDialog);
                    //step1-3，走到这一步说明初始化成功了，box也为true，url也有值，可以直接走了
                } else {
                    // A cached URL means no network call; the manager hands off to
                    // curDownloadFunction.
                    FunctionPluginManager.getInstance().showGameBox(context);
                }
                //step1-4，box为false，不能玩盒子
            } else {
                // No progress dialog exists on this branch, so nothing needs dismissing.
                ToastHelper.updateTextOnMainThread("功能未开放，敬请期待", Toast.LENGTH_SHORT);
            }
        } else {
            ProgressDialog progressDialog = showGameBoxProgressDialog(context);
            CoreNetControl.init(new InitCallback() {
                @Override
                public void onSuccess(InitResult initResult) {
                    if (initResult == null) {
                        LogUtils.e("initResult is null,ret");
                        // A null result is routed through onFail so the dialog is dismissed and
                        // the failure toast shown.
                        onFail(0, "initResult is null");
                        return;
                    }
                    // Caching the result lets later calls take the initialized branch above.
                    CoreCacheHelper.getInstance().setInitSuc(initResult);
                    //step1-1-0:刚好初始化完，需要判断box
                    if (initResult.isShow_box()) {
                        getGameBoxUrl(context, progressDialog);
                    } else {
                        ToastHelper.updateTextOnMainThread("功能未开放，敬请期待", Toast.LENGTH_SHORT);
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    progressDialog.dismiss();
                    ToastHelper.updateTextOnMainThread("加载失败", Toast.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * Chooses the request chain. Player id "0" goes straight to the box request. Player id set and
     * user id obtained also goes straight there. For example, player id "42" with user id "0"
     * first runs the mini-game login, then requests the box.
     */
    private static void getGameBoxUrl(Context context, ProgressDialog progressDialog) {
        //step1-1,playerId为默认的初始值，直接走GameBox
        if (FunctionCacheHelper.getInstance().isDefaultPlayerId()) {
            requestGameBox(context, progressDialog);
            //step1-2，全局变量中user_id不为"0"，那就可以走GameBox了
        } else if (FunctionCacheHelper.getInstance().isUserIdSuc()) {
            requestGameBox(context, progressDialog);
            //step1-3，playerId已设置，但是user_id为"0"，先走minigameLogin
        } else {
            requestMiniGameLogin(context, progressDialog);
        }
    }

    private static void requestGameBox(Context context, ProgressDialog progressDialog) {
        PluginNetHelper.getGameBox(new GameBoxRequestListener() {
            @Override
            public void onSuccess(GameBoxResult gameBoxResult) {
                if (gameBoxResult == null || TextUtils.isEmpty(gameBoxResult.getBox_url())) {
                    // An empty URL still falls through to the dismiss below.
                    ToastHelper.updateTextOnMainThread("URL解析失败", Toast.LENGTH_SHORT);
                } else {
                    FunctionCacheHelper.getInstance().setGameBoxUrl(gameBoxResult.getBox_url());
                    //核心流程，回调
                    FunctionPluginManager.getInstance().showGameBox(context);
                }
                // Runs on both branches, so the dialog closes whether or not a URL arrived.
                progressDialog.dismiss();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                ToastHelper.updateTextOnMainThread("URL获取失败", Toast.LENGTH_SHORT);
                progressDialog.dismiss();
            }
        });
    }

    private static void requestMiniGameLogin(Context context, ProgressDialog progressDialog) {
        PluginNetHelper.minGameLogin(new MiniGameLoginListener() {
            @Override
            public void onSuccess(MiniGameLoginResult miniGameLoginResult) {
                FunctionCacheHelper.getInstance().saveMiniGameLoginData(miniGameLoginResult);
                // The dialog passes along so the box request's callbacks close it.
                requestGameBox(context, progressDialog);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                ToastHelper.updateTextOnMainThread("用户ID获取失败", Toast.LENGTH_SHORT);
                progressDialog.dismiss();
            }
        });
    }

    private static ProgressDialog showGameBoxProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        // Non-cancelable, so only the request callbacks above can dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("加载中...");
        progressDialog.show();
        return progressDialog;
    }
}
