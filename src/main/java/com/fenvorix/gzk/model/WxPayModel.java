/*
 * Holds the parameters needed to start a WeChat payment: app id, partner id, prepay id, package,
 * nonce, timestamp and sign, all kept as strings.
 */
package com.fenvorix.gzk.model;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单结果，字段即 PayReq 所需参数。package 是 Java 关键字，故字段另取名。
 */
public class WxPayModel {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Gson maps the JSON key package onto packageValue, and getPackage exposes that value again
     * under its JSON name.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackage() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
