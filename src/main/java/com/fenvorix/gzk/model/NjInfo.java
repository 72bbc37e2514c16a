/*
 * Holds a grade or course category's id and cname, read through getters.
 */
package com.fenvorix.gzk.model;

/**
 * 年级或课程分类
 */
public class NjInfo {

    private String id;
    private String cname;

    public String getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }
}
