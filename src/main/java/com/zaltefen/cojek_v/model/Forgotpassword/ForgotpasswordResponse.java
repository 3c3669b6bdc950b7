/*
 * Gson model; SerializedName maps the JSON keys, and Expose matters only when Gson is built to
 * exclude fields without it.
 */
package com.zaltefen.cojek_v.model.Forgotpassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the forgot-password request.
 */
public class ForgotpasswordResponse {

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
