/*
 * Read-only limit notice from the server. A non-null Health after verification makes
 * CertificationDialog open LimitDialog, and buttons stays null when the reply omits it.
 */
package com.zenvovel.asdk.framework.net.entity;

import java.util.ArrayList;

/**
 * desc 防沉迷提示：标题、内容与按钮
 */
public class Health {
    private String title;
    private String msg;
    private ArrayList<BtnData> buttons;

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<BtnData> getButtons() {
        return buttons;
    }

    @Override
    public String toString() {
        return "Health{title='" + title + "', msg='" + msg + "', buttons=" + buttons + "}";
    }
}
