/*
 * Supplies the app parameters as a map from String keys to untyped values.
 */
package com.zenvovel.asdk.framework.application;

import java.util.Map;

/**
 * desc 应用参数（app_id、app_key，键见 AppParamKey），由游戏的 Application 提供
 */
public interface AppParamListener {
    Map<String, Object> getAppParam();
}
