/*
 * Gson model for one document string read from the cat_doc key; it stays null when absent.
 */
package com.zaltefen.cojek_v.model.vendor_profile_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryDocument {

    @SerializedName("cat_doc")
    @Expose
    private String catDoc;

    public String getCatDoc() {
        return catDoc;
    }

    public void setCatDoc(String catDoc) {
        this.catDoc = catDoc;
    }

}
