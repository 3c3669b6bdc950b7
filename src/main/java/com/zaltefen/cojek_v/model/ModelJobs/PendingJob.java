/*
 * Holds one job waiting for the vendor's answer, filled by Gson from a job list reply or by the
 * constructor. It carries the same customer, booking and location keys as an accepted job but none
 * of the trip progress or vendor position keys. Getters return stored values unchanged and nothing
 * can be changed afterwards.
 */
package com.zaltefen.cojek_v.model.ModelJobs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A job awaiting the vendor's answer.
 */
public class PendingJob {

    /**
     * Only Gson fills logs; the constructor takes no list, so getLogs returns null on a
     * constructor-built job.
     */
    @SerializedName("logs")
    @Expose
    private List<Log> logs;
    @SerializedName("booking_date")
    @Expose
    private String bookingDate;
    @SerializedName("booking_status")
    @Expose
    private String bookingStatus;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("job_id")
    @Expose
    private String jobId;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    /**
     * latitude and longitude are text, so any map or distance use must parse them first, and a
     * missing key leaves them null.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("time_slot_value")
    @Expose
    private String timeSlotValue;
    @SerializedName("user_address")
    @Expose
    private String userAddress;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("vendor_id")
    @Expose
    private String vendorId;
    /**
     * vendor_status and booking_status are distinct keys kept side by side; nothing here checks
     * one against the other.
     */
    @SerializedName("vendor_status")
    @Expose
    private String vendor_status;
    /**
     * booking_status_tr and sub_category_tr are read from their own keys and kept next to
     * booking_status and category; neither replaces the other.
     */
    @SerializedName("booking_status_tr")
    @Expose
    private String booking_status_tr;
    @SerializedName("sub_category_tr")
    @Expose
    private String sub_category_tr;

    /**
     * Gson calls this no-argument constructor, so every key missing from the reply leaves its
     * field null.
     */
    public PendingJob() {
    }

    /**
     * The rows show no timeline, so the first argument (first log "description date") is not kept.
     */
    public PendingJob(String timeline, String bookingDate, String bookingStatus, String category,
            String categoryId, String firstName, String jobId, String lastName, String latitude,
            String longitude, String timeSlotValue, String userAddress, String userId,
            String vendorId, String vendor_status, String booking_status_tr,
            String sub_category_tr) {
        // Arguments are copied one to one from here on; with sixteen String values in a row,
        // passing two in swapped order compiles and stores each in the other's field.
        this.bookingDate = bookingDate;
        this.bookingStatus = bookingStatus;
        this.category = category;
        this.categoryId = categoryId;
        this.firstName = firstName;
        this.jobId = jobId;
        this.lastName = lastName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timeSlotValue = timeSlotValue;
        this.userAddress = userAddress;
        this.userId = userId;
        this.vendorId = vendorId;
        this.vendor_status = vendor_status;
        this.booking_status_tr = booking_status_tr;
        this.sub_category_tr = sub_category_tr;
    }

    public List<Log> getLogs() {
        return logs;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getJobId() {
        return jobId;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTimeSlotValue() {
        return timeSlotValue;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserId() {
        return userId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getVendor_status() {
        return vendor_status;
    }

    public String getBooking_status_tr() {
        return booking_status_tr;
    }

    public String getSub_category_tr() {
        return sub_category_tr;
    }

}
