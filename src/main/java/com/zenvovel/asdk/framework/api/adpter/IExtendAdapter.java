/*
 * Optional channel features keyed by an int type. isFunctionSupported reports whether a type is
 * handled; the three call forms return a String, take params, or take params and report through a
 * BaseCallBack.
 */
package com.zenvovel.asdk.framework.api.adpter;

import android.app.Activity;

import com.zenvovel.asdk.framework.BaseCallBack;

/**
 * desc 渠道扩展功能
 */
public interface IExtendAdapter {
    boolean isFunctionSupported(int funcType);

    String callFunction(Activity activity, int funcType);

    void callFunctionWithParams(Activity activity, int funcType, Object... infos);

    void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack, Object... infos);
}
