/*
 * Holds a dynasty's id and name, exposed through getters only.
 */
package com.fenvorix.gzk.model;

/**
 * 朝代
 */
public class CaodaiBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
