/*
 * Starts the event tracker and holds its state, as a lazily created singleton. init keeps the
 * application context, can set up the core components from a parameter map, starts the
 * EventReporter and posts an init report. The report's listener saves the returned token and marks
 * the tracker initialized. getReportHeader sends that token with later reports, and exit closes
 * the reporter and clears the initialized flag. The activation flag is kept through SpUtils under
 * the application context, so isActivated and setActivated need init to have run first.
 */
package com.zenvovel.asdk.track;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.core.common.AppParamsHelper;
import com.zenvovel.asdk.plugins.core.util.MapWrapper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.msa.MiitHelper;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.sp.SpUtils;
import com.zenvovel.asdk.core.util.ToastHelper;
import com.zenvovel.asdk.track.common.JsonHelper;
import com.zenvovel.asdk.track.common.UrlHelper;
import com.zenvovel.asdk.track.entity.inner.ReportInit;
import com.zenvovel.asdk.track.entity.inner.ReportInitResult;
import com.zenvovel.asdk.track.tracker.EventReporter;
import com.bun.miitmdid.core.JLibrary;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ZenvovelTracker {

    private static class TrackerHolder {
        private static final ZenvovelTracker instance = new ZenvovelTracker();
    }

    private ZenvovelTracker() {
    }

    public static ZenvovelTracker getInstance() {
        return TrackerHolder.instance;
    }


    /**
     * Volatile because the async report listener may set it on a different thread from the one
     * calling isInitialized.
     */
    private volatile boolean initialized = false;
    /**
     * Defaults to true and keeps the value the last init read, so that value carries over to later
     * init calls whose map lacks the key.
     */
    private boolean needInitCore = true;

    /**
     * Null until a report succeeds; exit does not clear it.
     */
    private String token;
    private Context appContext;

    /**
     * A response counts as success only when the body parses to a ReportInitResult with a
     * non-empty token. A null body, a parse error, an empty token or a request failure is only
     * logged, and token and initialized stay as they were.
     */
    OkHttpUtil.HttpListener reportInitListener = new OkHttpUtil.HttpListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            if (jsonObject == null) {
                Log.e("A.ZenvovelTracker", "jsonObject is null.");
                return;
            }
            try {
                ReportInitResult reportInitResult = JsonHelper.getGson().fromJson(jsonObject.toString(),
                        ReportInitResult.class);
                if (reportInitResult == null || TextUtils.isEmpty(reportInitResult.getToken())) {
                    Log.e("A.ZenvovelTracker", "reportInitResult is null,or token is empty.");
                } else {
                    token = reportInitResult.getToken();
                    initialized = true;
                    Log.e("A.ZenvovelTracker", "reportInit success");
                }
            } catch (Exception e) {
                Log.e("A.ZenvovelTracker", "parse fail");
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            Log.e("A.ZenvovelTracker", "reportInit fail,msg=" + msg + ",code=" + code);
        }
    };



    /**
     * 初始化SDK
     *
     * @param context  传Activity
     * @param initParam 参数map，包括
     *                   appId,appKey,subAppId,channel,subPackId,needInitCore(是否需要初始化core组件，可不传)
     *                   needInitCore为false时，不初始化core
     */
    public void init(Context context, Map<String, Object> initParam) {
        appContext = context.getApplicationContext();
        // A value that is not a Boolean makes the cast throw; the exception is caught, so
        // needInitCore keeps its previous value.
        if (initParam != null && initParam.get("needInitCore") != null) {
            try {
                needInitCore = (Boolean) initParam.get("needInitCore");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // reportInit below reads app id and key from AppParamsHelper, so with needInitCore false
        // those must already have been set by other code.
        if (needInitCore) {
            initCore(appContext, initParam);
        }
        EventReporter.instance().init(context);
        reportInit(true);
        LogUtils.i("zenvovel tracker init." + context);
    }

    /**
     * 初始化基础组件
     *
     */
    public void initCore(Context appContext, Map<String, Object> initParam) {
        LogUtils.i("initCore.");
        try {
            // A failure here is caught so the rest of the core setup still runs.
            JLibrary.InitEntry(appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppParamsHelper.getInstance().initAppParams(new AppParamsHelper.AppParamsCreator()
                .appId(MapWrapper.getInt("appId", initParam))
                .appKey(MapWrapper.getStr("appKey", initParam))
                .subAppId(MapWrapper.getInt("subAppId", initParam))
                .channel(MapWrapper.getInt("channel", initParam))
                .analyticChannel(MapWrapper.getInt("analyticChannel", initParam))
                .subPackId(MapWrapper.getStr("subPackId", initParam))
                .debug(MapWrapper.getBoolean("debug", initParam, false))
                .logDebug(MapWrapper.getBoolean("logDebug", initParam, false))
                .create());

        NetHelper.getInstance().init(appContext, false);
        AppMsgHelper.getInstance().init(appContext);
        MiitHelper.getInstance().init(appContext);
        ToastHelper.init(appContext);
    }

    /**
     * 上报初始化
     *
     * @param async 是否异步请求
     */
    public void reportInit(boolean async) {
        ReportInit reportInit = new ReportInit();
        reportInit.setApp_id(AppParamsHelper.getInstance().getAppId());
        reportInit.setSub_app_id(AppParamsHelper.getInstance().getSubAppId());
        reportInit.setApp_key(AppParamsHelper.getInstance().getAppKey());
        String json = JsonHelper.toJson(reportInit);
        // Both request paths share reportInitListener, so each successful report overwrites the
        // token.
        if (async) {
            OkHttpUtil.postJsonAsyncAes(UrlHelper.reportInit(), json, reportInitListener);
        } else {
            OkHttpUtil.postJsonSyncAes(UrlHelper.reportInit(), json, reportInitListener);
        }
    }


    public void setLogDebug(boolean debug) {
        LogUtils.setDebug(debug);
    }

    /**
     * 退出sdk
     */
    public void exit() {
        LogUtils.e("zenvovel tracker exit.");
        EventReporter.instance().close();
        // The token is kept, so getReportHeader still returns it until a new report replaces it.
        initialized = false;
    }


    /**
     * 上报请求的请求头
     */
    public Map<String, String> getReportHeader() {
        Map<String, String> headerMap = new HashMap<>();
        // Before a successful init report, the header value is null.
        headerMap.put("Report-Token", this.token);
        return headerMap;
    }

    /**
     * 是否初始化成功
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 是否激活
     */
    public boolean isActivated() {
        if (appContext == null) {
            Log.e("A.ZenvovelTracker", "isActivated,appContext is null return false");
            return false;
        }
        // Returns false when the flag was never stored.
        return (Boolean) SpUtils.get(appContext, "zenvovel_tracker_activated", false);
    }

    /**
     * 标记为已激活
     */
    public void setActivated() {
        if (appContext == null) {
            Log.e("A.ZenvovelTracker", "setActivated,appContext is null return ");
            return;
        }
        SpUtils.put(appContext, "zenvovel_tracker_activated", true);
    }
}
