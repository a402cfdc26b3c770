/*
 * Single point from which the SDK obtains all four of a channel's adapters.
 */
package com.zenvovel.asdk.framework.api.adpter;

/**
 * desc 渠道适配器工厂，由渠道包实现（AdapterFactoryUtils 按类名加载）
 */
public interface IAdapterFactory {
    ISdkAdapter adtSdk();

    IActivityAdapter adtActivity();

    IUserAdapter adtUser();

    IPayAdapter adtPay();
}
