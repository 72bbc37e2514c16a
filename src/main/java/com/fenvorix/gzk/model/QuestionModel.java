/*
 * Serializable holder pairing one PaperModel with a list of SelectOptionsListBean questions; it
 * has plain getters and setters with no checks, so both fields stay null until set.
 */
package com.fenvorix.gzk.model;

import java.io.Serializable;
import java.util.List;

public class QuestionModel implements Serializable {
    private PaperModel paper;


    private List<SelectOptionsListBean> topicList;

    public PaperModel getPaper() {
        return paper;
    }



    public List<SelectOptionsListBean> getTopicList() {
        return topicList;
    }



    public void setPaper(PaperModel paper) {
        this.paper = paper;
    }


    public void setTopicList(List<SelectOptionsListBean> topicList) {
        this.topicList = topicList;
    }

}
