package com.zaltefen.cojek_v.model;

import java.util.ArrayList;

/**
 * A category name with the sub-category names picked under it; the list is live and edited in place.
 */
public class TempNewCate {

    private String categoryName;
    private ArrayList<String> subcategoryName;

    public TempNewCate(String categoryName, ArrayList<String> subcategoryName) {
        this.categoryName = categoryName;
        this.subcategoryName = subcategoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<String> getSubcategoryName() {
        return subcategoryName;
    }
}
