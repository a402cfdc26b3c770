/*
 * Process-wide holder of network settings: the debug and oversea flags, the Accept header, a
 * cleaned User-Agent, and the base URLs for the framework and tracker endpoints. init stores the
 * application context and, optionally, the debug flag, and setOversea chooses the overseas URL
 * set. Each getter caches its first non-empty result in a field, so debug and oversea must be set
 * before the first getAccept, getFrameworkBaseUrl or getTrackerBaseUrl call; later changes do not
 * alter cached values. getRsaAuthParam builds a new object on each call from the app id, the app
 * key and a key from ZenvovelJniUtil.
 */
package com.zenvovel.asdk.core.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.zenvovel.asdk.core.common.AppParamsHelper;
import com.zenvovel.asdk.core.encrypt.rsa.RsaAuthParam;
import com.zenvovel.asdk.core.jni.ZenvovelJniUtil;

/**
 * desc 网络帮助类
 */
public class NetHelper {
    private static final String HEADER_ACCEPT_VALUE_PRS = "application/prs.sdkstage.v1+json";
    private static final String HEADER_ACCEPT_VALUE_VND = "application/vnd.sdkstage.v1+json";
    /**
     * Holds the application context, not the caller's, so this singleton does not keep an Activity
     * alive.
     */
    private Context appContext;
    private boolean debug;
    private boolean oversea = false;
    private String accept;
    private String userAgent;
    private String trackerBaseUrl;
    private String frameworkBaseUrl;

    private NetHelper() {
    }

    public static NetHelper getInstance() {
        return NetHelperHolder.instance;
    }

    private static class NetHelperHolder {
        private static final NetHelper instance = new NetHelper();
    }


    /**
     * 调试使用
     *
     * @param context
     * @param debug
     */
    public void init(Context context, boolean debug) {
        // A null context leaves both the context and debug unchanged.
        if (context != null) {
            this.appContext = context.getApplicationContext();
            this.debug = debug;
        }
    }

    public void init(Context context) {
        if (context != null) {
            this.appContext = context.getApplicationContext();
        }
    }

    public void setOversea(boolean oversea) {
        this.oversea = oversea;
    }


    /**
     * 请求头
     *
     * @return
     */
    public String getAccept() {
        if (TextUtils.isEmpty(accept)) {
            // Debug selects the prs media type; otherwise vnd is used.
            accept = debug ? HEADER_ACCEPT_VALUE_PRS : HEADER_ACCEPT_VALUE_VND;
        }
        return accept;
    }

    /**
     * 获取UA，非可见ASCII字符转为\\uXXXX形式
     *
     * @return
     */
    public String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    // Any exception here falls back to the http.agent system property.
                    userAgent = WebSettings.getDefaultUserAgent(appContext);
                } catch (Exception e) {
                    userAgent = System.getProperty("http.agent");
                }
            } else {
                userAgent = System.getProperty("http.agent");
            }
            if (TextUtils.isEmpty(userAgent)) {
                // Nothing is cached on an empty result, so the next call tries again.
                return "";
            }
            StringBuffer sb = new StringBuffer();
            int length = userAgent.length();
            for (int i = 0; i < length; i++) {
                char c = userAgent.charAt(i);
                if (c <= '\u001f' || c >= '\u007f') {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            userAgent = sb.toString();
        }
        return userAgent;
    }

    /**
     * 游戏基础url
     *
     * @return
     */
    public String getFrameworkBaseUrl() {
        if (TextUtils.isEmpty(frameworkBaseUrl)) {
            // Debug takes priority: with debug true the debug URL is used whatever oversea is set
            // to.
            frameworkBaseUrl = debug ? ZenvovelJniUtil.getFrameworkDebugBaseUrl() :
                    (oversea ? ZenvovelJniUtil.getOverseaFrameworkBaseUrl() : ZenvovelJniUtil.getFrameworkBaseUrl());
        }
        return frameworkBaseUrl;
    }

    /**
     * 数据上报基础url
     *
     * @return
     */
    public String getTrackerBaseUrl() {
        if (TextUtils.isEmpty(trackerBaseUrl)) {
            trackerBaseUrl = debug ? ZenvovelJniUtil.getTrackerDebugBaseUrl() :
                    (oversea ? ZenvovelJniUtil.getOverseaTrackerBaseUrl() : ZenvovelJniUtil.getTrackerBaseUrl());
        }
        return trackerBaseUrl;
    }

    /**
     * A null or empty value here makes the next getTrackerBaseUrl call rebuild the default.
     */
    public void setTrackerBaseUrl(String trackerBaseUrl) {
        this.trackerBaseUrl = trackerBaseUrl;
    }

    /**
     * 初始化Url
     *
     * @return
     */
    public String getInitUrl() {
        // The path is appended with no separator added, so the base URL decides whether a slash
        // comes between them.
        return getFrameworkBaseUrl() + "api/init";
    }

    /**
     * 异常接口
     *
     * @return
     */
    public String getExceptionUrl() {
        return getFrameworkBaseUrl() + "api/exception";
    }


    /**
     * Rsa认证用户参数
     *
     * @return
     */
    public RsaAuthParam getRsaAuthParam() {
        RsaAuthParam rsaAuthParam = new RsaAuthParam();
        // Concatenating with an empty string turns the app id into its text form.
        rsaAuthParam.setAppId("" + AppParamsHelper.getInstance().getAppId());
        rsaAuthParam.setAppKey(AppParamsHelper.getInstance().getAppKey());
        rsaAuthParam.setRsaPublicKey(ZenvovelJniUtil.getRsaPublicKey());
        return rsaAuthParam;
    }
}
