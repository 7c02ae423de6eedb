package com.caldevan.api;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of fetch_article_id: the id for an article slug. status is boxed, so it is null when
 * the key is absent.
 */
public class ArticleIDResponse {

    @SerializedName("article_id")
    private String article_id;
    @SerializedName("status")
    private Boolean status;

    public String getArticle_id() {
        return article_id;
    }

    /**
     * Compare with Boolean.TRUE.equals, because unboxing a null status throws.
     */
    public Boolean getStatus() {
        return status;
    }
}
