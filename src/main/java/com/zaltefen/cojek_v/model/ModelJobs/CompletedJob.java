package com.zaltefen.cojek_v.model.ModelJobs;

/**
 * A completed job; no member is read.
 */
public class CompletedJob {
}
