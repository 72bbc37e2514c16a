/*
 * Holds a banner's title and showImg values; the class only exposes them and never assigns them.
 */
package com.fenvorix.gzk.model;

/**
 * 首页 Banner。title 同时是点击后的动作（shuati、gongshi、vip）。
 */
public class BannerInfo {

    private String title;
    private String showImg;

    public String getTitle() {
        return title;
    }

    public String getShowImg() {
        return showImg;
    }
}
