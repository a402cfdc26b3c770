/*
 * Immutable record of the character the game last reported; TaskReportCharacter sends all five
 * fields, while TaskCreateOrder reads only the server ID and game UID when building an order.
 */
package com.brilebex.sdk;

/**
 * 游戏角色信息, 由 SDK.reportCharacter 上报, 支付时需要
 */
class CharacterInfo {
    private final String serverID; // 区服ID
    private final String serverName; // 区服名称
    private final String gameUID; // 角色ID
    private final String name; // 角色名称
    private final int level; // 角色等级

    CharacterInfo(String serverID, String serverName, String gameUID, String name, int level) {
        this.serverID = serverID;
        this.serverName = serverName;
        this.gameUID = gameUID;
        this.name = name;
        this.level = level;
    }

    String getServerID() { return serverID; }
    String getServerName() { return serverName; }
    String getGameUID() { return gameUID; }
    String getName() { return name; }
    int getLevel() { return level; }
}
