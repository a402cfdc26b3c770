/*
 * Receives a mini-game login outcome: a MiniGameLoginResult on success, or an error code and
 * message on failure.
 */
package com.zenvovel.asdk.functionsdk.framework.gamebox.listener;

import com.zenvovel.asdk.functionsdk.framework.gamebox.entity.MiniGameLoginResult;

/**
 * <p>MiniGameLoginListener.java</p>
 * <p>回调接口</p>
 */
public interface MiniGameLoginListener {
    void onSuccess(MiniGameLoginResult result);

    void onFail(int errorCode, String errorMsg);
}
