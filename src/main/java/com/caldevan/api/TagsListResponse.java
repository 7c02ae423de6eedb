/*
 * Gson model for a page of tag-filtered articles. The all_articles array becomes a list of
 * TagsData, each with a list of Authors and one CategoryDetails, and total_pages carries the page
 * count. Fields bind by their @SerializedName keys, and absent keys leave fields null. Only the
 * top-level class has setters; the nested types are filled solely by deserialization. TagsListApi
 * passes it to its listener.
 */
package com.caldevan.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TagsListResponse {

    /**
     * Holds only this page's items; null if the key is missing, so check before iterating.
     */
    @SerializedName("all_articles")
    private ArrayList<TagsData> list_tag_data;
    /**
     * Kept as the String received; parse it before numeric use, e.g. "5" gives 5, and handle null.
     */
    @SerializedName("total_pages")
    private String total_pages;

    public String getTotal_pages() {
        return total_pages;
    }
    public void setTotal_pages(String total_pages) {
        this.total_pages = total_pages;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this response.
     */
    public ArrayList<TagsData> getList_tag_data() {
        return list_tag_data;
    }
    public void setList_tag_data(ArrayList<TagsData> list_tag_data) {
        this.list_tag_data = list_tag_data;
    }

    /**
     * Uses the same JSON keys as NewsResponse.NewsData, adds article_summary and article_slug, and
     * has no story_* or web_view fields.
     */
    public static class TagsData{

        @SerializedName("article_id")
        private String article_id;
        @SerializedName("article_title")
        private String article_title;
        @SerializedName("article_summary")
        private String article_summary;
        @SerializedName("article_slug")
        private String article_slug;
        @SerializedName("article_publish")
        private String article_publish;
        @SerializedName("img_full_path")
        private String img_full_path;
        @SerializedName("authors")
        private ArrayList<Authors> authors;
        @SerializedName("category_details")
        private CategoryDetails categoryDetails;

        public String getArticle_id() {
            return article_id;
        }

        public String getArticle_title() {
            return article_title;
        }

        public String getArticle_summary() {
            return article_summary;
        }

        public String getArticle_slug() {
            return article_slug;
        }

        public String getArticle_publish() {
            return article_publish;
        }

        public String getImg_full_path() {
            return img_full_path;
        }

        public ArrayList<Authors> getAuthors() {
            return authors;
        }

        public CategoryDetails getCategoryDetails() {
            return categoryDetails;
        }

        /**
         * Unlike NewsResponse's Authors, this one also carries author_id.
         */
        public static class Authors {
            @SerializedName("author_id")
            private String author_id;
            @SerializedName("author_name")
            private String author_name;
            @SerializedName("author_slug")
            private String author_slug;

            public String getAuthor_id() {
                return author_id;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public String getAuthor_slug() {
                return author_slug;
            }
        }

        /**
         * Same three keys as NewsResponse's CategoryDetail, but read-only.
         */
        public static class CategoryDetails {
            @SerializedName("category_id")
            private String category_id;
            @SerializedName("cat_display_name")
            private String cat_display_name;
            @SerializedName("category_slug")
            private String category_slug;

            public String getCategory_id() {
                return category_id;
            }

            public String getCat_display_name() {
                return cat_display_name;
            }

            public String getCategory_slug() {
                return category_slug;
            }
        }
    }


}
