/*
 * Defines the string keys that name the developer app id and app key parameters.
 */
package com.zenvovel.asdk.framework.common;

public class AppParamKey {
    /**
     * 开发者appId
     */
    public static final String APP_ID ="app_id";
    /**
     * 开发者appKey
     */
    public static final String APP_KEY ="app_key";

}
