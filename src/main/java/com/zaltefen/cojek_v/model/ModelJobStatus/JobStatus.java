/*
 * Gson fills status and message from the reply of a job status change; each stays null when its
 * key is absent, and nothing else is read.
 */
package com.zaltefen.cojek_v.model.ModelJobStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the job status change.
 */
public class JobStatus {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

}
