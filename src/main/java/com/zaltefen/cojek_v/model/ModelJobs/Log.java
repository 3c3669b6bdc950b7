package com.zaltefen.cojek_v.model.ModelJobs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One timeline entry of a job in the job lists.
 */
public class Log {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("date")
    @Expose
    private String date;

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

}
