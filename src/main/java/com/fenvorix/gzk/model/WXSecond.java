/*
 * Holds the WeChat OAuth token reply. The underscored field names match its JSON keys, and errmsg
 * stays null unless the reply carries it.
 */
package com.fenvorix.gzk.model;

/**
 * 微信 access_token 应答（sns/oauth2/access_token）
 */
public class WXSecond {

    private String access_token;
    private int expires_in;
    private String openid;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
