/*
 * Carries the oauth token, id and channel number for a login as a BaseLoginInfo; the constructor
 * sets all three fields.
 */
package com.zenvovel.asdk.sdk.quick;

import com.zenvovel.asdk.framework.net.entity.BaseLoginInfo;

public class QuickLoginInfo extends BaseLoginInfo {
    private String oauth_token;
    private String oauth_id;
    private int oauth_channel;
    public QuickLoginInfo(String oauth_token, String oauth_id,int oauth_channel){
        this.oauth_token=oauth_token;
        this.oauth_id=oauth_id;
        this.oauth_channel=oauth_channel;
    }
}
