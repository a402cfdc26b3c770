/*
 * Runs SDK initialisation as one asynchronous POST to the init URL, held back until device
 * identifiers are available. init checks MiitHelper for an AAID; if none is stored it registers a
 * MsaCallback and starts initRequest from there, otherwise it sends the request right away.
 * initRequest serialises an InitInfo with Gson, sends it with NetHelper's RSA auth parameters, and
 * turns the JSON reply into an InitResult for the caller's InitCallback.
 */
package com.zenvovel.asdk.core.net;

import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.msa.MiitHelper;
import com.zenvovel.asdk.core.msa.MsaCallback;
import com.zenvovel.asdk.core.msa.MsaIds;
import com.zenvovel.asdk.core.net.init.InitCallback;
import com.zenvovel.asdk.core.net.init.InitInfo;
import com.zenvovel.asdk.core.net.init.InitResult;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * desc 核心网络接口控制类
 */
public class CoreNetControl {

    /**
     * SDK初始化
     */
    public static void init(InitCallback initCallback) {
        // Empty covers both null (no ids received yet) and a received but empty AAID; in both
        // cases the request waits for a callback, which runs at once if ids are already stored.
        if (TextUtils.isEmpty(MiitHelper.getInstance().getAaid())) {
            MiitHelper.getInstance().registerMsaCallback(new MsaCallback() {
                @Override
                public void onSupport(MsaIds msaIds) {
                    String oaid = msaIds.getOaid();
                    if(!TextUtils.isEmpty(oaid)) {
                        LogUtils.d("CoreNetControl init:oaid:"+oaid);
                    } else {
                        LogUtils.e("CoreNetControl init,oaid is empty");
                    }
                    // The request is sent whether or not the OAID is empty; an empty one is only
                    // logged.
                    initRequest(initCallback);
                }
            });
        }else {
            initRequest(initCallback);
        }
    }

    private static void initRequest(InitCallback initCallback) {
        InitInfo initInfo = new InitInfo();
        // 发起网络请求
        OkHttpUtil.postJsonAsyncRsaAuth(NetHelper.getInstance().getInitUrl(), new Gson().toJson(initInfo),
                NetHelper.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            // Any parse error, including a null body or JSON whose types do not
                            // match InitResult's fields, is caught and reported as onFail with
                            // code 1 instead of reaching the caller as an exception.
                            InitResult initResult = new Gson().fromJson(jsonObject.toString(), InitResult.class);
                            LogUtils.d("request api init success ");
                            initCallback.onSuccess(initResult);
                        } catch (Exception e) {
                            e.printStackTrace();
                            initCallback.onFail(1,"初始化数据解析失败");
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtils.d("init->server->fail"
                                +",code:" + code
                                +",msg:" + msg);
                        // Server or transport failures pass their own code and message through
                        // unchanged.
                        initCallback.onFail(code, msg);
                    }
                });
    }
}
