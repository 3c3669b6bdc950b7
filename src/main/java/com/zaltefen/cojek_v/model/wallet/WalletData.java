/*
 * Gson model for wallet data: current_balance, pending_request_balance and username, each kept as
 * a String. Balances arrive as text, so callers must parse them before doing arithmetic. Any key
 * missing from the JSON leaves its field null. All three fields carry @Expose, so they are kept
 * under either Gson exclusion setting.
 */
package com.zaltefen.cojek_v.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletData {

    @SerializedName("current_balance")
    @Expose
    private String currentBalance;
    @SerializedName("pending_request_balance")
    @Expose
    private String pending_request_balance;
    @SerializedName("username")
    @Expose
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getPending_request_balance() {
        return pending_request_balance;
    }

    public void setPending_request_balance(String pending_request_balance) {
        this.pending_request_balance = pending_request_balance;
    }
}
