/*
 * Gson maps the notification list reply to status, message and an ArrayList holding one
 * NotificationData per element of data in reply order; a missing or null data key leaves the list
 * null rather than empty.
 */
package com.zaltefen.cojek_v.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the notification list request.
 */
public class NotificatioHistroyResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private ArrayList<NotificationData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<NotificationData> getData() {
        return data;
    }

}
