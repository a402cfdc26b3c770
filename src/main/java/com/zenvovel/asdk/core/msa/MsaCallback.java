/*
 * Single callback through which AppMsgHelper receives MSA identifiers to update its OAID.
 */
package com.zenvovel.asdk.core.msa;

/**
 * desc MSA 设备标识回调
 */
public interface MsaCallback {
    void onSupport(MsaIds msaIds);
}
