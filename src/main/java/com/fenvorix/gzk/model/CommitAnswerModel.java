/*
 * Fixed id and answer pair set only in the constructor; the class declares no getters or setters.
 */
package com.fenvorix.gzk.model;

public class CommitAnswerModel {
    private String id;
    private String answer;

    public CommitAnswerModel(String id, String answer) {
        this.id = id;
        this.answer = answer;
    }
}
