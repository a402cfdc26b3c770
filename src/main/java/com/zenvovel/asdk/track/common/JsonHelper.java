/*
 * One Gson instance, created when the class loads and shared by toJson and every caller of
 * getGson.
 */
package com.zenvovel.asdk.track.common;

import com.google.gson.Gson;

/**
 * 统计模块共用的Gson
 */
public class JsonHelper {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
