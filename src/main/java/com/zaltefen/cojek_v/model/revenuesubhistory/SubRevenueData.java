/*
 * Gson fills thirteen string fields from the keys of one history entry. Only some keys are filled
 * for each entry type, and any missing key leaves its field null. Because the class is
 * Serializable and holds only Strings, a whole entry can be passed between screens, for example as
 * an Intent extra. No serialVersionUID is declared, so Java derives one from the class shape, and
 * adding or renaming a field changes it.
 */
package com.zaltefen.cojek_v.model.revenuesubhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One revenue entry: a credit (a completed job) or a debit (a transfer, titled by message).
 */
public class SubRevenueData implements Serializable {

    /**
     * The type arrives as text; compare it as a string, and allow for null.
     */
    @SerializedName("trans_type")
    @Expose
    private String transType;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The entry's date stays an unparsed string, apart from bookingDate and booking_time below.
     */
    @SerializedName("revenue_date")
    @Expose
    private String revenue_date;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("sub_category_name")
    @Expose
    private String sub_category_name;
    @SerializedName("booking_date")
    @Expose
    private String bookingDate;
    @SerializedName("booking_time")
    @Expose
    private String booking_time;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * The extra amount and its status are separate strings; read the amount together with its
     * status, and parse it before adding it to amount.
     */
    @SerializedName("additional_amount")
    @Expose
    private String additionalAmount;
    @SerializedName("additional_amount_status")
    @Expose
    private String additional_amount_status;
    /**
     * The rating is text; parse it before any numeric use.
     */
    @SerializedName("booking_rating")
    @Expose
    private String bookingRating;

    public String getTransType() {
        return transType;
    }

    public String getAmount() {
        return amount;
    }

    public String getMessage() {
        return message;
    }

    public String getRevenue_date() {
        return revenue_date;
    }

    public String getUserName() {
        return userName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSub_category_name() {
        return sub_category_name;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public String getBooking_time() {
        return booking_time;
    }

    public String getAddress() {
        return address;
    }

    public String getAdditionalAmount() {
        return additionalAmount;
    }

    public String getAdditional_amount_status() {
        return additional_amount_status;
    }

    public String getBookingRating() {
        return bookingRating;
    }

}
