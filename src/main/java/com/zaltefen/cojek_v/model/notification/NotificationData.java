/*
 * Gson fills four strings per notification: id, title, description and ago. ago is text from the
 * server, not a timestamp, so it cannot be re-sorted or recomputed from this object and shows
 * whatever the reply held when fetched.
 */
package com.zaltefen.cojek_v.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification; ago is a ready-made relative time.
 */
public class NotificationData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("ago")
    @Expose
    private String ago;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAgo() {
        return ago;
    }

}
