/*
 * Holds the signed-in user's profile and membership state. isVip and vip are separate fields:
 * isVip() reports the boolean flag, while getVip() returns the int vip value. A check for
 * permanent membership therefore reads getVip() == 2.
 */
package com.fenvorix.gzk.model;

/**
 * 登录用户。isVip 为会员是否有效；vip 为 2 表示永久会员。
 */
public class UserEntity {

    private String id;
    private String nickname;
    private String account;
    private String avatar;
    private int loginType;
    private boolean isVip;
    private int vip;
    private String vipEndTime;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAccount() {
        return account;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLoginType() {
        return loginType;
    }

    public boolean isVip() {
        return isVip;
    }

    public int getVip() {
        return vip;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public UserEntity() {
    }
}
