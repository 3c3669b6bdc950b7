/*
 * Wraps the revenue list: Gson turns each element of the data array into a SubRevenueData and also
 * sets the status and message strings.
 */
package com.zaltefen.cojek_v.model.revenuesubhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the revenue history request.
 */
public class RevenueSubHistoryResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null rather than empty when the data key is absent, so callers must check before looping.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<SubRevenueData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<SubRevenueData> getData() {
        return data;
    }

}
