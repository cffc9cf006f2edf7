/*
 * Serializable question-and-answer entry with an integer type alongside the question and answer
 * strings; each of the three fields has a plain getter and setter, and nothing checks their
 * values.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;

/** Question and answer. */
public class FAQ implements Serializable {
    private int type;
    private String question;
    private String answer;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
