/*
 * Maps each adapter role of IAdapterFactory to the getInstance result of the matching class in
 * this package. It holds no state of its own, so every instance of this factory behaves the same.
 */
package com.zenvovel.asdk.sdk;

import com.zenvovel.asdk.framework.api.adpter.IActivityAdapter;
import com.zenvovel.asdk.framework.api.adpter.IAdapterFactory;
import com.zenvovel.asdk.framework.api.adpter.IPayAdapter;
import com.zenvovel.asdk.framework.api.adpter.ISdkAdapter;
import com.zenvovel.asdk.framework.api.adpter.IUserAdapter;

/**
 * QuickSDK 渠道适配器工厂，AdapterFactoryUtils 按类名加载
 */
public class AdapterFactory implements IAdapterFactory {
    @Override
    public ISdkAdapter adtSdk() {
        return SdkAdapter.getInstance();
    }

    @Override
    public IActivityAdapter adtActivity() {
        return ActivityAdapter.getInstance();
    }

    @Override
    public IUserAdapter adtUser() {
        return UserAdapter.getInstance();
    }

    @Override
    public IPayAdapter adtPay() {
        return PayAdapter.getInstance();
    }
}
