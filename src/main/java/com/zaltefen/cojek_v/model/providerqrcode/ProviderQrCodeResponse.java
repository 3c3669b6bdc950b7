/*
 * Gson fills these fields from the status, message and data keys of the reply, and builds data as
 * a nested ProviderQrCodeData. Any key the JSON lacks leaves its field null, so check data before
 * reading the code.
 */
package com.zaltefen.cojek_v.model.providerqrcode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the vendor QR code request.
 */
public class ProviderQrCodeResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private ProviderQrCodeData data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ProviderQrCodeData getData() {
        return data;
    }

}
