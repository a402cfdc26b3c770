/*
 * Snapshot of app and device identifiers for the init request, read from the helper singletons
 * once in the constructor. Later changes in those helpers never reach an instance that already
 * exists.
 */
package com.zenvovel.asdk.core.net.init;

import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.core.common.AppParamsHelper;
import com.zenvovel.asdk.core.msa.MiitHelper;

/**
 * desc 初始化请求参数，构造时取值
 */
public class InitInfo {
    private int app_id;
    private int sub_app_id;
    private int channel;
    private String device_id;
    private String device_oaid;

    /**
     * Build this only after the helpers are set up, because each value is read here exactly once.
     */
    public InitInfo() {
        app_id = AppParamsHelper.getInstance().getAppId();
        sub_app_id = AppParamsHelper.getInstance().getSubAppId();
        channel = AppParamsHelper.getInstance().getChannel();
        device_id = AppMsgHelper.getInstance().getDeviceId();
        // MiitHelper keeps the ids before it calls back, so the oaid delivered with this request is here
        device_oaid = MiitHelper.getInstance().getOaid();
    }
}
