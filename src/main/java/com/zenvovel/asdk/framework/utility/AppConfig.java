/*
 * A process-wide holder of the app's configuration. init loads AppConfigInfo through
 * AppConfigUtils, applies its log-debug flag and fetches the RSA public key through JNI. initSuc
 * records whether both the config and its app info were present. The channel and id getters fall
 * back to -1, "" or false while initSuc is false. appKey and appId are set separately by callers
 * and combined with rsaPublicKey in getRsaAuthParam. getTrackerParams appends a built-in tracker
 * entry once, from the values current at that call, so those values must be set first.
 */
package com.zenvovel.asdk.framework.utility;

import android.content.Context;
import android.util.Log;

import com.zenvovel.asdk.core.appconfig.AppConfigInfo;
import com.zenvovel.asdk.core.appconfig.AppConfigUtils;
import com.zenvovel.asdk.core.encrypt.rsa.RsaAuthParam;
import com.zenvovel.asdk.core.jni.ZenvovelJniUtil;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.plugins.core.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {
    private JSONObject extra = null;
    private Context context;
    private AppConfigInfo appConfigInfo;
    private boolean initSuc = false;
    /**
     * Appended as text to the base channel. With base channel 10 and sub channel 3, "10" + "3" is
     * "103", which parses to 103. It is empty by default, so the base channel stands alone.
     */
    private String subChannel = "";
    private boolean oversea = false;
    /**
     * Cached after the first build, so the built-in tracker entry is appended to the tracker array
     * only once per process.
     */
    private JSONObject zenvovelTrackerParams;
    private String appKey;
    private String rsaPublicKey;
    private int appId;

    private AppConfig() {

    }

    public static AppConfig getInstance() {
        return AppConfigHolder.instance;
    }

    private static class AppConfigHolder {
        private static final AppConfig instance = new AppConfig();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Must run before the getters; calling it again reloads the config but keeps any cached
     * built-in tracker entry.
     */
    public void init(Context context) {
        this.context = context;
        initAppConfigInfo();
    }

    private void initAppConfigInfo() {
        appConfigInfo = AppConfigUtils.getAppConfig(context);
        if (appConfigInfo == null) {
            Log.e("A.Framework", "initAppConfigInfo fail,appConfigInfo is null");
            initSuc = false;
            return;
        }

        if(appConfigInfo.getAppInfo() == null) {
            initSuc = false;
            Log.e("A.Framework", "initAppConfigInfo fail,appConfigInfo.getAppInfo is null");
            return;
        }

        LogUtils.setDebug(appConfigInfo.getAppInfo().isLogDebug());
        rsaPublicKey = ZenvovelJniUtil.getRsaPublicKey();
        initSuc = true;
    }

    public int getChannel() {
        // Sub channel digits are concatenated before parsing with NumberUtil, not added
        // arithmetically.
        return !initSuc ? -1 : NumberUtil.parseInteger(appConfigInfo.getAppInfo().getChannel() + subChannel);
    }

    /**
     * Stored as its decimal string form so getChannel can append it.
     */
    public void setSubChannel(int subChannel) {
        LogUtils.d("subChannel=" + subChannel);
        this.subChannel = "" + subChannel;
    }

    public int getSubAppId() {
        return !initSuc ? -1 : appConfigInfo.getAppInfo().getSubAppId();
    }

    public int getAnalyticChannel() {
        // An analytic channel of -1 means "use the channel". With analytic -1 and channel 103 the
        // result is 103; any other value is returned as is.
        return !initSuc ? -1 : (appConfigInfo.getAppInfo().getAnalyticChannel() == -1 ? getChannel() : appConfigInfo.getAppInfo().getAnalyticChannel());
    }

    public String getSubPackId() {
        return !initSuc ? "" : appConfigInfo.getAppInfo().getSubPackId();
    }

    public JSONObject getChannelParams() {
        // Returns null only when no config was ever loaded. A loaded config whose app info was
        // missing still returns its channel params.
        if (!initSuc && appConfigInfo == null) return null;
        return appConfigInfo.getChannelParams();
    }

    public JSONArray getTrackerParams() {
        if (!initSuc && appConfigInfo == null) {
            LogUtils.e("appConfigInfo is null,return");
            return null;
        }

        // An empty array is created first so the built-in entry below has somewhere to go.
        if (appConfigInfo.getTrackerParams() == null) {
            appConfigInfo.setTrackerParams(new JSONArray());
        }

        if (zenvovelTrackerParams == null) {
            zenvovelTrackerParams = new JSONObject();

            try {
                // These values are captured once; later calls to setAppKey, setAppId or
                // setSubChannel do not update this entry.
                zenvovelTrackerParams.put("className", "com.zenvovel.asdk.trackersdk.zenvovel.ZenvovelDefaultTracker");
                zenvovelTrackerParams.put("appId", appId);
                zenvovelTrackerParams.put("subAppId", getSubAppId());
                zenvovelTrackerParams.put("channel", getChannel());
                zenvovelTrackerParams.put("analyticChannel", getAnalyticChannel());
                zenvovelTrackerParams.put("subPackId", getSubPackId());
                zenvovelTrackerParams.put("appKey", appKey);
                zenvovelTrackerParams.put("needInitCore", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            appConfigInfo.getTrackerParams().put(zenvovelTrackerParams);
        }

        return appConfigInfo.getTrackerParams();
    }

    public void setZenvovelTrackerParams(JSONObject zenvovelTrackerParams)
    {
        // Appends without checks, so the config must be loaded and its tracker array present, for
        // example after getTrackerParams or putTrackerParams.
        appConfigInfo.getTrackerParams().put(zenvovelTrackerParams);
    }

    /**
     * Returns null, not an empty list, when there is no config or no tracker entry. Otherwise it
     * gives one className per entry in array order, or "" for an entry without that key.
     */
    public List<String> getTrackerClassNameJsonArray() {
        List<String> result = null;

        if (appConfigInfo == null || appConfigInfo.getTrackerParams() == null || appConfigInfo.getTrackerParams().length() <= 0)
            return result;

        result = new ArrayList<>();
        JSONObject jsonObject = null;

        for (int i = 0; i < appConfigInfo.getTrackerParams().length(); i++) {
            jsonObject = appConfigInfo.getTrackerParams().optJSONObject(i);
            result.add(jsonObject.optString("className"));
        }

        return result;
    }

    public JSONArray getAdParams() {
        if (!initSuc && appConfigInfo == null) {
            LogUtils.e("appConfigInfo is null,return");
            return null;
        }
        return appConfigInfo.getAdParams();
    }

    public JSONArray getFunctionParams() {
        if (!initSuc && appConfigInfo == null) {
            LogUtils.e("appConfigInfo is null,return");
            return null;
        }
        return appConfigInfo.getFunctionParams();
    }

    /**
     * Appends without looking for an existing entry, so repeated calls add duplicates.
     */
    public void putTrackerParams(JSONObject jsonObject) {
        if (!initSuc && appConfigInfo == null) {
            LogUtils.e("appConfigInfo is null,return");
            return;
        }
        if (appConfigInfo.getTrackerParams() == null) {
            appConfigInfo.setTrackerParams(new JSONArray());
        }

        appConfigInfo.getTrackerParams().put(jsonObject);
    }

    /**
     * Creates the ad array on first use, then appends, as putTrackerParams does for trackers.
     */
    public void putAdParams(JSONObject jsonObject) {
        if (!initSuc && appConfigInfo == null) {
            LogUtils.e("appConfigInfo is null,return");
            return;
        }
        if (appConfigInfo.getAdParams() == null) {
            appConfigInfo.setAdParams(new JSONArray());
        }

        appConfigInfo.getAdParams().put(jsonObject);
    }

    public JSONObject getExtra() {
        return extra;
    }

    public boolean isDebug() {
        return !initSuc ? false : appConfigInfo.getAppInfo().isDebug();
    }

    /**
     * Edits the loaded app info in place and is ignored when no app info exists, even if initSuc
     * is false.
     */
    public void setDebug(boolean isDebug) {
        if (appConfigInfo != null && appConfigInfo.getAppInfo() != null) {
            appConfigInfo.getAppInfo().setDebug(isDebug);
        }
    }

    public boolean isLogDebug() {
        return !initSuc ? false : appConfigInfo.getAppInfo().isLogDebug();
    }

    public boolean isOversea() {
        return oversea;
    }

    public void setOversea(boolean isOversea) {
        this.oversea = isOversea;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public int getAppId() {
        return this.appId;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    /**
     * appId is passed as a decimal string. The RSA key stays null unless init succeeded.
     */
    public RsaAuthParam getRsaAuthParam(){
        RsaAuthParam rsaAuthParam = new RsaAuthParam();
        rsaAuthParam.setAppId(""+appId);
        rsaAuthParam.setAppKey(appKey);
        rsaAuthParam.setRsaPublicKey(rsaPublicKey);

        return rsaAuthParam;
    }

}
