/*
 * Gson fills four strings from the saved details object: bank, account holder, account number and
 * ifsc_code. The bank appears only as bank_id with no name, so a display name has to come from
 * another source such as the bank list.
 */
package com.zaltefen.cojek_v.model.bankdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The vendor's saved bank details, under the keys the save request sends.
 */
public class BankDetailsData {

    @SerializedName("bank_id")
    @Expose
    private String bankId;
    @SerializedName("account_holder_name")
    @Expose
    private String accountHolderName;
    @SerializedName("account_number")
    @Expose
    private String accountNumber;
    @SerializedName("ifsc_code")
    @Expose
    private String ifscCode;

    public String getBankId() {
        return bankId;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getIfscCode() {
        return ifscCode;
    }

}
