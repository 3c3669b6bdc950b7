/*
 * Holds the account fields that Gson reads from the update reply, all as Strings, with null for
 * any missing key.
 */
package com.zaltefen.cojek_v.model.vendor_profile_update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The vendor's account after a profile update.
 */
public class ProfileUpdateData {

    /**
     * The id comes back as text, not a number.
     */
    @SerializedName("vendor_id")
    @Expose
    private String vendorId;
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
    @SerializedName("vendor_photo")
    @Expose
    private String vendorPhoto;
    /**
     * This flag is a string, so compare its text; it is not a boolean.
     */
    @SerializedName("is_profile_updated")
    @Expose
    private String is_profile_updated;

    public String getVendorId() {
        return vendorId;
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

    public String getVendorPhoto() {
        return vendorPhoto;
    }

    public String getIs_profile_updated() {
        return is_profile_updated;
    }

}
