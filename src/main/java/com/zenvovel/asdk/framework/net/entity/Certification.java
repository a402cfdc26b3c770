/*
 * st_token is captured from UserCacheHelper at construction, so create this after login;
 * CertificationDialog passes the ID number already upper-cased.
 */
package com.zenvovel.asdk.framework.net.entity;

import com.zenvovel.asdk.framework.utility.UserCacheHelper;

/**
 * desc api/realNameAuth 请求：当前登录的 st_token、姓名、身份证号
 */
public class Certification {
    private String st_token = UserCacheHelper.getInstance().getSt_token();
    private String real_name;
    private String id_number;

    public Certification(String real_name, String id_number) {
        this.real_name = real_name;
        this.id_number = id_number;
    }
}
