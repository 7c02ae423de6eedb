/*
 * Models one titled section of trending content as Gson parses it: the outer object carries
 * section_title and an articles array, and each array element becomes an instance of the nested
 * Articles class. Fields map from snake_case JSON keys through @SerializedName, and absent keys
 * leave their fields null.
 */
package com.caldevan.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TrendingArticle {

    @SerializedName("section_title")
    @Expose
    private String sectionTitle;
    /**
     * Declared as ArrayList rather than List, so Gson fills an ArrayList from the JSON array; null
     * when the key is absent.
     */
    @SerializedName("articles")
    @Expose
    private ArrayList<Articles> articles;

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * section.
     */
    public ArrayList<Articles> getArticles() {
        return articles;
    }

    public void setArticles(ArrayList<Articles> articles) {
        this.articles = articles;
    }

    /**
     * Static nested class, so Gson can create entries without an enclosing TrendingArticle. Its
     * fields follow TopArticle's, except that it adds has_video and has no article_body.
     */
    public static class Articles {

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
         * Boxed so a missing has_video key reads as null rather than 0; nothing here interprets
         * its values.
         */
        @SerializedName("has_video")
        @Expose
        private Integer hasVideo;
        @SerializedName("web_view")
        @Expose
        private Integer webView;
        @SerializedName("img_full_path")
        @Expose
        private String imgFullPath;
        @SerializedName("article_publish")
        @Expose
        private String articlePublish;
        /**
         * Null, not an empty list, when an entry has no authors key.
         */
        @SerializedName("authors")
        @Expose
        private List<Author> authors = null;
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

        public Integer getHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(Integer hasVideo) {
            this.hasVideo = hasVideo;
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
}
