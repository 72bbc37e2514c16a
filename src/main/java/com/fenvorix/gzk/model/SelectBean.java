/*
 * Serializable option entry for a question. It holds a key and value, a checked flag, the option
 * text, the user's own answer, a correctness flag and a detail id, all through plain getters and
 * setters.
 */
package com.fenvorix.gzk.model;

import java.io.Serializable;

public class SelectBean implements Serializable {


    private String key;
    private String value;

    private boolean checked;

    /**
     * options and myAnswer start as empty strings rather than null, so reading them before any
     * setter runs returns "".
     */
    private String options = "";


    private String myAnswer = "";

    private boolean isCorrect;//是否答对


    private String examdetailId;

    public String getExamdetailId() {
        return examdetailId;
    }

    public void setExamdetailId(String examdetailId) {
        this.examdetailId = examdetailId;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
