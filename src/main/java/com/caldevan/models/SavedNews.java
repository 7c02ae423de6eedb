/*
 * Holds one bookmarked article as plain fields, with one getter and one setter for each. Nothing
 * is checked or derived here, so any field may be null, including id.
 */
package com.caldevan.models;

/**
 * Entity mapped to table "SAVED_NEWS": an article the user bookmarked. The columns, their order
 * and the binding are in SavedNewsDao.
 */
public class SavedNews {

    /**
     * Boxed Long rather than primitive long, so an entity can carry a null id.
     */
    private Long id;
    private String story_title;
    private String story_url;
    private String story_image;
    private String story_article_id;
    /**
     * The creation time is kept as text exactly as given, while the separate date field holds a
     * java.util.Date.
     */
    private String story_created;
    private String img_full_path;
    private String category_name;
    private String authors;
    private java.util.Date date;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public SavedNews() {
    }

    /**
     * Arguments are taken strictly by position, and nine of them are Strings, so the compiler
     * cannot catch two swapped ones; keep every call site in this order.
     */
    public SavedNews(Long id, String story_title, String story_url, String story_image,
                     String story_article_id, String story_created, String img_full_path,
                     String category_name, String authors, java.util.Date date) {
        this.id = id;
        this.story_title = story_title;
        this.story_url = story_url;
        this.story_image = story_image;
        this.story_article_id = story_article_id;
        this.story_created = story_created;
        this.img_full_path = img_full_path;
        this.category_name = category_name;
        this.authors = authors;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    /**
     * The only way to change the key after construction; passing null clears it.
     */
    public void setId(Long id) {
        this.id = id;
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

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getAuthors() {
        return authors;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    public java.util.Date getDate() {
        return date;
    }

    /**
     * The Date is stored by reference, not copied, so a caller that later mutates the same Date
     * object changes this entity's value too.
     */
    public void setDate(java.util.Date date) {
        this.date = date;
    }
}
