/*
 * Carries what OkHttpUtil.rsaAuthorization needs: appId and appKey go into the encrypted JSON, and
 * rsaPublicKey must be a Base64-encoded X.509 key that it can parse.
 */
package com.zenvovel.asdk.core.encrypt.rsa;

/**
 * desc RSA 认证参数：appId、appKey 用服务器公钥加密后放在 Authorization 请求头
 */
public class RsaAuthParam {
    private String appId;
    private String appKey;
    private String rsaPublicKey;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getRsaPublicKey() {
        return rsaPublicKey;
    }

    public void setRsaPublicKey(String rsaPublicKey) {
        this.rsaPublicKey = rsaPublicKey;
    }
}
