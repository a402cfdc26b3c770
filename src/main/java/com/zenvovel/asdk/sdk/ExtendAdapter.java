/*
 * Answers every extension-function request with nothing: isFunctionSupported is false for any
 * type, callFunction returns "", and the two parameterised calls only log the type, so a supplied
 * BaseCallBack is never invoked. Callers get the shared instance through the same holder pattern
 * as ActivityAdapter.
 */
package com.zenvovel.asdk.sdk;

import android.app.Activity;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.BaseCallBack;
import com.zenvovel.asdk.framework.api.adpter.IExtendAdapter;

public class ExtendAdapter implements IExtendAdapter {

    private static class ExtendAdapterHolder {
        private static final ExtendAdapter instance = new ExtendAdapter();
    }

    private ExtendAdapter() {}


    public static ExtendAdapter getInstance() {
        return ExtendAdapterHolder.instance;
    }


    @Override
    public boolean isFunctionSupported(int funcType) {
        LogUtils.d("isSupportedFunc funcType:" + funcType);
        return false;
    }

    @Override
    public String callFunction(Activity activity, int funcType) {
        LogUtils.d("callFunction funcType:" + funcType);
        return "";
    }


    @Override
    public void callFunctionWithParams(Activity activity, int funcType, Object... infos) {
        LogUtils.d("callFunctionWithParams funcType:" + funcType);

    }

    @Override
    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack, Object... infos) {
        LogUtils.d("callFunctionWithParamsCallBack funcType:" + funcType);

    }
}
