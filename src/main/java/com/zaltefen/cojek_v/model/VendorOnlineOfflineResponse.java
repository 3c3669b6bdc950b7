package com.zaltefen.cojek_v.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the online/offline switch; vendor_onoff sits next to status, not inside data.
 */
public class VendorOnlineOfflineResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("vendor_onoff")
    @Expose
    private String vendorOnoff;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getVendorOnoff() {
        return vendorOnoff;
    }

}
