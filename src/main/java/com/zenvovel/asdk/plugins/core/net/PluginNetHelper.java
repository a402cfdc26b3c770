/*
 * Sends two asynchronous JSON POSTs to the framework server and turns each reply into a typed
 * result for the caller's listener. getGameBox posts the game box info through the AES helper, and
 * minGameLogin posts a freshly built login info object through the RSA-auth helper. Both reply
 * handlers share one Gson instance and one pattern: a null body or null parse gives the
 * RecommendList null-result code, a Gson exception gives its parse code, and transport failures
 * pass through unchanged. Both URLs are fixed when the class is first loaded.
 */
package com.zenvovel.asdk.plugins.core.net;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.net.RsaAuthHttpListener;
import com.zenvovel.asdk.functionsdk.framework.gamebox.entity.GameBoxInfoHelper;
import com.zenvovel.asdk.functionsdk.framework.gamebox.entity.GameBoxResult;
import com.zenvovel.asdk.functionsdk.framework.gamebox.entity.MiniGameLoginInfo;
import com.zenvovel.asdk.functionsdk.framework.gamebox.entity.MiniGameLoginResult;
import com.zenvovel.asdk.functionsdk.framework.gamebox.listener.GameBoxRequestListener;
import com.zenvovel.asdk.functionsdk.framework.gamebox.listener.MiniGameLoginListener;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PluginNetHelper {

    /**
     * Gson keeps no per-call state, so this one instance serves both requests and both reply
     * handlers.
     */
    private static final Gson gson = new Gson();
    /**
     * Built once during class initialisation from the base URL NetHelper returns at that moment,
     * so that base URL has to be configured before this class is first touched; later changes are
     * not picked up.
     */
    private static final String URL_GAME_BOXES = NetHelper.getInstance().getFrameworkBaseUrl() + "api/gameBoxes";

    public static void getGameBox(final GameBoxRequestListener gameBoxListener) {

        OkHttpUtil.HttpListener gameBoxListListener = new OkHttpUtil.HttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A null body or a null parse result is reported to the listener as a null result.
                if (jsonObject == null) {
                    LogUtils.e("jsonObject is null.");
                    gameBoxListener.onFail(PluginCodeSet.RecommendList.RECOMMEND_LIST_RESULT_NULL_ERROR, PluginCodeSet.RecommendList.MSG_RECOMMEND_LIST_RESULT_NULL);
                    return;
                }
                GameBoxResult gameBoxResult = null;
                try {
                    // The JSONObject is printed back to text and re-parsed by Gson into
                    // GameBoxResult; a type mismatch throws, lands in the catch below and is
                    // reported as code -1051.
                    gameBoxResult = gson.fromJson(jsonObject.toString(), GameBoxResult.class);
                    if (gameBoxResult == null) {
                        LogUtils.e("recommendListResult is null,return");
                        gameBoxListener.onFail(PluginCodeSet.RecommendList.RECOMMEND_LIST_RESULT_NULL_ERROR, PluginCodeSet.RecommendList.MSG_RECOMMEND_LIST_RESULT_NULL);
                        return;
                    }
                    LogUtils.d("getGameBox success");
                    // The listener's onSuccess call sits inside the try, so an exception thrown by
                    // the listener itself is also caught and reported as a parse failure.
                    gameBoxListener.onSuccess(gameBoxResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    gameBoxListener.onFail(PluginCodeSet.RecommendList.ZENVOVEL_PARSE_ERROR, PluginCodeSet.RecommendList.MSG_PARSE_ERROR);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("getGameBox fail,msg=" + msg + ",code=" + code);
                // Transport-level failures forward OkHttpUtil's code and message unchanged, so the
                // caller may see codes outside the -1050 block.
                gameBoxListener.onFail(code, msg);
            }
        };

        // The body is the Gson JSON of the current GameBoxInfoHelper info; the call returns at
        // once and the listener above runs when the reply arrives.
        OkHttpUtil.postJsonAsyncAes(URL_GAME_BOXES, gson.toJson(GameBoxInfoHelper.getGameBoxInfo()), gameBoxListListener);
    }


    /**
     * Like the game box URL, fixed at class initialisation; static fields are set in order, so
     * both URLs are read from NetHelper during the same class load.
     */
    private static final String URL_MIN_GAME_LOGIN = NetHelper.getInstance().getFrameworkBaseUrl() + "api/minGameLogin";

    public static void minGameLogin(final MiniGameLoginListener miniGameLoginListener) {
        // Built with its no-argument constructor; whatever that constructor fills in is what the
        // request body carries.
        final MiniGameLoginInfo miniGameLoginInfo = new MiniGameLoginInfo();
        RsaAuthHttpListener rsaAuthHttpListener = new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A null body or a null parse result is reported to the listener as a null result.
                if (jsonObject == null) {
                    LogUtils.e("jsonObject is null.");
                    // The login reply reuses the RecommendList codes, so -1052 and -1051 from this
                    // method mean an empty or unparseable login reply.
                    miniGameLoginListener.onFail(PluginCodeSet.RecommendList.RECOMMEND_LIST_RESULT_NULL_ERROR, PluginCodeSet.RecommendList.MSG_RECOMMEND_LIST_RESULT_NULL);
                    return;
                }
                MiniGameLoginResult miniGameLoginResult;
                try {
                    miniGameLoginResult = gson.fromJson(jsonObject.toString(), MiniGameLoginResult.class);
                    if (miniGameLoginResult == null) {
                        LogUtils.e("recommendListResult is null,return");
                        miniGameLoginListener.onFail(PluginCodeSet.RecommendList.RECOMMEND_LIST_RESULT_NULL_ERROR, PluginCodeSet.RecommendList.MSG_RECOMMEND_LIST_RESULT_NULL);
                        return;
                    }
                    LogUtils.d("reportInit success");
                    miniGameLoginListener.onSuccess(miniGameLoginResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    miniGameLoginListener.onFail(PluginCodeSet.RecommendList.ZENVOVEL_PARSE_ERROR, PluginCodeSet.RecommendList.MSG_PARSE_ERROR);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("minGameLogin fail,msg=" + msg + ",code=" + code);
                miniGameLoginListener.onFail(code, msg);
            }
        };
        // Unlike getGameBox, this goes through the RSA-auth variant, with the auth parameter read
        // from NetHelper at call time.
        OkHttpUtil.postJsonAsyncRsaAuth(URL_MIN_GAME_LOGIN,
                gson.toJson(miniGameLoginInfo),
                NetHelper.getInstance().getRsaAuthParam(),
                rsaAuthHttpListener);
    }
}
