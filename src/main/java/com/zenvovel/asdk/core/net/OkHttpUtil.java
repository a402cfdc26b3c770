/*
 * Wraps one shared OkHttp client for the SDK's JSON POSTs. Each entry point builds a Request with
 * common headers and sends it queued or blocking; handle then reads the body, decrypts it for AES
 * calls and parses the envelope, and deliver turns the envelope code into at most one listener
 * call. Local failures use the negative codes below.
 */
package com.zenvovel.asdk.core.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.zenvovel.asdk.core.encrypt.aes.AesUtil;
import com.zenvovel.asdk.core.encrypt.rsa.RsaAuthParam;
import com.zenvovel.asdk.core.log.LogUtils;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * desc 网络请求。两种 JSON POST：
 * RSA 认证：明文 JSON，请求头 Authorization: "RSA " + Base64(用服务器公钥 RSA/ECB/PKCS1 加密的
 * {"app_id","app_key","timestamp"})；AES：请求体与响应体都是 AesUtil 的密文。
 * 响应统一为 {code,msg,data}：code 为 200 时 onSuccess(data)，否则 onFailure(code,msg)。
 * 异步请求的回调在主线程，同步请求的回调在调用线程。
 */
public class OkHttpUtil {
    /**
     * Only this envelope code triggers onSuccess; any other value, including other 2xx codes, goes
     * to onFailure.
     */
    public static final int CODE_SUCCESS = 200;
    /**
     * 网络错误
     */
    public static final int CODE_NET_ERROR = -1;
    /**
     * 返回数据无法解析或解密
     */
    public static final int CODE_DATA_ERROR = -2;
    /**
     * RSA 认证参数无法加密（公钥错误）
     */
    public static final int CODE_AUTH_ERROR = -3;
    private static final MediaType MEDIA_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MEDIA_TEXT = MediaType.parse("text/plain; charset=utf-8");
    /**
     * Shared by all calls so connections are pooled; a request fails with CODE_NET_ERROR after 10
     * s without connecting or 20 s without reading data.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public interface HttpListener {
        void onSuccess(JSONObject jsonObject);

        void onFailure(int code, String msg);
    }

    /**
     * The header is built before sending; if encryption fails, the listener gets CODE_AUTH_ERROR
     * on the main thread and no request is made. The response is parsed as plain JSON, not
     * decrypted.
     */
    public static void postJsonAsyncRsaAuth(String url, String json, RsaAuthParam rsaAuthParam, final RsaAuthHttpListener listener) {
        String auth;
        try {
            auth = rsaAuthorization(rsaAuthParam);
        } catch (Exception e) {
            LogUtils.e("rsa auth fail", e);
            deliver(true, listener, CODE_AUTH_ERROR, "RSA认证参数加密失败", null);
            return;
        }
        Request request = builder(url).header("Authorization", auth)
                .post(RequestBody.create(MEDIA_JSON, json)).build();
        enqueue(request, false, listener);
    }

    public static void postJsonAsyncAes(String url, String json, HttpListener listener) {
        enqueue(aesRequest(url, json), true, listener);
    }

    /**
     * Extra headers are applied after Accept and User-Agent, and header() replaces same-named
     * ones, so they can override them; entries with null values are skipped.
     */
    public static void postJsonAsyncAes(String url, String json, Map<String, String> headers, HttpListener listener) {
        Request.Builder builder = aesRequest(url, json).newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) builder.header(header.getKey(), header.getValue());
        }
        enqueue(builder.build(), true, listener);
    }

    /**
     * Blocks the calling thread for the whole exchange and calls the listener on that same thread
     * before returning.
     */
    public static void postJsonSyncAes(String url, String json, HttpListener listener) {
        try (Response response = client.newCall(aesRequest(url, json)).execute()) {
            handle(response, true, false, listener);
        } catch (IOException e) {
            LogUtils.e("request fail:" + url + "," + e);
            deliver(false, listener, CODE_NET_ERROR, String.valueOf(e.getMessage()), null);
        }
    }

    private static Request.Builder builder(String url) {
        return new Request.Builder().url(url)
                .header("Accept", NetHelper.getInstance().getAccept())
                .header("User-Agent", NetHelper.getInstance().getUserAgent());
    }

    /**
     * The body is the ciphertext string from AesUtil, sent as text/plain, not the JSON itself.
     */
    private static Request aesRequest(String url, String json) {
        return builder(url).post(RequestBody.create(MEDIA_TEXT, AesUtil.getInstance().encrypt(json))).build();
    }

    private static String rsaAuthorization(RsaAuthParam param) throws Exception {
        JSONObject plain = new JSONObject();
        plain.put("app_id", param.getAppId());
        plain.put("app_key", param.getAppKey());
        plain.put("timestamp", System.currentTimeMillis() / 1000);
        // A key string that is not valid Base64 X.509 data throws here, and the caller turns that
        // into CODE_AUTH_ERROR.
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(param.getRsaPublicKey(), Base64.NO_WRAP)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 padding caps the plaintext at key size minus 11 bytes, e.g. 245 bytes for a
        // 2048-bit key; a longer JSON makes doFinal throw, also reported as CODE_AUTH_ERROR.
        byte[] encrypted = cipher.doFinal(plain.toString().getBytes("UTF-8"));
        return "RSA " + Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * OkHttp runs these callbacks on its own worker threads, so results go to deliver with async
     * true to reach the main thread.
     */
    private static void enqueue(final Request request, final boolean aes, final HttpListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("request fail:" + request.url() + "," + e);
                deliver(true, listener, CODE_NET_ERROR, String.valueOf(e.getMessage()), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    handle(response, aes, true, listener);
                } finally {
                    // Closed in finally so the connection is released even if handle throws.
                    response.close();
                }
            }
        });
    }

    private static void handle(Response response, boolean aes, boolean async, HttpListener listener) {
        String body;
        try {
            body = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            deliver(async, listener, CODE_NET_ERROR, String.valueOf(e.getMessage()), null);
            return;
        }
        if (aes) {
            body = AesUtil.getInstance().decrypt(body);
            // A null result or the "MAC mismatch" text from decrypt both count as failure.
            if (body == null || "MAC mismatch".equals(body)) {
                LogUtils.e("response decrypt fail:" + body);
                // A failed HTTP status wins over the local code, e.g. a 502 with an undecryptable
                // body reports onFailure(502, ...), while a 200 reports CODE_DATA_ERROR.
                deliver(async, listener, response.isSuccessful() ? CODE_DATA_ERROR : response.code(), "返回数据解密失败", null);
                return;
            }
        }
        JSONObject envelope;
        try {
            envelope = new JSONObject(body);
        } catch (Exception e) {
            LogUtils.e("response parse fail:" + body);
            deliver(async, listener, response.isSuccessful() ? CODE_DATA_ERROR : response.code(), "返回数据解析失败", null);
            return;
        }
        // Once the body parses, the HTTP status is no longer looked at: a missing code becomes
        // CODE_DATA_ERROR, and data is null when absent or not an object.
        int code = envelope.optInt("code", CODE_DATA_ERROR);
        deliver(async, listener, code, envelope.optString("msg"), envelope.optJSONObject("data"));
    }

    private static void deliver(boolean async, final HttpListener listener, final int code, final String msg, final JSONObject data) {
        // With no listener the result is dropped silently.
        if (listener == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (code == CODE_SUCCESS) {
                    listener.onSuccess(data);
                } else {
                    listener.onFailure(code, msg);
                }
            }
        };
        if (async) {
            // A new main-looper Handler per call; the listener runs after this method returns.
            new Handler(Looper.getMainLooper()).post(runnable);
        } else {
            runnable.run();
        }
    }
}
