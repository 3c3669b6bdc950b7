/*
 * Holds one sub-category name that Gson reads from the sub_category key; it is null if the key is
 * missing.
 */
package com.zaltefen.cojek_v.model.workexperience;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A sub-category of the sign-up catalog.
 */
public class SubCategoryWorkExpericen {

    @SerializedName("sub_category")
    @Expose
    private String subCategory;

    public String getSubCategory() {
        return subCategory;
    }

}
