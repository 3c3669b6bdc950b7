package com.zaltefen.cojek_v.model.bankdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the saved bank details request; data is absent or null while nothing is saved.
 */
public class BankHistoryResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private BankDetailsData data;

    public String getStatus() {
        return status;
    }

    public BankDetailsData getData() {
        return data;
    }

}
