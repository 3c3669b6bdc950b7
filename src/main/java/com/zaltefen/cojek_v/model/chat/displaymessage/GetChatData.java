/*
 * Gson maps one chat message object to six strings, with text and image as separate keys so one
 * message can carry either or both. isSender is a string, not a boolean, so deciding a message's
 * side means comparing text, and created_at is not parsed into a date.
 */
package com.zaltefen.cojek_v.model.chat.displaymessage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat message; image is a file name under the chat upload folder.
 */
public class GetChatData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("booking_id")
    @Expose
    private String booking_id;
    @SerializedName("isSender")
    @Expose
    private String isSender;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public String getId() {
        return id;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public String getIsSender() {
        return isSender;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public String getCreatedAt() {
        return createdAt;
    }

}
