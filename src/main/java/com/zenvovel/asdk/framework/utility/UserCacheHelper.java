/*
 * An in-memory, process-wide cache of the logged-in session. save copies every field from a
 * LoginResult and marks the user logged in. clear resets them all to null, zero or false. Other
 * code reads them through getters; for example, OrderQueryManager sends st_token with each order
 * query.
 */
package com.zenvovel.asdk.framework.utility;

import com.zenvovel.asdk.framework.entity.UserInfo;
import com.zenvovel.asdk.framework.net.entity.LoginResult;

import java.util.Map;

public class UserCacheHelper {

    private boolean isLogin = false;

    private String uid;
    private String username;
    private String st_token;
    /**
     * Expiry values are stored as received from LoginResult; nothing in this class checks them.
     */
    private int st_token_expires_in;
    private String cp_token;
    private int cp_token_expires_in;
    private boolean is_tester;
    private String real_name_terms;
    private int heartbeat_interval;
    private Map<String, Object> extra;

    private UserCacheHelper() {
    }

    public static UserCacheHelper getInstance() {
        return UserCacheHelperHolder.instance;
    }

    /**
     * A null result is ignored and leaves the previous session intact. A non-null result
     * overwrites every field, including extra.
     */
    public void save(LoginResult loginResult) {
        if(loginResult != null) {
            isLogin = true;
            uid = loginResult.getUid();
            username = loginResult.getUsername();
            st_token = loginResult.getSt_token();
            st_token_expires_in = loginResult.getSt_token_expires_in();
            cp_token = loginResult.getCp_token();
            cp_token_expires_in = loginResult.getCp_token_expires_in();
            heartbeat_interval = loginResult.getHeartbeat_interval();


            real_name_terms = loginResult.getReal_name_terms();
            is_tester = loginResult.isIs_tester();
            extra = loginResult.getExtra();
        }
    }

    /**
     * After this, isLogin is false and getSt_token returns null, so order queries carry no token.
     */
    public void clear(){
        isLogin = false;
        uid = null;
        username = null;
        st_token = null;
        st_token_expires_in = 0;
        cp_token = null;
        cp_token_expires_in = 0;
        heartbeat_interval = 0;

        real_name_terms = null;
        is_tester = false;
        extra = null;
    }

    /**
     * Builds a new UserInfo on each call with only the uid and the cp token with its expiry; after
     * clear these are null and 0.
     */
    public UserInfo getUserInfo() {
        UserInfo userInfo=new UserInfo();
        userInfo.setuId(uid);
        userInfo.setCpToken(cp_token);
        userInfo.setCpTokenExpiresIn(cp_token_expires_in);

        return userInfo;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getSt_token() {
        return st_token;
    }

    public int getSt_token_expires_in() {
        return st_token_expires_in;
    }

    public String getCp_token() {
        return cp_token;
    }

    public int getCp_token_expires_in() {
        return cp_token_expires_in;
    }

    public boolean isIs_tester() {
        return is_tester;
    }

    public String getReal_name_terms() {
        return real_name_terms;
    }

    public int getHeartbeat_interval() {
        return heartbeat_interval;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    private static class UserCacheHelperHolder {
        private static final UserCacheHelper instance = new UserCacheHelper();
    }
}
