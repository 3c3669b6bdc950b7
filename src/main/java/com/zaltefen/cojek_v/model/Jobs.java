/*
 * Gson model with only status and message strings, both null when their keys are absent;
 * SerializedName gives the JSON keys.
 */
package com.zaltefen.cojek_v.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the start-job request.
 */
public class Jobs {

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
