/*
 * Helpers for the native side of the Unity bridge: they split ';'-separated parameter strings and
 * send tagged messages to the Unity GameObject __SDKHelper. nativeSendMsg and nativeSendCall both
 * go through NativeSend and differ only in the Unity method they target and the suffix added to
 * the message name.
 */
package com.ralvibex.tcdxss.android;

import android.content.Context;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class SdkUtility {
    private final static String GAME_OBJ = "__SDKHelper";
    private final static String NATIVE_MSG = "OnNativeMsg";
    private final static String NATIVE_CALL = "OnNativeCall";

    private final static String POSTFIX_MSG = "Finished";
    private final static String POSTFIX_CALL = "Call";
    private final static String DELIMETER_FLAG = "*";
    private final static String DELIMETER_DATA = ";";

    public static void nativeSendMsg(String msg, String... args) {
        NativeSend(NATIVE_MSG, msg, POSTFIX_MSG, args);
    }

    public static void nativeSendCall(String callInfo, String... args) {
        NativeSend(NATIVE_CALL, callInfo, POSTFIX_CALL, args);
    }


    public static String[] getParams(String message) {
        return getParams(message, DELIMETER_DATA);
    }

    /**
     * The delimiter is a regex, so one such as "*" would need escaping. Limit -1 keeps trailing
     * empties, so "a;;" gives ["a", "", ""].
     */
    public static String[] getParams(String message, String delimiter) {
        return message.split(delimiter, -1);
    }


    public static void showMsgBox(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Appends the suffix and then each argument prefixed by "*": nativeSendMsg("Login", "ok", "1")
     * sends "LoginFinished*ok*1" to OnNativeMsg.
     */
    private static void NativeSend(String nativeType, String msg, String postfixStr, String... args) {
        StringBuilder sb = new StringBuilder();
        sb.append(msg).append(postfixStr);
        for (String item : args) {
            sb.append(DELIMETER_FLAG);
            sb.append(item);
        }
        UnityPlayer.UnitySendMessage(GAME_OBJ, nativeType, sb.toString());
    }
}
