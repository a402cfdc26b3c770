package com.zenvovel.asdk.functionsdk.framework.share.listener;

/**
 * <p>ShareListener.java</p>
 * <p>分享动作回调</p>
 */
public interface ShareListener {

    /**
     * 分享成功回调
     *
     * @param type
     */
    void onSuccess(int type);

    /**
     * 分享失败回调
     *
     * @param type
     * @param respCode
     * @param msg
     */
    void onFail(int type, int respCode, String msg);
}
