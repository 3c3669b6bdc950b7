/*
 * Gson reads one reply holding both the category catalog, under data, and the time slots, under
 * time_slot_data. The two lists are independent, and nothing here links a slot to a category.
 */
package com.zaltefen.cojek_v.model.ProfileCategoriesDoument;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the category and time-slot catalog request.
 */
public class ProfileCategoriesDocumentResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Declared as ArrayList, so Gson builds one directly; either list is null if its key is
     * missing.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<ProfileCategoriesData> data;
    @SerializedName("time_slot_data")
    @Expose
    private List<TimeSlotDatum> timeSlotData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ProfileCategoriesData> getData() {
        return data;
    }

    public List<TimeSlotDatum> getTimeSlotData() {
        return timeSlotData;
    }

}
