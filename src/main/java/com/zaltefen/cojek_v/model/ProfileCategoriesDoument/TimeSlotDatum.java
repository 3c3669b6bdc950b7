/*
 * Gson maps each slot object to a time_id and a display value, both strings; a missing key leaves
 * its field null.
 */
package com.zaltefen.cojek_v.model.ProfileCategoriesDoument;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One time slot of the catalog.
 */
public class TimeSlotDatum {

    @SerializedName("time_id")
    @Expose
    private String timeId;
    @SerializedName("time_slot_value")
    @Expose
    private String timeSlotValue;

    public String getTimeId() {
        return timeId;
    }

    public String getTimeSlotValue() {
        return timeSlotValue;
    }

}
