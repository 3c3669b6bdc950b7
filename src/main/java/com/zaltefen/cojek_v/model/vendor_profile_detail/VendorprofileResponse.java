/*
 * Wraps the profile reply: besides the status and message strings, Gson builds a VendorprofileData
 * from the data key.
 */
package com.zaltefen.cojek_v.model.vendor_profile_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the vendor details request.
 */
public class VendorprofileResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private VendorprofileData vendorprofileData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public VendorprofileData getVendorprofileData() {
        return vendorprofileData;
    }

}
