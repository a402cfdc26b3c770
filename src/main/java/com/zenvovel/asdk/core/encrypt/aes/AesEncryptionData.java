/*
 * Groups the three strings of one AES message so code in this package can read them directly.
 */
package com.zenvovel.asdk.core.encrypt.aes;

/**
 * desc AES 密文结构：iv、value 为 Base64，mac 为 HMAC-SHA256 的十六进制
 */
public class AesEncryptionData {
    String iv;
    String value;
    String mac;

    public AesEncryptionData(String iv, String value, String mac) {
        this.iv = iv;
        this.value = value;
        this.mac = mac;
    }
}
