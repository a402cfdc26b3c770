/*
 * Stores and reads values in one private SharedPreferences file, choosing the typed accessor from
 * the value. Booleans stay booleans; everything else, numbers included, is written as its toString
 * text and read back as a String.
 */
package com.zenvovel.asdk.core.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * desc SharedPreferences 工具，按默认值的类型存取
 */
public class SpUtils {
    private static final String FILE_NAME = "zenvovel_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply() commits in memory at once and writes to disk in the background, so put returns
     * before the file is written but a following get already sees the value.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // Any non-Boolean default selects the String accessor, so get(ctx, key, 5) returns the
        // String "5" when the key is absent.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
