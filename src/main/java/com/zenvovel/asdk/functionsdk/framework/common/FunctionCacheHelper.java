/*
 * Holds process-wide state for the mini-game flow: the player id, the mini-game login result and
 * the cached box URL. The string "0" marks both player id and user id as unset. GameBoxHelper
 * reads these values to choose which requests to send, and clear resets every field.
 */
package com.zenvovel.asdk.functionsdk.framework.common;

import com.zenvovel.asdk.functionsdk.framework.gamebox.entity.MiniGameLoginResult;

/**
 * 缓存数据帮助类
 */
public class FunctionCacheHelper {

    private FunctionCacheHelper() {

    }

    public static FunctionCacheHelper getInstance() {
        return FunctionCacheHelperHolder.instance;
    }

    private static class FunctionCacheHelperHolder {
        private static final FunctionCacheHelper instance = new FunctionCacheHelper();
    }

    /**
     * The static constant is initialized before any instance exists, so declaring it below this
     * field still works.
     */
    private String playerId = DEFAULT_PLAYER_ID;
    private static final String DEFAULT_PLAYER_ID = "0";

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public boolean isDefaultPlayerId() {
        // Calling equals on the constant means a null playerId returns false instead of throwing.
        return DEFAULT_PLAYER_ID.equals(playerId);
    }

    public String getPlayerId() {
        return playerId;
    }

    private String userId = DEFAULT_USER_ID;
    private static final String DEFAULT_USER_ID = "0";
    private boolean isRegister;
    private String token;

    public void saveMiniGameLoginData(MiniGameLoginResult miniGameLoginResult) {
        // Overwrites all three values from the result.
        userId = miniGameLoginResult.getUser_id();
        isRegister = miniGameLoginResult.isIs_register();
        token = miniGameLoginResult.getToken();
    }

    public boolean isUserIdSuc() {
        // True for any value other than the exact string "0".
        return !DEFAULT_USER_ID.equals(userId);
    }

    public String getUserId() {
        return userId;
    }

    private String gameBoxUrl;

    public void setGameBoxUrl(String gameBoxUrl) {
        this.gameBoxUrl = gameBoxUrl;
    }

    public String getGameBoxUrl() {
        return gameBoxUrl;
    }


    /**
     * Resets every field to its initial state.
     */
    public void clear() {
        playerId = DEFAULT_PLAYER_ID;
        userId = DEFAULT_USER_ID;
        isRegister = false;
        token = null;
        gameBoxUrl = null;
    }
}
