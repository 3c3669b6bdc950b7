/*
 * Gson maps the bank list reply to status, message and a list holding one BankListData per element
 * of data. The list is null, not empty, when data is absent or null.
 */
package com.zaltefen.cojek_v.model.allbanklist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the bank list request.
 */
public class AllBankListResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<BankListData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<BankListData> getData() {
        return data;
    }

}
