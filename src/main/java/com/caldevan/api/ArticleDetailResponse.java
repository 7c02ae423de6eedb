/*
 * Gson model for the article-detail reply: a top-level error text beside one nested article
 * object, which in turn holds lists of categories, tags and authors. Gson fills the private fields
 * by their SerializedName keys, so the Java names and getters can differ from the JSON keys
 * without effect. Fields whose key is absent stay null, or 0 for the primitive has_video, and the
 * getters hand back the stored lists themselves, not copies.
 */
package com.caldevan.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArticleDetailResponse {
    /**
     * The server's error text, shown when no article details come back.
     */
    @SerializedName("error")
    private String error;

    public String getError() {
        return error;
    }

    /**
     * Null when article_details is missing from the JSON, so callers must check before reading
     * from it.
     */
    public ArticleDetail getArticleDetail() {
        return articleDetail;
    }

    public void setArticleDetail(ArticleDetail articleDetail) {
        this.articleDetail = articleDetail;
    }

    /**
     * The annotation applies to the field declared after the blank line, binding the
     * article_details key to articleDetail.
     */
    @SerializedName("article_details")

    private ArticleDetail articleDetail;

    /**
     * One article; every value except has_video is kept as the raw string from the JSON, ids and
     * the publish value included, so no number or date parsing is done here.
     */
    public static class ArticleDetail {
        @SerializedName("article_id")
        private String article_id;

        public String getShow_on_article_page() {
            return show_on_article_page;
        }

        public void setShow_on_article_page(String show_on_article_page) {
            this.show_on_article_page = show_on_article_page;
        }

        /**
         * Reads 0 when has_video is absent, since a primitive int cannot be null, and Gson fails
         * the whole parse if the JSON value cannot be read as a number.
         */
        public int getHas_video() {

            return has_video;
        }

        public void setHas_video(int has_video) {
            this.has_video = has_video;
        }

        @SerializedName("show_on_article_page")
        private String show_on_article_page;

        @SerializedName("has_video")
        private int has_video;

        /**
         * social_link has only a getter, so only Gson sets it.
         */
        @SerializedName("social_link")
        private String social_link;

        public String getSocial_link() {
            return social_link;
        }

        public ArrayList<CategoryDetails> getList_category() {
            return list_category;
        }

        /**
         * The Java name list_category differs from the JSON key category_details; only the
         * annotation ties them, so renaming the field is harmless but changing the string breaks
         * the binding.
         */
        @SerializedName("category_details")
        private ArrayList<CategoryDetails> list_category;

        @SerializedName("tag_details")
        private ArrayList<TagDetails> list_tag_details;

        public ArrayList<TagDetails> getList_tag_details() {
            return list_tag_details;
        }

        public void setList_tag_details(ArrayList<TagDetails> list_tag_details) {
            this.list_tag_details = list_tag_details;
        }

        /**
         * A list despite the singular getter name: every item under author_details becomes one
         * AuthorDetail here.
         */
        @SerializedName("author_details")
        private ArrayList<AuthorDetail> authorDetail;

        public ArrayList<AuthorDetail> getAuthorDetail() {
            return authorDetail;
        }

        public void setAuthorDetail(ArrayList<AuthorDetail> authorDetail) {
            this.authorDetail = authorDetail;
        }

        @SerializedName("article_title")
        private String article_title;

        @SerializedName("external_url")
        private String external_url;

        @SerializedName("article_body")
        private String article_body;

        @SerializedName("article_slug")
        private String article_slug;

        @SerializedName("image_caption")
        private String image_caption;

        @SerializedName("photo_credit")
        private String photo_credit;

        @SerializedName("article_publish")
        private String article_publish;

        @SerializedName("img_full_path")
        private String img_full_path;

        /**
         * Stored as text like article_id, so it can be passed straight to
         * ApiService.getArticleDetail, whose parameter is a String.
         */
        @SerializedName("next_article_id")
        private String next_article_id;

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getArticle_title() {
            return article_title;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public String getExternal_url() {
            return external_url;
        }

        public void setExternal_url(String external_url) {
            this.external_url = external_url;
        }

        public String getArticle_body() {
            return article_body;
        }

        public void setArticle_body(String article_body) {
            this.article_body = article_body;
        }

        public String getArticle_slug() {
            return article_slug;
        }

        public void setArticle_slug(String article_slug) {
            this.article_slug = article_slug;
        }

        public String getImage_caption() {
            return image_caption;
        }

        public void setImage_caption(String image_caption) {
            this.image_caption = image_caption;
        }

        public String getPhoto_credit() {
            return photo_credit;
        }

        public void setPhoto_credit(String photo_credit) {
            this.photo_credit = photo_credit;
        }

        public String getArticle_publish() {
            return article_publish;
        }

        public void setArticle_publish(String article_publish) {
            this.article_publish = article_publish;
        }

        public String getImg_full_path() {
            return img_full_path;
        }

        public void setImg_full_path(String img_full_path) {
            this.img_full_path = img_full_path;
        }

        public String getNext_article_id() {
            return next_article_id;
        }

        public void setNext_article_id(String next_article_id) {
            this.next_article_id = next_article_id;
        }

        public String getPrev_article_id() {
            return prev_article_id;
        }

        public void setPrev_article_id(String prev_article_id) {
            this.prev_article_id = prev_article_id;
        }

        /**
         * Declared after its accessors; field order does not affect Gson's mapping.
         */
        @SerializedName("prev_article_id")
        private String prev_article_id;

        /**
         * Author entry; all three values are strings from an author_details item, left null when
         * that item lacks a key.
         */
        public static class AuthorDetail {
            @SerializedName("author_id")
            private String author_id;

            @SerializedName("author_name")
            private String author_name;

            @SerializedName("author_slug")
            private String author_slug;

            public String getAuthor_id() {
                return author_id;
            }

            public void setAuthor_id(String author_id) {
                this.author_id = author_id;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public void setAuthor_name(String author_name) {
                this.author_name = author_name;
            }

            public String getAuthor_slug() {
                return author_slug;
            }

            public void setAuthor_slug(String author_slug) {
                this.author_slug = author_slug;
            }
        }

        /**
         * Tag entry from tag_details; tag_slug is a String like the slug parameter of
         * ApiService.getTagsList, so it can be passed to it as is.
         */
        public static class TagDetails {
            @SerializedName("tag_id")
            private String tag_id;

            @SerializedName("tag_name")
            private String tag_name;

            @SerializedName("tag_slug")
            private String tag_slug;

            public String getTag_id() {
                return tag_id;
            }

            public void setTag_id(String tag_id) {
                this.tag_id = tag_id;
            }

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }

            public String getTag_slug() {
                return tag_slug;
            }

            public void setTag_slug(String tag_slug) {
                this.tag_slug = tag_slug;
            }
        }

        /**
         * Category entry with getters only, so only Gson sets its two values; category_slug
         * matches the String slug parameter of ApiService.getCategoryNews.
         */
        public static class CategoryDetails {
            public String getCat_display_name() {
                return cat_display_name;
            }

            public String getCategory_slug() {
                return category_slug;
            }

            @SerializedName("cat_display_name")
            private String cat_display_name;

            @SerializedName("category_slug")
            private String category_slug;
        }
    }
}
