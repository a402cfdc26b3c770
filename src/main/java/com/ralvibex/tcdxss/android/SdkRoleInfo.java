/*
 * Holds one game role's identity, server and level, filled only through Create from a split string
 * array. Every field is set once there, and afterwards only level can change, through setLevel, so
 * a later level-up can be recorded without rebuilding the object.
 */
package com.ralvibex.tcdxss.android;

/**
 * 角色信息
 */

public class SdkRoleInfo {
    private String id;          // 角色ID
    private String name;        // 角色名称
    private String serverId;    // 区服ID
    private String serverName;  // 区服名称
    private String level;       // 角色等级
    private String vipLevel;    // VIP等级
    private String createTime;  // 角色创建时间

    /**
     * Reads "roleId;roleName;serverId;serverName;gender;level;vip;createTime;" by position, as
     * _enterGame and _createRole build it; position 4 (gender) is not read.
     */
    public static SdkRoleInfo Create(String[] roleInfo) {
        // Create needs at least eight entries: an array of seven or fewer throws
        // ArrayIndexOutOfBoundsException before any object is returned.
        SdkRoleInfo sdkRoleInfo = new SdkRoleInfo();
        sdkRoleInfo.id = roleInfo[0];
        sdkRoleInfo.name = roleInfo[1];
        sdkRoleInfo.serverId = roleInfo[2];
        sdkRoleInfo.serverName = roleInfo[3];
        sdkRoleInfo.level = roleInfo[5];
        sdkRoleInfo.vipLevel = roleInfo[6];
        sdkRoleInfo.createTime = roleInfo[7];
        return sdkRoleInfo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getCreateTime() {
        return createTime;
    }
}
