/*
 * Small static helpers: an MD5 hex digest, used for request signatures and for the app signature,
 * and a lookup of string resources by name.
 */
package com.brilebex.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * 工具函数
 */
class Utils {
    /**
     * 应用签名的MD5 (小写十六进制), 取不到时返回空字符串
     */
    static String getAppSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // Only the first signature is hashed.
            if(signatures == null || signatures.length == 0) {
                return "";
            }
            return md5(signatures[0].toByteArray());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 按名称查找字符串资源ID, 不存在时返回0
     */
    static int getResourceString(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for(byte b : MessageDigest.getInstance("MD5").digest(data)) {
            // The mask turns a negative byte into 0 to 255, e.g. -1 becomes 255 and prints "ff";
            // the 16 digest bytes give 32 characters.
            sb.append(String.format(Locale.US, "%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
