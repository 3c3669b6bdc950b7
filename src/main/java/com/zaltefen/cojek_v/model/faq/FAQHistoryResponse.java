/*
 * Gson reads status, message and the list of question and answer pairs; data is built as an
 * ArrayList in reply order and is null, not empty, if the key is missing.
 */
package com.zaltefen.cojek_v.model.faq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the FAQ request.
 */
public class FAQHistoryResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private ArrayList<FaqData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<FaqData> getData() {
        return data;
    }

}
