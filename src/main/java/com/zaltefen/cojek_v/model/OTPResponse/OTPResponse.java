/*
 * Gson maps status, message and the nested data object holding the OTP; data is null when that key
 * is absent or null, so getData().getOtp() needs a check first.
 */
package com.zaltefen.cojek_v.model.OTPResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the send-OTP request.
 */
public class OTPResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

}
