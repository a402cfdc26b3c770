/*
 * Provides AES-CBC encryption with an HMAC-SHA256 tag, using a Base64 key supplied by a subclass
 * through getAesKey. encrypt packs a fresh IV, the ciphertext and the tag into a JSON object and
 * Base64-encodes it. decrypt(String) unpacks that form and passes the three parts to
 * decrypt(String, String, String), which checks the tag before decrypting. The same decoded key
 * bytes serve as both the AES key and the HMAC key.
 */
package com.zenvovel.asdk.core.encrypt.aes;

import android.util.Base64;

import com.google.gson.Gson;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

public abstract class Aes {

    /**
     * getAesKey runs during this field initializer, before the subclass's own field initializers,
     * so it must return its key without relying on subclass instance fields.
     */
    private String aesKey = getAesKey();
    private Gson gson = new Gson();
    //KEY转换
    private byte[] bytesKey = Base64.decode(aesKey.getBytes(), Base64.NO_WRAP);
    /**
     * Static, so every instance shares it and it holds the key of the most recently constructed
     * instance.
     */
    private static Key key;
    private Cipher enCipher;
    byte[] iv;
    private SecretKeySpec secretKeySpec;

    protected Aes(){
        // The decoded key must be 16, 24 or 32 bytes long. Otherwise init below throws
        // InvalidKeyException, which is only logged and leaves secretKeySpec null, so later
        // encrypt and decrypt calls return null.
        key = new SecretKeySpec(bytesKey, "AES");
        try {
            //密匙转换，将原始密匙转换为算法相对的可使用的密匙
            enCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            enCipher.init(Cipher.ENCRYPT_MODE, key);
            iv = enCipher.getIV();
            secretKeySpec = new SecretKeySpec(bytesKey, "HmacSHA256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
    }
    public abstract String getAesKey();
    /**
     * 加密
     *
     * @param input 原文
     * @return String 加密后的字符串
     */
    public String encrypt(String input) {
        if (input == null) {
            return null;
        }
        byte[] inputBytes = null;
        try {
            inputBytes = input.getBytes("UTF-8");
            // A new cipher is made for each call and initialized without an IV, so the provider
            // generates a random IV for every message and identical inputs encrypt differently.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] msgIv = cipher.getIV();
            //3.加密数据
            byte[] encVal = cipher.doFinal(inputBytes);
            //4.整合iv mac value三个值用base64加密作为加密结果
            String enIv = Base64.encodeToString(msgIv, Base64.NO_WRAP);
            String enValue = Base64.encodeToString(encVal, Base64.NO_WRAP);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(secretKeySpec);
            // The tag covers the Base64 text of the IV followed by the Base64 text of the
            // ciphertext, which is what decrypt recomputes from the received strings. Example: a
            // 2-byte input pads to one 16-byte block, giving 24-character IV and value strings and
            // a 64-character hex tag.
            mac.update(Base64.encode(msgIv, Base64.NO_WRAP));
            byte[] calcMac = mac.doFinal(enValue.getBytes("UTF-8"));
            String enMac = new String(Hex.encodeHex(calcMac));
            AesEncryptionData data = new AesEncryptionData(enIv, enValue, enMac);
            return Base64.encodeToString(gson.toJson(data).getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure is logged and the method returns null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密
     *
     * @param body 密文
     * @return String 解密后的字符串
     */
    public String decrypt(String body) {
        if (body == null) {
            return null;
        }
        String result = null;
        try {
            String json = new String(Base64.decode(body.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
            // Expects the JSON layout written by encrypt; malformed Base64 or JSON, or a JSON
            // null, ends in the catch and gives a null result.
            AesEncryptionData aesData = gson.fromJson(json, AesEncryptionData.class);
            result = decrypt(aesData.iv, aesData.value, aesData.mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解密
     *
     * @param valIv
     * @param valData
     * @param valMac
     * @return String 解密后的字符串
     */
    public String decrypt(String valIv, String valData, String valMac) {
        String result = null;
        try {
            byte[] ivBytes = Base64.decode(valIv.getBytes("UTF-8"), Base64.NO_WRAP);
            byte[] cipherBytes = Base64.decode(valData.getBytes("UTF-8"), Base64.NO_WRAP);

            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(secretKeySpec);
            mac.update(valIv.getBytes("UTF-8"));
            byte[] calcMac = mac.doFinal(valData.getBytes("UTF-8"));

            byte[] givenMac = Hex.decodeHex(valMac.toCharArray());
            // The tag is checked before any decryption. On mismatch the ciphertext is not
            // decrypted and the method returns the literal text "MAC mismatch" instead of null.
            if (!Arrays.equals(calcMac, givenMac)) {
                result = "MAC mismatch";
            } else {
                // This undoes the block padding added by encrypt, and the IV comes from the
                // message rather than from the cipher.
                Cipher dCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                IvParameterSpec vec = new IvParameterSpec(ivBytes);
                dCipher.init(Cipher.DECRYPT_MODE, key, vec);
                result = new String(dCipher.doFinal(cipherBytes));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
