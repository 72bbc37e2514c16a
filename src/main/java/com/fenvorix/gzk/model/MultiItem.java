/*
 * Holds one sub-question: type, answer, option lists, title, analysis and sort, plus the myAnswer
 * and myOptionContent strings. Most getters return raw values, but getSubAnalysis replaces a
 * missing analysis with fixed text.
 */
package com.fenvorix.gzk.model;

import android.text.TextUtils;

import java.util.List;

public class MultiItem {
    private String subType;
    private String subAnswer;
    private List<SelectBean> subOpList;
    private String subTitle;
    private String subAnalysis;
    private int sort;
    /**
     * Starts as an empty string, so it stays non-null unless setMyAnswer is given null.
     */
    private String myAnswer = "";
    private String myOptionContent = "";
    private List<SelectBean> subAnswers;

    public String getMyAnswer() {
        return myAnswer;
    }

    public String getMyOptionContent() {
        return myOptionContent;
    }

    public int getSort() {
        return sort;
    }

    public String getSubAnalysis() {
        // TextUtils.isEmpty treats both null and "" as empty, so either yields the fixed fallback
        // text; any non-empty value, even one made only of spaces, is returned as is.
        return TextUtils.isEmpty(subAnalysis)?"此题暂无解析":subAnalysis;
    }

    public String getSubAnswer() {
        return subAnswer;
    }

    /**
     * Separate from subAnswer, which is a single string; this list is returned unchanged and may
     * be null.
     */
    public List<SelectBean> getSubAnswers() {
        return subAnswers;
    }

    public List<SelectBean> getSubOpList() {
        return subOpList;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubType() {
        return subType;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public void setMyOptionContent(String myOptionContent) {
        this.myOptionContent = myOptionContent;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSubAnalysis(String subAnalysis) {
        this.subAnalysis = subAnalysis;
    }

    public void setSubAnswer(String subAnswer) {
        this.subAnswer = subAnswer;
    }

    public void setSubAnswers(List<SelectBean> subAnswers) {
        this.subAnswers = subAnswers;
    }

    public void setSubOpList(List<SelectBean> subOpList) {
        this.subOpList = subOpList;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
