/*
 * Holds one QQ customer-service contact: the number and a display name.
 */
package com.fenvorix.gzk.model;

/**
 * QQ 客服联系方式
 */
public class QqInfo {

    private String qq;
    private String name;

    public String getQq() {
        return qq;
    }

    public String getName() {
        return name;
    }
}
