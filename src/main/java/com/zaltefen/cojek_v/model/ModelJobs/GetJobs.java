/*
 * Gson reads the job list reply into a status string and a Data object; either is null when its
 * key is absent.
 */
package com.zaltefen.cojek_v.model.ModelJobs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the job list request.
 */
public class GetJobs {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

}
