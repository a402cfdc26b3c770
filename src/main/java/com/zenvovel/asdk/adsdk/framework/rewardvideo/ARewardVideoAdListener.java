/*
 * Reward video callbacks; onReward is its own event, apart from show and close.
 */
package com.zenvovel.asdk.adsdk.framework.rewardvideo;

/**
 * @Description: 激励视频回调，由广告插件回调
 */
public abstract class ARewardVideoAdListener {
    public abstract void onAdShow();

    public abstract void onReward();

    public abstract void onAdClose();

    public abstract void onAdFailed(int code, String msg);
}
