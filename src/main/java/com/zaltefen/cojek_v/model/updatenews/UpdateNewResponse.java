/*
 * Holds just the status and message strings that Gson reads from the reply; a missing key leaves
 * its field null.
 */
package com.zaltefen.cojek_v.model.updatenews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the news upload.
 */
public class UpdateNewResponse {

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
