/*
 * Plain data holder with a name, a QqInfo link, a string isAlipaySign and an int useable, with no
 * logic beyond getters and setters.
 */
package com.fenvorix.gzk.model;

public class AppInfoBean {

    private String name;
    private QqInfo link;
    private String isAlipaySign;
    /**
     * Stays 0 until setUseable is called.
     */
    private int useable;

    public String getName() {
        return name;
    }

    public QqInfo getLink() {
        return link;
    }

    public String getIsAlipaySign() {
        return isAlipaySign;
    }

    public int getUseable() {
        return useable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLink(QqInfo link) {
        this.link = link;
    }

    public void setIsAlipaySign(String isAlipaySign) {
        this.isAlipaySign = isAlipaySign;
    }

    public void setUseable(int useable) {
        this.useable = useable;
    }
}
