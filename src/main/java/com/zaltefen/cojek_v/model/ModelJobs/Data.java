/*
 * Gson model holding three job lists, read from the keys confimed_job, completed_job and
 * pending_job. Those keys must match the JSON exactly. A missing key leaves its list null rather
 * than empty, so callers must check for null before reading size.
 */
package com.zaltefen.cojek_v.model.ModelJobs;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("confimed_job")
    private List<ConfimedJob> confimedJob;
    @SerializedName("completed_job")
    private List<CompletedJob> completedJob;
    @SerializedName("pending_job")
    private List<PendingJob> pendingJob;

    public List<ConfimedJob> getConfimedJob() {
        return confimedJob;
    }

    public void setConfimedJob(List<ConfimedJob> confimedJob) {
        this.confimedJob = confimedJob;
    }

    public List<CompletedJob> getCompletedJob() {
        return completedJob;
    }

    public void setCompletedJob(List<CompletedJob> completedJob) {
        this.completedJob = completedJob;
    }

    public List<PendingJob> getPendingJob() {
        return pendingJob;
    }

    public void setPendingJob(List<PendingJob> pendingJob) {
        this.pendingJob = pendingJob;
    }

}
