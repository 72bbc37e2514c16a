package com.fenvorix.gzk.model;

import java.util.List;

/**
 * 知识点树的顶层节点，字段同 ChildBeanX
 */
public class PracticeTabModel {

    private int isNnext;
    private String pId;
    private List<ChildBeanX> child;
    private String id;
    private String title;

    public int getIsNnext() {
        return isNnext;
    }

    public String getPId() {
        return pId;
    }

    public List<ChildBeanX> getChild() {
        return child;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
