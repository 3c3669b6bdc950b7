/*
 * Gson sets these eight fields from their snake_case keys by reflection, since there are no
 * setters, so each getter returns just what the JSON held or null. Every value, numbers and dates
 * included, is kept as a String.
 */
package com.zaltefen.cojek_v.model.ratingreiview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One customer rating and review.
 */
public class RatingReviewData {

    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("vendor_photo")
    @Expose
    private String vendor_photo;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("sub_category_name")
    @Expose
    private String sub_category_name;
    /**
     * The amount is text with no currency attached, so parse it before doing arithmetic.
     */
    @SerializedName("vendor_amount")
    @Expose
    private String vendor_amount;
    @SerializedName("feedback")
    @Expose
    private String feedback;
    /**
     * The rating is a string too: a star display must parse it and cope with null or non-numeric
     * text.
     */
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("created_date")
    @Expose
    private String createdDate;

    public String getUserName() {
        return userName;
    }

    public String getVendor_photo() {
        return vendor_photo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSub_category_name() {
        return sub_category_name;
    }

    public String getVendor_amount() {
        return vendor_amount;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getRating() {
        return rating;
    }

    public String getCreatedDate() {
        return createdDate;
    }

}
