/*
 * One sub-category entry inside a category of the catalog reply, parsed by Gson with all values as
 * strings.
 */
package com.zaltefen.cojek_v.model.ProfileCategoriesDoument;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A sub-category with the vendor's pick (Yes/No) and its approval status (0/1/2).
 */
public class SubCategory {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("sub_category")
    @Expose
    private String subCategory;
    @SerializedName("selected_category")
    @Expose
    private String selectedCategory;
    @SerializedName("sub_category_status")
    @Expose
    private String sub_category_status;

    public String getId() {
        return id;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getSelectedCategory() {
        return selectedCategory;
    }

    /**
     * The only setter in the catalog models, letting the vendor's pick be changed in place on the
     * parsed object; the other fields keep what the reply sent.
     */
    public void setSelectedCategory(String selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    public String getSub_category_status() {
        return sub_category_status;
    }

}
