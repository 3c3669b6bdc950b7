/*
 * Each pair is two plain strings as received; nothing is trimmed or formatted, and a missing key
 * gives a null getter result.
 */
package com.zaltefen.cojek_v.model.faq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question and its answer.
 */
public class FaqData {

    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("answer")
    @Expose
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

}
