/*
 * Holds the WeChat user profile reply; the field names match the JSON keys openid, nickname and
 * headimgurl directly.
 */
package com.fenvorix.gzk.model;

/**
 * 微信用户信息（sns/userinfo）
 */
public class WXInfo {

    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
