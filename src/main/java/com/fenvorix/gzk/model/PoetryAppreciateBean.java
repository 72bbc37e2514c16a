/*
 * Holds one titled commentary section with its voice, intro, introSource and introKey strings.
 * Code that branches on introKey must also handle a null or empty value.
 */
package com.fenvorix.gzk.model;

/**
 * 赏析、译注或作者介绍的一段。introKey 为 "yi"、"zhu"、"yizhu" 或空。
 */
public class PoetryAppreciateBean {

    private String title;
    private String voice;
    private String intro;
    private String introSource;
    private String introKey;

    public String getTitle() {
        return title;
    }

    public String getVoice() {
        return voice;
    }

    public String getIntro() {
        return intro;
    }

    public String getIntroSource() {
        return introSource;
    }

    public String getIntroKey() {
        return introKey;
    }
}
