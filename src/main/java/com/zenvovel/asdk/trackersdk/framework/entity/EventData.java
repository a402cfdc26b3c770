/*
 * The type and name are fixed at construction, while the role info and the event parameters are
 * set afterwards and stay null until then.
 */
package com.zenvovel.asdk.trackersdk.framework.entity;

import java.util.Map;

/**
 * 游戏事件：事件类型、事件名、角色信息和事件参数
 */
public class EventData {
    private String eventType;
    private String eventName;
    private RoleInfo roleInfo;
    private Map<String, Object> eventParams;

    public EventData(String eventType, String eventName) {
        this.eventType = eventType;
        this.eventName = eventName;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    /**
     * Stores the caller's map itself, so later changes to that map show up in this event.
     */
    public void setEventParams(Map<String, Object> eventParams) {
        this.eventParams = eventParams;
    }
}
