/*
 * Picks the game box request object by the cached box channel: 1 gives a ZenvovelGameBoxInfo and 2
 * gives a YuWanGameBoxInfo.
 */
package com.zenvovel.asdk.functionsdk.framework.gamebox.entity;

import com.zenvovel.asdk.core.common.CoreCacheHelper;

public class GameBoxInfoHelper {
    public static final int BOX_CHANNEL_ZENVOVEL = 1;
    public static final int BOX_CHANNEL_YU_WAN = 2;//御玩盒子

    public static BaseGameBoxInfo getGameBoxInfo() {
        BaseGameBoxInfo baseGameBoxInfo = null;
        switch (CoreCacheHelper.getInstance().getBox_channel()) {
            case BOX_CHANNEL_ZENVOVEL:
                baseGameBoxInfo = new ZenvovelGameBoxInfo();
                break;
            case BOX_CHANNEL_YU_WAN:
                baseGameBoxInfo = new YuWanGameBoxInfo();
                break;
        }
        // Any other channel value, such as 0, matches no case and null is returned, so callers
        // must check for it.
        return baseGameBoxInfo;
    }
}
