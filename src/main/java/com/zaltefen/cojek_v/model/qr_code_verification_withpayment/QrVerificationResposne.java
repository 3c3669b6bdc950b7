/*
 * Carries only the status and message strings of the reply, which Gson reads by their serialized
 * names. There is no data payload, and a missing key gives null.
 */
package com.zaltefen.cojek_v.model.qr_code_verification_withpayment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the QR and manual code verification.
 */
public class QrVerificationResposne {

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
