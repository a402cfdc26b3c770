/*
 * Loads function plugins named in a JSON array, keeps one instance per class name, and forwards
 * each Android application and activity lifecycle callback to every loaded plugin. Plugins
 * register share and login items here. share and login then either open a chooser dialog for type
 * 0 or run the first registered item whose type matches. Listeners are only stored here for other
 * code to fetch. For the game box, setPlayerId caches the id and refreshes the box URL, and
 * GameBoxHelper later calls back into showGameBox, which hands off to the plugin set as
 * curDownloadFunction. init (or setParams) must run first because it creates the map and both
 * lists; running it again replaces them.
 */
package com.zenvovel.asdk.functionsdk.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.functionsdk.framework.api.DefaultFunction;
import com.zenvovel.asdk.functionsdk.framework.api.IFunction;
import com.zenvovel.asdk.functionsdk.framework.common.FunctionCacheHelper;
import com.zenvovel.asdk.functionsdk.framework.gamebox.GameBoxHelper;
import com.zenvovel.asdk.functionsdk.framework.login.entity.PluginLoginItem;
import com.zenvovel.asdk.functionsdk.framework.login.listener.LoginListener;
import com.zenvovel.asdk.functionsdk.framework.login.ui.PluginLoginDialog;
import com.zenvovel.asdk.functionsdk.framework.share.entity.ShareInfo;
import com.zenvovel.asdk.functionsdk.framework.share.entity.ShareItem;
import com.zenvovel.asdk.functionsdk.framework.share.listener.ShareListener;
import com.zenvovel.asdk.functionsdk.framework.share.ui.ShareDialog;
import com.zenvovel.asdk.plugins.core.api.IPluginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FunctionPluginManager implements IPluginManager {

    /**
     * Keyed by the "className" value of each entry; if two entries name the same class, the later
     * one replaces the earlier. Null until init runs, so the lifecycle methods below need init to
     * have been called.
     */
    private Map<String, IFunction> channelMap;

    /**
     * Created empty by init and filled by addShareItem; a second init discards every item
     * registered so far.
     */
    private List<ShareItem> shareItems;//一键分享的主题列表
    private List<PluginLoginItem> pluginLoginItems;//登录选择列表

    private ShareListener shareListener;//分享监听，给外部提供
    private LoginListener loginListener;//登录监听

    /**
     * showRecommendationList refuses to start while this is null, but showGameBox calls it
     * directly, so it must be set before the game box flow reaches that call.
     */
    private IFunction curDownloadFunction;//用于展示小游戏盒子的渠道
    /**
     * Holds only the most recent dialog; each type 0 login call replaces it with a new one.
     */
    private PluginLoginDialog pluginLoginDialog;
    private ShareDialog shareDialog;

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, creating
     * exactly one manager at that point.
     */
    private static final class FunctionPluginManagerHolder {
        private static final FunctionPluginManager instance = new FunctionPluginManager();
    }

    public static FunctionPluginManager getInstance() {
        return FunctionPluginManager.FunctionPluginManagerHolder.instance;
    }

    private FunctionPluginManager() {

    }

    public void init(JSONArray functionParams) {
        channelMap = new HashMap<>();
        // A null array skips loading entirely but still falls through to create the empty lists
        // below, so init(null) leaves an empty map and empty lists.
        if (functionParams != null && functionParams.length() >= 0) {
            for (int i = 0; i < functionParams.length(); i++) {
                DefaultFunction defaultChannel = null;
                String className = null;
                // An entry that fails to parse, load, instantiate, cast or take its params is logged
                // and skipped, and the remaining entries still load.
                try {
                    JSONObject param = functionParams.getJSONObject(i);
                    className = param.getString("className");
                    if (!TextUtils.isEmpty(className)) {
                        // The class needs an accessible no-argument constructor and must extend
                        // DefaultFunction, because the instance is cast to it before it receives
                        // its own JSON entry as params.
                        defaultChannel = (DefaultFunction) Class.forName(className).newInstance();
                        defaultChannel.setParam(param);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    defaultChannel = null;
                }
                // An entry with an empty className is dropped here without any log, unlike the
                // failures caught above.
                if (defaultChannel != null && !TextUtils.isEmpty(className)) {
                    channelMap.put(className, defaultChannel);
                }
            }
        }
        shareItems=new ArrayList<>();
        pluginLoginItems=new ArrayList<>();
        LogUtils.d("init");
    }

    @Override
    public void setParams(JSONArray params) {
        // Routes the host's parameter entry point through init, so setParams carries the same
        // reset behavior.
        init(params);
    }

    //登录相关==========================start
    public void login(Activity activity, int type) {
        // Null before init, empty when no plugin has registered an item; either way nothing is
        // shown.
        if (pluginLoginItems == null || pluginLoginItems.size() <= 0) {
            LogUtils.e("pluginLoginItems is empty,return");
            return;
        }
        //0表示弹窗以供用户选择
        if (type == 0) {
            pluginLoginDialog = new PluginLoginDialog(activity, pluginLoginItems);
            pluginLoginDialog.show();
        } else {
            // Only the first match runs. For example, with items of types 1 and 2 and type 2
            // requested, only the second item executes. With no match, nothing happens and nothing
            // is logged.
            for (PluginLoginItem loginItem : pluginLoginItems) {
                if (type == loginItem.getType()) {
                    loginItem.executeLogin();
                    break;
                }
            }
        }
    }

    public void addPluginLoginItem(PluginLoginItem pluginLoginItem) {
        // The list is created in init, so this needs init to have run. The same item added twice
        // appears twice in the dialog.
        pluginLoginItems.add(pluginLoginItem);
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }
    //登录相关==========================end

    //分享相关==========================start
    public void share(Activity activity, ShareInfo shareInfo) {
        if (shareItems == null || shareItems.size() <= 0) {
            LogUtils.e("shareItems is empty,return");
            return;
        }
        LogUtils.d("shareItems.size:" + shareItems.size());
        //0表示弹窗以供用户选择
        if (shareInfo.getShareType() == 0) {
            shareDialog = new ShareDialog(activity, shareItems, shareInfo);
            shareDialog.show();
        } else {
            for (ShareItem shareItem : shareItems) {
                if (shareInfo.getShareType() == shareItem.getType()) {
                    shareItem.executeShare(shareInfo);
                    break;
                }
            }
        }
    }

    public void addShareItem(ShareItem shareItem) {
        shareItems.add(shareItem);
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public ShareListener getShareListener() {
        return shareListener;
    }
    //分享相关==========================end

    //广告相关===========================start

    public void setCurDownloadFunction(IFunction curDownloadFunction) {
        this.curDownloadFunction = curDownloadFunction;
    }

    //广告相关===========================end

    //小游戏相关===========================start
    public void setPlayerId(String playerId) {
        // The id is stored before the refresh because GameBoxHelper reads the cache. updateBoxUrl
        // returns early unless core init has succeeded and the box is enabled.
        FunctionCacheHelper.getInstance().setPlayerId(playerId);
        //拿到了playerId，刷新一次box的URL
        GameBoxHelper.updateBoxUrl();
    }

    public void showRecommendationList(Context context) {
        if (curDownloadFunction == null) {
            LogUtils.e("curDownloadFunction is null,return");
            return;
        }
        // After any needed init and URL requests, GameBoxHelper ends by calling showGameBox below.
        GameBoxHelper.showGameBox(context);
    }

    public void showGameBox(Context context){
        curDownloadFunction.showGameBox(context);
    }
    //小游戏相关===========================end

    @Override
    public void onApplicationOnCreate(Application application) {
        // HashMap iteration gives no defined order, so plugins receive each callback in an
        // unspecified order.
        for (IFunction channel : channelMap.values()) {
            channel.onApplicationOnCreate(application);
        }
    }

    @Override
    public void onAttachBaseContext(Context base) {
        for (IFunction channel : channelMap.values()) {
            channel.onAttachBaseContext(base);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (IFunction channel : channelMap.values()) {
            channel.onResume(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (IFunction channel : channelMap.values()) {
            channel.onStop(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (IFunction channel : channelMap.values()) {
            channel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (IFunction channel : channelMap.values()) {
            channel.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        for (IFunction channel : channelMap.values()) {
            channel.onCreate(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        //销毁时清除全部缓存数据
        FunctionCacheHelper.getInstance().clear();
        // Runs after the cache clear above, so player id, user id, token and box URL are back to
        // their defaults before the plugins get onDestroy.
        for (IFunction channel : channelMap.values()) {
            channel.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (IFunction channel : channelMap.values()) {
            channel.onNewIntent(intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (IFunction channel : channelMap.values()) {
            channel.onPause(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (IFunction channel : channelMap.values()) {
            channel.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        for (IFunction channel : channelMap.values()) {
            channel.onRestart(activity);
        }
    }


}
