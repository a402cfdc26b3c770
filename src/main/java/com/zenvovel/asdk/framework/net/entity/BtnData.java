/*
 * Read-only button description filled from a response; with no setters, its toString is what
 * Health's log output prints.
 */
package com.zenvovel.asdk.framework.net.entity;

/**
 * desc 防沉迷提示的按钮：位置（0 左 1 右）、文字、动作
 */
public class BtnData {
    private int index;
    private String name;
    private String action;

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getAction() {
        return action;
    }

    @Override
    public String toString() {
        return "BtnData{index=" + index + ", name='" + name + "', action='" + action + "'}";
    }
}
