/*
 * Creates the adapter factory by loading the named class reflectively and calling its no-argument
 * constructor.
 */
package com.zenvovel.asdk.framework.utility;

import android.util.Log;

import com.zenvovel.asdk.framework.api.adpter.IAdapterFactory;

public class AdapterFactoryUtils {

    public static IAdapterFactory newInstance() {
        String channelAdapterName = "com.zenvovel.asdk.sdk.AdapterFactory";
        IAdapterFactory adapterFactory = null;
        try {
            Class<?> myAdapterClass = Class.forName(channelAdapterName);
            adapterFactory = (IAdapterFactory) myAdapterClass.newInstance();
        } catch (Exception e) {
            Log.e("AdapterFactoryUtils", e.toString());
        }
        // Null when the class is absent, is not an IAdapterFactory, or fails to construct; the
        // error is only logged.
        return adapterFactory;
    }
}
