/*
 * Wraps the update reply: besides the status and message strings, the data key becomes a
 * ProfileUpdateData.
 */
package com.zaltefen.cojek_v.model.vendor_profile_update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the profile update.
 */
public class ProfileUpdateResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private ProfileUpdateData profileUpdateData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ProfileUpdateData getProfileUpdateData() {
        return profileUpdateData;
    }

}
