/*
 * Holds one paper-list row: id, title and area name, all strings with getters and no setters.
 */
package com.fenvorix.gzk.model;

/**
 * 试卷列表的一行
 */
public class PaperListModel {

    private String id;
    private String paperTitle;
    private String areaName;

    public String getId() {
        return id;
    }

    public String getPaperTitle() {
        return paperTitle;
    }

    public String getAreaName() {
        return areaName;
    }
}
