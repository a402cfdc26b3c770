/*
 * Lenient string-to-number parsing: each method returns the parsed value, or a fallback when the
 * input is null, empty or not a valid number, logging the exception instead of throwing. Primitive
 * versions fall back to 0 and object versions to null, so only the object versions let a caller
 * tell a real 0 from a missing or bad value.
 */
package com.zenvovel.asdk.plugins.core.util;

import android.text.TextUtils;
import android.util.Log;

public class NumberUtil {
    private static final String TAG = "NumberUtil";

    public static double parseDouble(String data) {
        double res = 0;
        // TextUtils.isEmpty is true for both null and "", so neither reaches the parser.
        if (!TextUtils.isEmpty(data)) {
            try {
                // Double.parseDouble trims surrounding whitespace and accepts forms like "1e3",
                // giving 1000.0; "abc" throws, is logged, and 0 is returned.
                res = Double.parseDouble(data);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        return res;
    }

    public static Double parseDoubleObject(String data) {
        Double res = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                res = Double.parseDouble(data);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        return res;
    }

    public static int parseInteger(String data) {
        int res = 0;
        if (!TextUtils.isEmpty(data)) {
            try {
                // Integer.parseInt accepts no decimal point or spaces and throws on overflow:
                // "12.5", " 7" and "2147483648" all give 0 here.
                res = Integer.parseInt(data);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        return res;
    }

    public static Integer parseIntegerObject(String data) {
        Integer res = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                res = Integer.parseInt(data);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        return res;
    }

    public static float parseFloat(String data) {
        float res = 0;
        if (!TextUtils.isEmpty(data)) {
            try {
                res = Float.parseFloat(data);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        return res;
    }

    public static Float parseFloatObject(String data) {
        Float res = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                res = Float.parseFloat(data);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        return res;
    }


    public static final long parseLong(String data) {
        long res = 0L;
        if (!TextUtils.isEmpty(data)) {
            try {
                // Same rules for long: "9223372036854775808" is one past Long.MAX_VALUE, throws,
                // and yields 0.
                res = Long.parseLong(data);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        return res;
    }
    public static final Long parseLongObject(String data) {
        Long res = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                res = Long.parseLong(data);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        return res;
    }
}
