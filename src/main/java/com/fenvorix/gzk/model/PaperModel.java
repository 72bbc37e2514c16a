/*
 * Holds an exam paper's id, title, area, years and totalScore, all as strings. Implementing
 * Serializable lets it be put into an Intent or Bundle, and every field is a String, which is
 * itself serializable.
 */
package com.fenvorix.gzk.model;

import java.io.Serializable;

/**
 * 试卷
 */
public class PaperModel implements Serializable {

    private String id;
    private String paperTitle;
    private String areaName;
    private String years;
    private String totalScore;

    public String getId() {
        return id;
    }

    public String getPaperTitle() {
        return paperTitle;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getYears() {
        return years;
    }

    public String getTotalScore() {
        return totalScore;
    }
}
