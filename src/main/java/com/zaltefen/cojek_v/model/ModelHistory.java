/*
 * Gson reads a job history reply into GetHistoryResponse, whose data list holds one Datum per
 * booking; the outer class only groups the two and has no members of its own. Every field is a
 * String set by reflection from the JSON key named in its @SerializedName, and each getter hands
 * back that value unchanged, so a key missing from the reply leaves its getter returning null.
 * Nothing here can be changed after parsing.
 */
package com.zaltefen.cojek_v.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Job history models, nested because the code imports both ModelHistory and
 * ModelHistory.GetHistoryResponse.
 */
public class ModelHistory {

    /**
     * Reply of the job history request.
     */
    public static class GetHistoryResponse {

        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("message")
        @Expose
        private String message;
        /**
         * Absent or JSON null data leaves this list null rather than empty, so it has to be
         * checked before iterating.
         */
        @SerializedName("data")
        @Expose
        private List<Datum> data;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<Datum> getData() {
            return data;
        }

    }

    /**
     * One booking of the job history.
     */
    public static class Datum {

        @SerializedName("booking_date")
        @Expose
        private String bookingDate;
        @SerializedName("time_slot_value")
        @Expose
        private String timeSlotValue;
        @SerializedName("category")
        @Expose
        private String category;
        @SerializedName("user_address")
        @Expose
        private String userAddress;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("booking_status")
        @Expose
        private String bookingStatus;
        @SerializedName("job_id")
        @Expose
        private String jobId;
        /**
         * Amounts are held as strings and not parsed here, so a numeric JSON value is kept in its
         * text form and anything that sums or formats it must parse it first.
         */
        @SerializedName("payment_amount")
        @Expose
        private String payment_amount;
        /**
         * This status and the amount below are separate keys; nothing here ties one to the other,
         * so an amount can be present whatever the status says.
         */
        @SerializedName("additional_amount_status")
        @Expose
        private String additional_amount_status;
        @SerializedName("additional_amount")
        @Expose
        private String additional_amount;

        public String getBookingDate() {
            return bookingDate;
        }

        public String getTimeSlotValue() {
            return timeSlotValue;
        }

        public String getCategory() {
            return category;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getBookingStatus() {
            return bookingStatus;
        }

        public String getJobId() {
            return jobId;
        }

        public String getPayment_amount() {
            return payment_amount;
        }

        public String getAdditional_amount_status() {
            return additional_amount_status;
        }

        public String getAdditional_amount() {
            return additional_amount;
        }

    }
}
