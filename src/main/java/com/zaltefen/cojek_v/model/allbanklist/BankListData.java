/*
 * Both id and bank_name stay strings as received, and a missing key leaves its getter returning
 * null.
 */
package com.zaltefen.cojek_v.model.allbanklist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bank of the bank list.
 */
public class BankListData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("bank_name")
    @Expose
    private String bankName;

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

}
