/*
 * Plain data holder for the init reply, filled by Gson from the server JSON in CoreNetControl.
 * Field names match the snake_case JSON keys directly, with no mapping annotations, so renaming a
 * field changes which key it reads. Keys missing from the reply leave Java defaults: 0, false or
 * null. debug and show_terms are ints while af_switch and show_box are booleans, so the server
 * must send matching JSON types, or parsing fails and CoreNetControl reports code 1.
 */
package com.zenvovel.asdk.core.net.init;

/**
 * desc 初始化返回
 */
public class InitResult {
    /**
     * 服务器时间
     */
    private int time;
    /**
     * token令牌
     */
    private String init_token;
    /**
     * 是否是debug包
     */
    private int debug;
    /**
     * 条款文本内容
     */
    private String terms;
    /**
     * 是否显示条款窗口
     */
    private int show_terms;
    /**
     * AppsFlyer开关
     */
    private boolean af_switch;
    /**
     * 是否显示浮标
     */
    private boolean show_box;

    /**
     * 浮标渠道
     */
    private int box_channel;
    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Null when the reply has no init_token key.
     */
    public String getInit_token() {
        return init_token;
    }

    public void setInit_token(String init_token) {
        this.init_token = init_token;
    }

    public int getDebug() {
        return debug;
    }

    public void setDebug(int debug) {
        this.debug = debug;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public int getShow_terms() {
        return show_terms;
    }

    public void setShow_terms(int show_terms) {
        this.show_terms = show_terms;
    }

    public boolean isAf_switch() {
        return af_switch;
    }

    public void setAf_switch(boolean af_switch) {
        this.af_switch = af_switch;
    }

    public boolean isShow_box() {
        return show_box;
    }

    public void setShow_box(boolean show_box) {
        this.show_box = show_box;
    }

    public int getBox_channel() {
        return box_channel;
    }

    public void setBox_channel(int box_channel) {
        this.box_channel = box_channel;
    }

    /**
     * Writes every field, including the token and the full terms text.
     */
    @Override
    public String toString() {
        return "InitResult{" +
                "time=" + time +
                ", init_token='" + init_token + '\'' +
                ", debug=" + debug +
                ", terms='" + terms + '\'' +
                ", show_terms=" + show_terms +
                ", af_switch=" + af_switch +
                ", show_box=" + show_box +
                ", box_channel=" + box_channel +
                '}';
    }
}
