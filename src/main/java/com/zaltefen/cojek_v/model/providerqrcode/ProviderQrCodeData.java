/*
 * Holds the single qrcode string that Gson reads from the reply's data object; it is null when the
 * key is missing.
 */
package com.zaltefen.cojek_v.model.providerqrcode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The vendor's QR code image URL.
 */
public class ProviderQrCodeData {

    @SerializedName("qrcode")
    @Expose
    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }

}
