/*
 * Gson model of the job detail data: every scalar is kept as the raw JSON String, so callers parse
 * numbers and compare status values themselves. Fields stay null when their key is missing from
 * the reply.
 */
package com.zaltefen.cojek_v.model.JobDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Details of one job; the coordinates are decimal strings.
 */
public class Data {

    /**
     * Each field's JSON key is given by its SerializedName; the Java names may differ, as with
     * first_name here.
     */
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("booking_date")
    @Expose
    private String bookingDate;
    @SerializedName("user_address")
    @Expose
    private String userAddress;
    /**
     * User's point; a null or non-numeric string makes Double.parseDouble throw, so check it
     * before parsing.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("time_slot_value")
    @Expose
    private String timeSlotValue;
    @SerializedName("category")
    @Expose
    private String category;
    /**
     * Java name kept identical to its key, with the matching getter getSub_category_tr.
     */
    @SerializedName("sub_category_tr")
    @Expose
    private String sub_category_tr;
    @SerializedName("booking_status")
    @Expose
    private String bookingStatus;
    /**
     * A String, not a boolean, so callers compare its text.
     */
    @SerializedName("is_started")
    @Expose
    private String isStarted;
    /**
     * The vendor's point, separate from the user's latitude and longitude above.
     */
    @SerializedName("vendor_latitude")
    @Expose
    private String vendorLatitude;
    @SerializedName("vendor_longitude")
    @Expose
    private String vendorLongitude;
    @SerializedName("vendor_status")
    @Expose
    private String vendorStatus;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("going_at")
    @Expose
    private String goingAt;
    /**
     * Log here is the model class of this package, not android.util.Log, which is not imported.
     */
    @SerializedName("logs")
    @Expose
    private List<Log> logs;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getUserId() {
        return userId;
    }

    public String getTimeSlotValue() {
        return timeSlotValue;
    }

    public String getCategory() {
        return category;
    }

    public String getSub_category_tr() {
        return sub_category_tr;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public String getIsStarted() {
        return isStarted;
    }

    public String getVendorLatitude() {
        return vendorLatitude;
    }

    public String getVendorLongitude() {
        return vendorLongitude;
    }

    public String getVendorStatus() {
        return vendorStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getGoingAt() {
        return goingAt;
    }

    /**
     * Returns the list Gson built, or null when the reply has no logs.
     */
    public List<Log> getLogs() {
        return logs;
    }

}
