/*
 * Gson model with three values: total_amount and job_id mapped by @SerializedName, and service by
 * its field name. Only service carries @Expose, so a Gson set to exclude fields without @Expose
 * would fill service alone. A missing total_amount stays null in the boxed Double.
 */
package com.zaltefen.cojek_v.model.ModelFinishJob;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("total_amount")
    private Double totalAmount;
    @SerializedName("job_id")
    private String jobId;

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    @Expose
    private String service;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

}
