/*
 * Builds and sends SDK service requests: fillDeviceInfo stamps a JSON body with app, channel,
 * encrypted device data and a signature, then doPost sends it as UTF-8 JSON and parses the reply.
 * TaskPost calls them in that order on a background thread, since doPost blocks on the network.
 */
package com.brilebex.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * SDK服务请求: 公共字段 (应用, 渠道, 设备信息, 签名) 和 JSON POST
 */
class RequestHelper {
    /**
     * Milliseconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 15000;

    /**
     * 填充公共字段. 签名为 md5(appID + channelID + deviceTime + appKey).
     */
    static void fillDeviceInfo(JSONObject json) throws Exception {
        SDK sdk = SDK.getInstance();
        // Read once so the device info encryption and the signature use the same timestamp.
        long deviceTime = System.currentTimeMillis();
        json.put("appID", sdk.getAppID());
        json.put("channelID", sdk.getChannelID());
        json.put("deviceTime", deviceTime);
        json.put("deviceInfo", sdk.getDeviceInfo().toEncryptedJson(deviceTime));
        // The leading "" makes every + a string concatenation; e.g. appID 1001, channelID 1,
        // deviceTime 500 and appKey "k" give "10011500k", whereas without it 1001 + 1 would first
        // be added as 1002.
        String sign = "" + sdk.getAppID() + sdk.getChannelID() + deviceTime + sdk.getAppKey();
        json.put("sign", Utils.md5(sign.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 以JSON POST请求, 返回JSON结果
     * @throws JSONException 返回内容不是JSON
     * @throws java.io.IOException 网络异常或HTTP状态不是200
     */
    static JSONObject doPost(String url, JSONObject json) throws Exception {
        SDK.debug("POST " + url + " " + json);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, including other 2xx codes, becomes an IOException, which
            // TaskPost reports as a network error.
            if(conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (InputStream is = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                // read returns -1 at end of stream, which ends the loop.
                for(int n; (n = is.read(buf)) > 0; ) {
                    bos.write(buf, 0, n);
                }
            }
            String body = bos.toString("UTF-8");
            SDK.debug("RESULT " + body);
            return new JSONObject(body);
        } finally {
            conn.disconnect();
        }
    }
}
