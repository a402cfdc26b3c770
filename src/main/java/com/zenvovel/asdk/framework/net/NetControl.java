/*
 * Sends each framework request as an asynchronous JSON POST through
 * OkHttpUtil.postJsonAsyncRsaAuth. The body is serialized with Gson, the RSA auth parameters come
 * from AppConfig, and the URL is built by UrlHelper. Each method wraps its typed callback in a
 * listener that parses the response object into an entity and reports success. A parse error
 * becomes a failure with a local code: -102 for login and pre-order, -300 for heartbeat. Most
 * server failures are logged and passed on with the server's code and message. Logout and the
 * order query only log them.
 */
package com.zenvovel.asdk.framework.net;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.net.RsaAuthHttpListener;
import com.zenvovel.asdk.framework.net.callback.CertificationCallback;
import com.zenvovel.asdk.framework.net.callback.HeartbeatCallback;
import com.zenvovel.asdk.framework.net.callback.LoginCallback;
import com.zenvovel.asdk.framework.net.callback.OrderQueryCallback;
import com.zenvovel.asdk.framework.net.callback.PreOrderCallback;
import com.zenvovel.asdk.framework.net.entity.BaseLoginInfo;
import com.zenvovel.asdk.framework.net.entity.Certification;
import com.zenvovel.asdk.framework.net.entity.Health;
import com.zenvovel.asdk.framework.net.entity.Heartbeat;
import com.zenvovel.asdk.framework.net.entity.HeartbeatResult;
import com.zenvovel.asdk.framework.net.entity.LoginResult;
import com.zenvovel.asdk.framework.net.entity.LogoutInfo;
import com.zenvovel.asdk.framework.net.entity.OrderQueryInfo;
import com.zenvovel.asdk.framework.net.entity.OrderQueryResult;
import com.zenvovel.asdk.framework.net.entity.PreOrder;
import com.zenvovel.asdk.framework.net.entity.PreOrderResult;
import com.zenvovel.asdk.framework.utility.AppConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetControl {
    /**
     * This shared instance serializes every request body and parses heartbeat responses. The other
     * parsers create a new Gson each time.
     */
    public static Gson gson=new Gson();
    private static String toJson(Object object){
        return gson.toJson(object);
    }

    /**
     * The callback is invoked inside the try block. An exception thrown by callBack.onSuccess is
     * therefore also reported to the same callback as a -102 parse failure.
     */
    public static void login( BaseLoginInfo loginInfo, final LoginCallback callBack) {
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.login(), toJson(loginInfo), AppConfig.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // The whole response object is mapped onto LoginResult, and Gson leaves any
                    // field missing from the JSON at its default value.
                    LoginResult lgnResult = new Gson().fromJson(jsonObject.toString(), LoginResult.class);
                    LogUtils.d("request login success");
                    callBack.onSuccess(lgnResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFail(-102, "登录返回数据解析失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("login->server->fail,code:" + code + ",msg:" + msg);
                callBack.onFail(code, msg);
            }

        });
    }

    /**
     * Reports the health object from the response. There is no local failure code; only server
     * failures reach onFail.
     */
    public static void certification(Certification certification, final CertificationCallback callBack) {
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.certification(), toJson(certification), AppConfig.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtils.d("request certification success");
                try {
                    LogUtils.d("certification:" + jsonObject);
                    // getJSONObject throws JSONException when "health" is absent or is not an
                    // object. That case is caught below and reported as onSuccess(null), so
                    // callers must accept a null Health on success.
                    JSONObject healthJSon = jsonObject.getJSONObject("health");
                    Health health = new Gson().fromJson(healthJSon.toString(), Health.class);
                    callBack.onSuccess(health);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("certification->server->fail,code:" + code + ",msg:" + msg);
                callBack.onFail(code, msg);
            }

        });
    }

    /**
     * Unlike the other parsers, this one uses the shared gson instance.
     */
    public static void heartbeat(Heartbeat heartbeat, final HeartbeatCallback heartbeatCallback) {
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.heartbeat(), toJson(heartbeat), AppConfig.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    HeartbeatResult heartbeatResult = gson.fromJson(jsonObject.toString(), HeartbeatResult.class);
                    LogUtils.d("request heartbeat success");

                    LogUtils.d("heartbeatResult:" + heartbeatResult);
                    heartbeatCallback.onSuccess(heartbeatResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A heartbeat response that cannot be parsed is reported as -300. This keeps
                    // it separate from the -102 used by login and pre-order.
                    heartbeatCallback.onFail(-300, "心跳解析失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("heartbeat->server->fail,code:" + code + ",msg:" + msg);
                heartbeatCallback.onFail(code, msg);
            }

        });
    }

    /**
     * Works as fire and forget: the body is a new LogoutInfo, and both outcomes are only logged,
     * so no caller learns the result.
     */
    public static void logout() {
        LogoutInfo logoutInfo = new LogoutInfo();
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.logout(), toJson(logoutInfo), AppConfig.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtils.d("logout->server->suc");
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.d("logout->server->fail,code:" + code + "msg:" + msg);

            }

        });

    }

    /**
     * Follows the same pattern as login: the parsed PreOrderResult goes to onSuccess, and any
     * exception in the try block becomes -102.
     */
    public static void preOrder( PreOrder preOrder, final PreOrderCallback preOrderCallBack) {
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.preOrder(), toJson(preOrder), AppConfig.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    LogUtils.d("request pre order success");
                    PreOrderResult poResult = new Gson().fromJson(jsonObject.toString(), PreOrderResult.class);

                    preOrderCallBack.onSuccess(poResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    preOrderCallBack.onFail(-102, "预下单返回数据解析失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.d("preOrder->server->fail,code:" + code + ",msg:" + msg);
                preOrderCallBack.onFail(code, msg);
            }

        });

    }

    /**
     * A null response, or an "order_list" that is missing or not an array, is reported as success
     * with an empty list rather than as a failure.
     */
    public static void orderQuery(OrderQueryInfo orderQueryInfo,final OrderQueryCallback orderQueryCallback){
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.checkOrder(),toJson(orderQueryInfo),AppConfig.getInstance().getRsaAuthParam(),new RsaAuthHttpListener(){

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try{
                    LogUtils.d("orderQuery  success");
                    if(jsonObject==null){
                        orderQueryCallback.onSuccess(new ArrayList<OrderQueryResult>());
                        LogUtils.w("orderQuery response data is null");
                    }else{
                        // optJSONArray returns null instead of throwing when the key is absent or
                        // holds a non-array value. That is why there is a null check below.
                        JSONArray orderList=jsonObject.optJSONArray("order_list");
                        if(orderList==null){
                            orderQueryCallback.onSuccess(new ArrayList<OrderQueryResult>());
                            LogUtils.w("orderQuery response data is null");
                        }else{
                            // A TypeToken is needed because List.class alone would lose the
                            // OrderQueryResult element type, and Gson would build generic maps.
                            List<OrderQueryResult> orderQueryResults = new Gson().
                                    fromJson(orderList.toString(),
                                            new TypeToken<List<OrderQueryResult>>() {}.getType());
                            orderQueryCallback.onSuccess(orderQueryResults);
                        }
                    }

                }catch (Exception e){
                    // Exceptions are only logged here, so orderQueryCallback receives no call when
                    // parsing fails.
                    LogUtils.e("orderQuery response ",e);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.d("orderQuery server->fail,code:" + code + ",msg:" + msg);
            }

        });
    }
}
