package com.zaltefen.cojek_v.model.workexperience;

/**
 * Reply of the sign-up category request; no member is read yet.
 */
public class WorkExpericenCategoryResponse {
}
