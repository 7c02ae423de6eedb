/*
 * Gson model holding an author's display name, read from the "author_name" key.
 */
package com.caldevan.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for an article's author.
 */
public class Author {

    @SerializedName("author_name")
    @Expose
    private String authorName;

    public String getAuthorName() {
        return authorName;
    }

}
