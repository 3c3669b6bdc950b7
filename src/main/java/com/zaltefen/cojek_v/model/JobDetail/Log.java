/*
 * Gson model of a log entry; a class in this package that explicitly imports android.util.Log gets
 * that class instead.
 */
package com.zaltefen.cojek_v.model.JobDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One timeline entry of a job's details.
 */
public class Log {

    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
