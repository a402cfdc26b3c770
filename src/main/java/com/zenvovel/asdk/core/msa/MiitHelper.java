/*
 * Keeps one process-wide instance that asks the MdidSdkHelper library for the device's OAID, VAID
 * and AAID and passes the result on to registered callbacks. init starts the lookup through
 * callFromReflect and only logs the status code it gets back. The identifiers arrive later through
 * the listener, which hands them to msaCallback. msaCallback stores them as the shared msaIds and
 * notifies every callback in callbackMap, while registerMsaCallback replays stored ids to
 * callbacks that register late, so callers may register before or after the ids arrive. The
 * getters return null until msaCallback has run once.
 */
package com.zenvovel.asdk.core.msa;

import android.content.Context;
import android.os.Build;

import com.zenvovel.asdk.core.log.LogUtils;
import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

import java.util.HashMap;
import java.util.Map;

/**
 * desc OAID初始化类（可以作为静态属性使用）
 */
public class MiitHelper {
    private final String TAG = "MiitHelper";

    /**
     * Keyed by each callback's toString(), so registering the same object twice keeps one entry,
     * and two callbacks with equal toString() values replace each other.
     */
    private Map<String, MsaCallback> callbackMap = new HashMap<>();
    /**
     * Null until the first msaCallback, then the latest ids, read by the getters and replayed in
     * registerMsaCallback.
     */
    private MsaIds msaIds;

    private MiitHelper() {
    }

    private static class MiitHelperHolder {
        private static final MiitHelper instance = new MiitHelper();
    }

    public static MiitHelper getInstance() {
        return MiitHelperHolder.instance;
    }

    /**
     * 初始化
     */
    public void init(Context cxt) {
        // Only the status is handled here; the identifiers are delivered later through
        // msaCallback, not returned.
        int resultCode = callFromReflect(cxt);

        if (resultCode == 1008612) {
            LogUtils.e("Tip:不支持的设备");
        } else if (resultCode == 1008613) {
            LogUtils.e("Tip:加载配置文件出错");
        } else if (resultCode == 1008611) {
            LogUtils.e("Tip:不支持的设备厂商");
        } else if (resultCode == 1008614) {
            LogUtils.e("Tip:获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        } else if (resultCode == 1008615) {
            LogUtils.e("Tip:反射调用出错");
        } else if (resultCode == -1) {
            LogUtils.e("Tip:android版本小于等于4.4，获取失败");
        }
    }

    private int callFromReflect(Context cxt) {
        int result = -1;
        // Above API 19 the library is called; at or below it, empty ids are reported at once so
        // registered callbacks still fire.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            IIdentifierListener listener = new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier supplier) {
                    // A null supplier returns without calling msaCallback, so msaIds stays as it
                    // was and no callback is notified.
                    if (supplier == null) {
                        LogUtils.d("idSupplier is null,init failed");
                        return;
                    }

                    String oaid = supplier.getOAID();
                    String vaid = supplier.getVAID();
                    String aaid = supplier.getAAID();
                    LogUtils.d("Tip:oaid=" + oaid);
                    LogUtils.d("Tip:vaid=" + vaid);
                    LogUtils.d("Tip:aaid=" + aaid);

                    msaCallback(oaid, vaid, aaid);
                }
            };
            result = MdidSdkHelper.InitSdk(cxt, true, listener);
        } else {
            result = -1;
            msaCallback("", "", "");
        }
        return result;
    }

    /**
     * Synchronized with registerMsaCallback, so a callback registered around delivery time is
     * either in the map being iterated or sees the new msaIds when it registers, never neither;
     * callbacks run while the lock is held.
     */
    private synchronized void msaCallback(String oaid, String vaid, String aaid) {
        msaIds = new MsaIds.Builder().oaid(oaid).vaid(vaid).aaid(aaid).build();
        for (MsaCallback msaCallback : callbackMap.values()) {
            msaCallback.onSupport(msaIds);
        }
    }

    public String getOaid() {
        return msaIds == null ? null : msaIds.getOaid();
    }

    public String getVaid() {
        return msaIds == null ? null : msaIds.getVaid();
    }

    public String getAaid() {
        return msaIds == null ? null : msaIds.getAaid();
    }

    /**
     * 注册回调
     * @param msaCallback
     */
    public synchronized void registerMsaCallback(MsaCallback msaCallback) {
        if(msaCallback != null) {
            callbackMap.put(msaCallback.toString(), msaCallback);
            // If ids are already stored, the new callback is invoked at once on the registering
            // thread.
            if(msaIds != null) {
                msaCallback.onSupport(msaIds);
            }
        }
    }
}
