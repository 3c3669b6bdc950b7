/*
 * Holds one accepted job, either as Gson parses it from a job list reply or as built through the
 * full constructor from values taken out of such a reply. The JSON-mapped fields cover the
 * customer, the booking, the customer's and vendor's positions as latitude and longitude strings,
 * and the trip progress (started, start time, going, reach). Getters return the stored values
 * unchanged and there are no setters, so an instance is fixed once built.
 */
package com.zaltefen.cojek_v.model.ModelJobs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An accepted job (the name keeps the server's spelling); timeline and timeline2 are the first two
 * log descriptions.
 */
public class ConfimedJob {

    /**
     * Only Gson sets logs; the full constructor takes no list, so a constructor-built job returns
     * null from getLogs.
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
     * Progress flags and times stay strings as received; nothing here checks that is_started
     * agrees with start_time, going_at or reach_at.
     */
    @SerializedName("is_started")
    @Expose
    private String is_started;
    @SerializedName("start_time")
    @Expose
    private String start_time;
    @SerializedName("vendor_status")
    @Expose
    private String vendor_status;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * The vendor's own coordinates sit beside the customer's latitude and longitude, each pair as
     * text, so any distance or map use must parse both.
     */
    @SerializedName("vendor_latitude")
    @Expose
    private String vendor_latitude;
    @SerializedName("vendor_longitude")
    @Expose
    private String vendor_longitude;
    @SerializedName("reach_at")
    @Expose
    private String reach_at;
    @SerializedName("going_at")
    @Expose
    private String going_at;
    /**
     * booking_status_tr and sub_category_tr come from their own keys and are kept next to
     * booking_status and category; neither replaces the other.
     */
    @SerializedName("booking_status_tr")
    @Expose
    private String booking_status_tr;
    @SerializedName("sub_category_tr")
    @Expose
    private String sub_category_tr;
    private String timeline;
    private String timeline2;

    /**
     * Gson uses this no-argument constructor, leaving timeline, timeline2 and every key absent
     * from the reply null.
     */
    public ConfimedJob() {
    }

    /**
     * Copies its arguments one to one into fields in the listed order; since all parameters share
     * the String type, swapping two arguments compiles and silently stores each in the other's
     * field.
     */
    public ConfimedJob(String timeline, String timeline2, String bookingDate, String bookingStatus,
            String category, String categoryId, String firstName, String jobId, String lastName,
            String latitude, String longitude, String timeSlotValue, String userAddress,
            String userId, String vendorId, String is_started, String start_time,
            String vendor_status, String phone, String vendor_latitude, String vendor_longitude,
            String reach_at, String going_at, String booking_status_tr, String sub_category_tr) {
        this.timeline = timeline;
        this.timeline2 = timeline2;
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
        this.is_started = is_started;
        this.start_time = start_time;
        this.vendor_status = vendor_status;
        this.phone = phone;
        this.vendor_latitude = vendor_latitude;
        this.vendor_longitude = vendor_longitude;
        this.reach_at = reach_at;
        this.going_at = going_at;
        this.booking_status_tr = booking_status_tr;
        this.sub_category_tr = sub_category_tr;
    }

    public String getTimeline() {
        return timeline;
    }

    public String getTimeline2() {
        return timeline2;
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

    public String getIs_started() {
        return is_started;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getVendor_status() {
        return vendor_status;
    }

    public String getPhone() {
        return phone;
    }

    public String getVendor_latitude() {
        return vendor_latitude;
    }

    public String getVendor_longitude() {
        return vendor_longitude;
    }

    public String getReach_at() {
        return reach_at;
    }

    public String getGoing_at() {
        return going_at;
    }

    public String getBooking_status_tr() {
        return booking_status_tr;
    }

    public String getSub_category_tr() {
        return sub_category_tr;
    }

}
