/*
 * Gson model for a paged list of news items. A JSON body maps onto NewsResponse, whose
 * all_articles array becomes NewsData objects, and each of those holds a list of Authors and one
 * CategoryDetail. Every field binds by its @SerializedName key, so renaming a Java field is
 * harmless but changing a key string stops that value from being filled. Keys missing from the
 * JSON leave object fields null and web_view at 0. SearchApi passes this type to its listener.
 */
package com.caldevan.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsResponse {

    /**
     * Text here, unlike the Boolean error in NewslettersResponse; nothing in this class inspects
     * it.
     */
    @SerializedName("error")
    private String error;
    /**
     * Holds only the current page's items; null when the key is absent, so callers that iterate
     * must test for null first.
     */
    @SerializedName("all_articles")
    private ArrayList<NewsData> list_news_data;
    /**
     * Kept as the String received; a caller comparing page numbers must parse it, e.g. "3" gives
     * 3, and must handle null or non-numeric text.
     */
    @SerializedName("total_pages")
    private String total_pages;

    public String getError() {
        return error;
    }

    /**
     * Returns the list object Gson built, not a copy, so changes made by the caller show up in
     * this response.
     */
    public ArrayList<NewsData> getList_news_data() {
        return list_news_data;
    }
    public void setList_news_data(ArrayList<NewsData> list_news_data) {
        this.list_news_data = list_news_data;
    }

    public String getTotal_pages() {
        return total_pages;
    }
    public void setTotal_pages(String total_pages) {
        this.total_pages = total_pages;
    }

    /**
     * One item of all_articles. It carries two groups of keys, article_* and story_*; which group
     * gets filled depends on the JSON, and the other stays null.
     */
    public static class NewsData {
        @SerializedName("article_id")
        private String article_id;
        @SerializedName("article_title")
        private String article_title;
        @SerializedName("article_publish")
        private String article_publish;
        @SerializedName("img_full_path")
        private String img_full_path;
        @SerializedName("authors")
        private ArrayList<Authors> list_authors;
        @SerializedName("category_details")
        private CategoryDetail categoryDetail;
        @SerializedName("story_title")
        private String story_title;
        @SerializedName("story_url")
        private String story_url;
        @SerializedName("story_image")
        private String story_image;
        @SerializedName("story_article_id")
        private String story_article_id;
        @SerializedName("story_created")
        private String story_created;
        /**
         * Primitive int, so an absent key reads as 0 rather than null.
         */
        @SerializedName("web_view")
        private int web_view;

        public int getWeb_view() {
            return web_view;
        }

        public void setWeb_view(int web_view) {
            this.web_view = web_view;
        }

        /**
         * No setter exists, so only deserialization fills this list; the stored instance is
         * returned directly.
         */
        public ArrayList<Authors> getList_authors() {
            return list_authors;
        }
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

        public String getArticle_publish() {
            return article_publish;
        }

        public void setArticle_publish(String article_publish) {
            this.article_publish = article_publish;
        }

        public CategoryDetail getCategoryDetail() {
            return categoryDetail;
        }

        public void setCategoryDetail(CategoryDetail categoryDetail) {
            this.categoryDetail = categoryDetail;
        }

        public String getStory_title() {
            return story_title;
        }

        public void setStory_title(String story_title) {
            this.story_title = story_title;
        }

        public String getStory_url() {
            return story_url;
        }

        public void setStory_url(String story_url) {
            this.story_url = story_url;
        }

        public String getStory_image() {
            return story_image;
        }

        public void setStory_image(String story_image) {
            this.story_image = story_image;
        }

        public String getStory_article_id() {
            return story_article_id;
        }

        public void setStory_article_id(String story_article_id) {
            this.story_article_id = story_article_id;
        }

        public String getStory_created() {
            return story_created;
        }

        public void setStory_created(String story_created) {
            this.story_created = story_created;
        }

        public String getImg_full_path() {
            return img_full_path;
        }

        public void setImg_full_path(String img_full_path) {
            this.img_full_path = img_full_path;
        }

        /**
         * Read-only holder: the fields are set only when Gson deserializes.
         */
        public static class Authors {
            @SerializedName("author_name")
            private String author_name;
            @SerializedName("author_slug")
            private String author_slug;

            public String getAuthor_name() {
                return author_name;
            }

            public String getAuthor_slug() {
                return author_slug;
            }
        }

        /**
         * Unlike Authors it has setters, so a caller can build or edit one by hand.
         */
        public static class CategoryDetail {
            @SerializedName("category_id")
            private String category_id;
            @SerializedName("cat_display_name")
            private String cat_display_name;
            @SerializedName("category_slug")
            private String category_slug;

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public String getCat_display_name() {
                return cat_display_name;
            }

            public void setCat_display_name(String cat_display_name) {
                this.cat_display_name = cat_display_name;
            }

            public String getCategory_slug() {
                return category_slug;
            }

            public void setCategory_slug(String category_slug) {
                this.category_slug = category_slug;
            }
        }
    }
}
