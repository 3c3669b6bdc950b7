/*
 * Pairs a category name with the list that Gson builds from its sub_category array, one
 * SubCategoryWorkExpericen per element.
 */
package com.zaltefen.cojek_v.model.workexperience;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A category of the sign-up catalog with its sub-categories.
 */
public class WorkExpericentData {

    @SerializedName("category")
    @Expose
    private String category;
    /**
     * The JSON key is the same as in SubCategoryWorkExpericen, but here it must be an array; this
     * list is null if the key is absent.
     */
    @SerializedName("sub_category")
    @Expose
    private ArrayList<SubCategoryWorkExpericen> subCategory;

    public String getCategory() {
        return category;
    }

    public ArrayList<SubCategoryWorkExpericen> getSubCategory() {
        return subCategory;
    }

}
