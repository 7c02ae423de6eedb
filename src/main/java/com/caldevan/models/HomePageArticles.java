package com.caldevan.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one page of the home feed. total_pages is a Number, so Gson keeps the value as
 * sent and intValue() throws NumberFormatException when it is not an integer.
 */
public class HomePageArticles {

    /**
     * Each list stays null, not empty, when its key is missing from the JSON, so callers must
     * check before iterating.
     */
    @SerializedName("top_articles")
    @Expose
    private List<TopArticle> topArticles = null;
    /**
     * One titled section with its own article list, not a list of sections.
     */
    @SerializedName("trending_articles")
    @Expose
    private TrendingArticle trendingArticles;
    @SerializedName("all_articles")
    @Expose
    private List<AllArticle> allArticles = null;
    /**
     * A missing key leaves this null, so intValue() then throws NullPointerException.
     */
    @SerializedName("total_pages")
    @Expose
    private Number totalPages;

    public List<TopArticle> getTopArticles() {
        return topArticles;
    }

    public TrendingArticle getTrendingArticles() {
        return trendingArticles;
    }

    public List<AllArticle> getAllArticles() {
        return allArticles;
    }

    public Number getTotalPages() {
        return totalPages;
    }

}
