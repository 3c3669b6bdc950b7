/*
 * Wraps the review list: Gson builds one RatingReviewData for each element of the data array and
 * sets the status and message strings beside it.
 */
package com.zaltefen.cojek_v.model.ratingreiview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the rating and review request.
 */
public class RatingReviewResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * This is null, not an empty list, when the reply has no data key, so check it before
     * iterating.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<RatingReviewData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<RatingReviewData> getData() {
        return data;
    }

}
