/*
 * Pairs a KbInfo course with a BasePage of KsInfo items; both stay null until their setters run.
 */
package com.fenvorix.gzk.model;

public class KcKsInfo {

    private KbInfo course;
    private BasePage<KsInfo> classHourList;

    public BasePage<KsInfo> getClassHourList() {
        return classHourList;
    }

    public KbInfo getCourse() {
        return course;
    }

    public void setClassHourList(BasePage<KsInfo> classHourList) {
        this.classHourList = classHourList;
    }

    public void setCourse(KbInfo course) {
        this.course = course;
    }

}
