/*
 * Read-only heartbeat reply: interval stays 0 and health stays null when the reply omits them, so
 * check both before using them.
 */
package com.zenvovel.asdk.framework.net.entity;

/**
 * desc api/heartbeat 返回：下次心跳间隔（秒），受限时带 health
 */
public class HeartbeatResult {
    private int interval;
    private Health health;

    public int getInterval() {
        return interval;
    }

    public Health getHealth() {
        return health;
    }

    @Override
    public String toString() {
        return "HeartbeatResult{interval=" + interval + ", health=" + health + "}";
    }
}
