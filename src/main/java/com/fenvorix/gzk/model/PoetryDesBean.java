/*
 * Groups a poem's detail reply: the PoetryBean, its PoetBean author, and two PoetryAppreciateBean
 * lists held in introList and introKeyList. Any part absent from the reply stays null.
 */
package com.fenvorix.gzk.model;

import java.util.List;

/**
 * 诗词详情：诗词、作者及其赏析、译注
 */
public class PoetryDesBean {

    private PoetryBean content;
    private PoetBean author;
    private List<PoetryAppreciateBean> introList;
    private List<PoetryAppreciateBean> introKeyList;

    public PoetryBean getContent() {
        return content;
    }

    public PoetBean getAuthor() {
        return author;
    }

    public List<PoetryAppreciateBean> getIntroList() {
        return introList;
    }

    public List<PoetryAppreciateBean> getIntroKeyList() {
        return introKeyList;
    }
}
