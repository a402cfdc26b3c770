package com.zenvovel.asdk.plugins.core.util;

import android.util.Log;

import java.util.Map;

/**
 * Typed lookups that never throw. A missing key, a null map or a value of another type yields the
 * default, and any cast failure is logged.
 */
@SuppressWarnings("unchecked")
public class MapWrapper {
    private final static String TAG = "";


    /**
     * 根据key获取String数据
     *
     * @param key map key
     * @param map map
     * @return String 参数
     */
    public static String getStr(String key, Map<String, Object> map) {
        String res = null;
        try {
            // A missing key gives null. A non-String value throws ClassCastException, which is
            // caught, so the result is also null.
            res = (String) map.get(key);
        } catch (Exception e) {
            Log.e(TAG, "key = " + key + ",e:" + e.getMessage());
        }
        return res;
    }

    /**
     * 根据key获取Integer数据
     *
     * @param key map key
     * @param map map
     * @return Integer 参数
     */
    public static Integer getInteger(String key, Map<String, Object> map) {
        Integer res = null;
        try {
            // Only a boxed Integer passes. A Long or Double value gives null.
            res = (Integer) map.get(key);
        } catch (Exception e) {
            Log.e(TAG, "key = " + key + ",e:" + e.getMessage());
        }
        return res;
    }

    /**
     * 根据key获取Int数据
     *
     * @param key map key
     * @param map map
     * @return int 参数
     */
    public static int getInt(String key, Map<String, Object> map) {
        int res = -1;
        try {
            // The cast unboxes through Integer. A missing key throws NullPointerException and a
            // Long value throws ClassCastException, and both return -1. A stored -1 cannot be told
            // apart from that default.
            res = (int) map.get(key);
        } catch (Exception e) {
            Log.e(TAG, "key = " + key + ",e:" + e.getMessage());
        }
        return res;
    }

    /**
     * 根据key获取double数据
     *
     * @param key map key
     * @param map map
     * @return double 参数
     */
    public static double getDouble(String key, Map<String, Object> map) {
        double res = -1;
        try {
            // Only a Double unboxes here. An Integer 3 fails the cast and gives -1, not 3.0.
            res = (double) map.get(key);
        } catch (Exception e) {
            Log.e(TAG, "key = " + key + ",e:" + e.getMessage());
        }
        return res;
    }

    /**
     * 根据key获取Double数据
     *
     * @param key map key
     * @param map map
     * @return Double 参数
     */
    public static Double getDoubleObject(String key, Map<String, Object> map) {
        Double res = null;
        try {
            res = (Double) map.get(key);
        } catch (Exception e) {
            Log.e(TAG, "key = " + key + ",e:" + e.getMessage());
        }
        return res;
    }

    /**
     * 根据key获取long数据
     *
     * @param key map key
     * @param map map
     * @return long 参数
     */
    public static long getLong(String key, Map<String, Object> map) {
        long res = -1L;
        try {
            // Only a Long passes. An Integer 5 gives -1, and a missing key gives -1 through the
            // unboxing NullPointerException.
            res = (Long) map.get(key);
        } catch (Exception e) {
            Log.e(TAG, "key = " + key + ",e:" + e.getMessage());
        }
        return res;
    }

    /**
     * 根据key获取Long数据
     *
     * @param key map key
     * @param map map
     * @return Long 参数
     */
    public static Long getLongObject(String key, Map<String, Object> map) {
        Long res = null;
        try {
            res = (Long) map.get(key);
        } catch (Exception e) {
            Log.e(TAG, "key = " + key + ",e:" + e.getMessage());
        }
        return res;
    }

    /**
     * 根据key获取boolean数据
     *
     * @param key map key
     * @param map map
     * @param defaultValue 默认值
     * @return boolean 参数
     */
    public static boolean getBoolean(String key, Map<String, Object> map, boolean defaultValue) {
        boolean res = defaultValue;
        try {
            res = (Boolean) map.get(key);
        } catch (Exception e) {
            Log.e(TAG, "key = " + key + ",e:" + e.getMessage());
        }
        return res;
    }

    /**
     * 根据key获取Map数据
     *
     * @param key map key
     * @param map map
     * @return Map 参数
     */
    public static Map<String, Object> getMap(String key, Map<String, Object> map) {
        Map<String, Object> res = null;
        try {
            // The cast is unchecked, so the key and value types inside the returned map are not
            // verified.
            res = (Map<String, Object>) map.get(key);
        } catch (Exception e) {
            Log.e(TAG, "key = " + key + ",e:" + e.getMessage());
        }
        return res;
    }
}
