/*
 * Keeps, in one process-wide instance, the values from a successful initialization so other code
 * can read them without repeating it. setInitSuc copies the InitResult fields and raises the
 * success flag, and clear resets every field and lowers it.
 */
package com.zenvovel.asdk.core.common;

import com.zenvovel.asdk.core.net.init.InitResult;

public class CoreCacheHelper {

    private int time;

    private String init_token;

    private int debug;

    private String terms;

    private int show_terms;

    private boolean af_switch;

    private boolean show_box;

    private int box_channel;

    /**
     * True only between a non-null setInitSuc and the next clear; while it is false the getters
     * return defaults.
     */
    private boolean initSuc=false;
    /**
     * 单例
     */
    private static class CoreCacheHelperHolder {
        private static final CoreCacheHelper instance = new CoreCacheHelper();
    }

    public static CoreCacheHelper getInstance() {
        return CoreCacheHelper.CoreCacheHelperHolder.instance;
    }

    private CoreCacheHelper() {

    }

    /**
     * A null result is ignored, leaving the earlier values and the flag unchanged.
     */
    public void setInitSuc(InitResult result){
        if(result!=null){
            this.time=result.getTime();
            this.init_token=result.getInit_token();
            this.debug=result.getDebug();
            this.terms=result.getTerms();
            this.show_terms=result.getShow_terms();
            this.af_switch=result.isAf_switch();
            this.show_box = result.isShow_box();
            this.box_channel = result.getBox_channel();
            this.initSuc=true;
        }
    }

    public boolean isInitSuc() {
        return initSuc;
    }

    public int getTime() {
        return time;
    }

    public String getInit_token() {
        return init_token;
    }

    public int getDebug() {
        return debug;
    }

    public String getTerms() {
        return terms;
    }

    public int getShow_terms() {
        return show_terms;
    }

    public boolean isAf_switch() {
        return af_switch;
    }

    public boolean isShow_box() { return show_box; }

    public int getBox_channel() { return box_channel; }

    public void clear(){
        this.time=0;
        this.init_token=null;
        this.debug=0;
        this.terms=null;
        this.show_terms=0;
        this.af_switch=false;
        this.show_box=false;
        // After clear, box_channel reads -1, whereas before any setInitSuc call it reads the int
        // default 0.
        this.box_channel=-1;
        this.initSuc=false;
    }
}
