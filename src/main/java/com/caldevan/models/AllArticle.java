package com.caldevan.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for an article in the "other stories" lists. Saved articles are also turned into
 * this model; they carry no web_view, which is why it is a plain int that defaults to 0.
 */
public class AllArticle {

    @SerializedName("article_id")
    @Expose
    private String articleId;
    @SerializedName("article_title")
    @Expose
    private String articleTitle;
    @SerializedName("article_publish")
    @Expose
    private String articlePublish;
    @SerializedName("img_full_path")
    @Expose
    private String imgFullPath;
    @SerializedName("external_url")
    @Expose
    private String externalUrl;
    /**
     * 1 when the article is opened as a web page at externalUrl.
     */
    @SerializedName("web_view")
    @Expose
    private int webView;
    /**
     * Null when the JSON has no "authors" (always for saved articles).
     */
    @SerializedName("authors")
    @Expose
    private List<Author> authors = null;
    @SerializedName("category_details")
    @Expose
    private CategoryDetails categoryDetails;

    public String getArticleId() {
        return articleId;
    }

    /**
     * Setters exist only for the fields that saved articles fill in: id, title, publish date,
     * image and category.
     */
    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticlePublish() {
        return articlePublish;
    }

    public void setArticlePublish(String articlePublish) {
        this.articlePublish = articlePublish;
    }

    public String getImgFullPath() {
        return imgFullPath;
    }

    public void setImgFullPath(String imgFullPath) {
        this.imgFullPath = imgFullPath;
    }

    /**
     * There is no setter, so saved articles built from the database keep this null.
     */
    public String getExternalUrl() {
        return externalUrl;
    }

    /**
     * Returns 0 both when the JSON sends 0 and when it omits web_view.
     */
    public int getWebView() {
        return webView;
    }

    /**
     * Null for saved articles, so check before iterating.
     */
    public List<Author> getAuthors() {
        return authors;
    }

    /**
     * Null when the JSON has no category_details; saved articles set it through the setter.
     */
    public CategoryDetails getCategoryDetails() {
        return categoryDetails;
    }

    public void setCategoryDetails(CategoryDetails categoryDetails) {
        this.categoryDetails = categoryDetails;
    }

}
