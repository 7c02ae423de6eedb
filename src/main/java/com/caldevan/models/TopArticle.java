/*
 * Holds one article as Gson parses it from JSON: each @SerializedName gives the snake_case JSON
 * key for a camelCase field, and @Expose keeps the field when Gson is set to include only exposed
 * fields. Keys missing from the JSON leave their fields null, and the class adds no logic beyond
 * plain getters and setters.
 */
package com.caldevan.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopArticle {

    @SerializedName("story_title")
    @Expose
    private String storyTitle;
    @SerializedName("story_url")
    @Expose
    private String storyUrl;
    @SerializedName("story_image")
    @Expose
    private String storyImage;
    @SerializedName("story_article_id")
    @Expose
    private String storyArticleId;
    @SerializedName("story_created")
    @Expose
    private String storyCreated;
    /**
     * Boxed Integer, so an absent web_view key stays null and can be told apart from 0.
     */
    @SerializedName("web_view")
    @Expose
    private Integer webView;
    @SerializedName("img_full_path")
    @Expose
    private String imgFullPath;
    /**
     * Full body text of the article; TrendingArticle.Articles has no such field.
     */
    @SerializedName("article_body")
    @Expose
    private String articleBody;
    @SerializedName("article_publish")
    @Expose
    private String articlePublish;
    /**
     * Parsed from a JSON array of author objects; it stays null, not an empty list, when the key
     * is absent, so code that iterates it must check for null first.
     */
    @SerializedName("authors")
    @Expose
    private List<Author> authors = null;
    /**
     * Nested JSON object, deserialized into CategoryDetails; null when the key is missing.
     */
    @SerializedName("category_details")
    @Expose
    private CategoryDetails categoryDetails;

    public String getStoryTitle() {
        return storyTitle;
    }

    public void setStoryTitle(String storyTitle) {
        this.storyTitle = storyTitle;
    }

    public String getStoryUrl() {
        return storyUrl;
    }

    public void setStoryUrl(String storyUrl) {
        this.storyUrl = storyUrl;
    }

    public String getStoryImage() {
        return storyImage;
    }

    public void setStoryImage(String storyImage) {
        this.storyImage = storyImage;
    }

    public String getStoryArticleId() {
        return storyArticleId;
    }

    public void setStoryArticleId(String storyArticleId) {
        this.storyArticleId = storyArticleId;
    }

    public String getStoryCreated() {
        return storyCreated;
    }

    public void setStoryCreated(String storyCreated) {
        this.storyCreated = storyCreated;
    }

    public Integer getWebView() {
        return webView;
    }

    public void setWebView(Integer webView) {
        this.webView = webView;
    }

    public String getImgFullPath() {
        return imgFullPath;
    }

    public void setImgFullPath(String imgFullPath) {
        this.imgFullPath = imgFullPath;
    }

    public String getArticleBody() {
        return articleBody;
    }

    public void setArticleBody(String articleBody) {
        this.articleBody = articleBody;
    }

    public String getArticlePublish() {
        return articlePublish;
    }

    public void setArticlePublish(String articlePublish) {
        this.articlePublish = articlePublish;
    }

    public List<Author> getAuthors() {
        return authors;
    }

    public void setAuthors(List<Author> authors) {
        this.authors = authors;
    }

    public CategoryDetails getCategoryDetails() {
        return categoryDetails;
    }

    public void setCategoryDetails(CategoryDetails categoryDetails) {
        this.categoryDetails = categoryDetails;
    }

}
