/*
 * Binds the Aes behaviour to the key configured under net.aesKey.
 */
package com.zenvovel.asdk.core.encrypt.aes;

import com.zenvovel.asdk.core.jni.ZenvovelJniUtil;

/**
 * desc 使用配置中 AES 密钥的 Aes，单例（Aes 的密钥是静态的，只建一个实例）
 */
public class AesUtil extends Aes {

    private AesUtil() {
    }

    private static class AesUtilHolder {
        private static final AesUtil instance = new AesUtil();
    }

    public static AesUtil getInstance() {
        return AesUtilHolder.instance;
    }

    /**
     * Looked up on each call, so it is an empty string until the config has been read.
     */
    @Override
    public String getAesKey() {
        return ZenvovelJniUtil.getAesKey();
    }
}
