/*
 * Adds setParams to ISdkPlugin's lifecycle hooks so PluginManager can configure each manager.
 */
package com.zenvovel.asdk.plugins.core.api;

import org.json.JSONArray;

/**
 * 插件管理器接口：按参数列表加载插件，并把生命周期转给它们
 */
public interface IPluginManager extends ISdkPlugin {
    void setParams(JSONArray params);
}
