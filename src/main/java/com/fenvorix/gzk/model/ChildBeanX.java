/*
 * Recursive tree node: each node holds an id, a pId, a title, an int isNnext and a list of
 * ChildBeanX children, so nesting can go to any depth.
 */
package com.fenvorix.gzk.model;

import java.util.List;

public class ChildBeanX {

    private int isNnext;
    private String pId;

    /**
     * Null until setChild is called, so a node with no children may return null rather than an
     * empty list.
     */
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

    public void setIsNnext(int isNnext) {
        this.isNnext = isNnext;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public void setChild(List<ChildBeanX> child) {
        this.child = child;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
