/*
 * Holds one purchasable membership good as sent by the server. Prices stay strings, so they
 * display without conversion but need parsing before any comparison; unit, sort, isHot and
 * alipayPeriod are ints. isAlipaySign is also a string, so the auto-renew test compares it with
 * "1" using equals, and a null value does not match.
 */
package com.fenvorix.gzk.model;

/**
 * 会员商品。price 为文字；unit 为月数；sort 4 = 三年、5 = 一年、6 = 一个月；isAlipaySign 为 "1" 表示支付宝自动续费。
 */
public class VipInfo {

    private String id;
    private String name;
    private String price;
    private int unit;
    private String oldPrice;
    private int sort;
    private int isHot;
    private String isAlipaySign;
    private int alipayPeriod;
    private String alipayPeriodType;
    private String signPrice;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getUnit() {
        return unit;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public int getSort() {
        return sort;
    }

    public int getIsHot() {
        return isHot;
    }

    public String getIsAlipaySign() {
        return isAlipaySign;
    }

    public int getAlipayPeriod() {
        return alipayPeriod;
    }

    public String getAlipayPeriodType() {
        return alipayPeriodType;
    }

    public String getSignPrice() {
        return signPrice;
    }
}
