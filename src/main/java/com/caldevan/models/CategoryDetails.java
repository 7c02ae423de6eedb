package com.caldevan.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the category an article is filed under. Saved articles set only the display
 * name, which then holds their comma-separated category names.
 */
public class CategoryDetails {

    @SerializedName("cat_display_name")
    @Expose
    private String catDisplayName;

    /**
     * For saved articles this holds several names joined by commas, not a single category.
     */
    public String getCatDisplayName() {
        return catDisplayName;
    }

    public void setCatDisplayName(String catDisplayName) {
        this.catDisplayName = catDisplayName;
    }

}
