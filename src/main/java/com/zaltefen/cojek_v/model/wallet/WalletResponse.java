/*
 * Wraps the balance reply: besides the status and message strings, the data key becomes a
 * WalletData object.
 */
package com.zaltefen.cojek_v.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the wallet balance request.
 */
public class WalletResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private WalletData walletData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public WalletData getWalletData() {
        return walletData;
    }

}
