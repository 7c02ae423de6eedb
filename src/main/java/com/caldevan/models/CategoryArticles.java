package com.caldevan.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one page of a category's articles; total_pages is a Number as in
 * HomePageArticles.
 */
public class CategoryArticles {

    /**
     * Null when the page has no all_articles key.
     */
    @SerializedName("all_articles")
    @Expose
    private List<AllArticle> allArticles = null;
    /**
     * A Number, so Gson accepts the count whether the JSON sends a number or a numeric string.
     */
    @SerializedName("total_pages")
    @Expose
    private Number totalPages;

    public List<AllArticle> getAllArticles() {
        return allArticles;
    }

    public Number getTotalPages() {
        return totalPages;
    }

}
