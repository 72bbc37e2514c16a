/*
 * Holds a course's id, image and name as strings, readable through getters only.
 */
package com.fenvorix.gzk.model;

/**
 * 课程
 */
public class KbInfo {

    private String id;
    private String img;
    private String name;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
