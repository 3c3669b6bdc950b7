/*
 * One category entry of the catalog reply, with its sub-categories as a list of SubCategory read
 * from sub_category. Every value is a string and there are no setters, so the pick at this level
 * cannot be changed through this class, unlike on SubCategory.
 */
package com.zaltefen.cojek_v.model.ProfileCategoriesDoument;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A category with the vendor's pick (Yes/No) and its approval status (0/1/2).
 */
public class ProfileCategoriesData {

    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("sub_category")
    @Expose
    private List<SubCategory> subCategory;
    @SerializedName("selected_category")
    @Expose
    private String selectedCategory;
    @SerializedName("category_status")
    @Expose
    private String category_status;

    public String getCategory() {
        return category;
    }

    public List<SubCategory> getSubCategory() {
        return subCategory;
    }

    public String getSelectedCategory() {
        return selectedCategory;
    }

    public String getCategory_status() {
        return category_status;
    }

}
