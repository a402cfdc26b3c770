/*
 * st_token is read from UserCacheHelper at construction, so build this while the user is still
 * logged in.
 */
package com.zenvovel.asdk.framework.net.entity;

import com.zenvovel.asdk.framework.utility.UserCacheHelper;

/**
 * desc api/logout 请求，带当前登录的 st_token
 */
public class LogoutInfo {
    private String st_token = UserCacheHelper.getInstance().getSt_token();
}
