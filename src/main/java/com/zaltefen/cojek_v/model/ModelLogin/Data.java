/*
 * Holds the vendor account that Gson reads from a login or register reply, one String per JSON
 * key, covering identity, contact, photo, online state, currency, profile and verification flags,
 * a token and an OTP. There are no setters and no logic; each getter returns the parsed value, or
 * null when the key was absent. Flags such as vendor_onoff, is_profile_updated and is_verified
 * stay strings, so they are compared as text rather than as booleans.
 */
package com.zaltefen.cojek_v.model.ModelLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The vendor's account as login and register return it.
 */
public class Data {

    /**
     * id and vendor_id are two separate keys; nothing here ties one to the other.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("vendor_id")
    @Expose
    private String vendor_id;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    /**
     * country_code is a separate key from phone_number; this class does not join them.
     */
    @SerializedName("country_code")
    @Expose
    private String country_code;
    @SerializedName("vendor_photo")
    @Expose
    private String vendorPhoto;
    @SerializedName("vendor_onoff")
    @Expose
    private String vendorOnoff;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("login_type")
    @Expose
    private String loginType;
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * Currency name and symbol come with the account reply as two plain strings.
     */
    @SerializedName("currency_name")
    @Expose
    private String currency_name;
    @SerializedName("currency_symbol")
    @Expose
    private String currency_symbol;
    @SerializedName("is_profile_updated")
    @Expose
    private String is_profile_updated;
    /**
     * check_fields is kept as one raw string; nothing here splits or interprets it.
     */
    @SerializedName("check_fields")
    @Expose
    private String check_fields;
    @SerializedName("is_verified")
    @Expose
    private String isVerified;
    /**
     * bank_details is typed as String, so Gson rejects a JSON object under this key with a parse
     * error rather than nesting it.
     */
    @SerializedName("bank_details")
    @Expose
    private String bankDetails;
    @SerializedName("otp")
    @Expose
    private String otp;

    public String getId() {
        return id;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getVendorPhoto() {
        return vendorPhoto;
    }

    public String getVendorOnoff() {
        return vendorOnoff;
    }

    public String getStatus() {
        return status;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getToken() {
        return token;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public String getIs_profile_updated() {
        return is_profile_updated;
    }

    public String getCheck_fields() {
        return check_fields;
    }

    public String getIsVerified() {
        return isVerified;
    }

    public String getBankDetails() {
        return bankDetails;
    }

    public String getOtp() {
        return otp;
    }

}
