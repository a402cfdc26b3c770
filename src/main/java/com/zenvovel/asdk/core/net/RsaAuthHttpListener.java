package com.zenvovel.asdk.core.net;

/**
 * desc RSA 认证请求的回调，onSuccess 收到返回的 data
 */
public interface RsaAuthHttpListener extends OkHttpUtil.HttpListener {
}
