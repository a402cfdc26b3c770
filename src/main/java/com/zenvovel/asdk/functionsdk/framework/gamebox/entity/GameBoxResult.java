/*
 * Carries a game box request's result to GameBoxRequestListener.onSuccess; it holds only the box
 * URL, which stays null until setBox_url runs.
 */
package com.zenvovel.asdk.functionsdk.framework.gamebox.entity;

/**
 * <p>GameBoxResult.java</p>
 * <p>结果实体</p>
 */
public class GameBoxResult {
    private String box_url;

    /*getter*/
    public String getBox_url() {
        return box_url;
    }

    /*setter*/
    public void setBox_url(String box_url) {
        this.box_url = box_url;
    }

    @Override
    public String toString() {
        return "GameBoxResult{" +
                "box_url='" + box_url + '\'' +
                '}';
    }
}
