/*
 * Receives a game box request outcome: a GameBoxResult on success, or an error code and message on
 * failure.
 */
package com.zenvovel.asdk.functionsdk.framework.gamebox.listener;

import com.zenvovel.asdk.functionsdk.framework.gamebox.entity.GameBoxResult;

/**
 * <p>GameBoxRequestListener.java</p>
 * <p>回调接口</p>
 */
public interface GameBoxRequestListener {
    void onSuccess(GameBoxResult result);

    void onFail(int errorCode, String errorMsg);
}
