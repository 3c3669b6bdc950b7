/*
 * Gson maps the chat history reply to status, message and an ArrayList with one GetChatData per
 * element of data, in reply order; the list is null when data is absent or null.
 */
package com.zaltefen.cojek_v.model.chat.displaymessage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the chat history request.
 */
public class GetChatHistoryResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private ArrayList<GetChatData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<GetChatData> getData() {
        return data;
    }

}
