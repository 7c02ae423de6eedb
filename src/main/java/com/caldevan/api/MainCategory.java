/*
 * Gson model for one top navigation entry, read from the array that ApiService.getCategories
 * returns, with its sub-entries nested as SubCategory items. Both levels carry a title, id, url,
 * icon, an item_webview flag and a show_icon int, and each keeps an active flag that starts as
 * false. Every field has a setter, so the objects can be changed after parsing.
 */
package com.caldevan.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MainCategory {
    /**
     * Null, not empty, when child_items is absent from the JSON; getChild_items returns this same
     * list.
     */
    @SerializedName("child_items")
    private ArrayList<SubCategory> child_items;
    @SerializedName("item_title")
    private String item_title;
    @SerializedName("item_id")
    private String item_id;
    @SerializedName("item_url")
    private String item_url;
    /**
     * A primitive int, so an absent item_webview reads as 0: the item opens in the app, and 1 opens
     * it as a web page.
     */
    @SerializedName("item_webview")
    private int item_webview;
    @SerializedName("item_icon")
    private String item_icon;
    /**
     * active_item_icon exists only at this level; SubCategory has item_icon alone.
     */
    @SerializedName("active_item_icon")
    private String active_item_icon;
    /**
     * The class has an implicit no-arg constructor, which Gson uses, so a missing key leaves
     * false; an explicit JSON null still sets it to null.
     */
    @SerializedName("item_isactive")
    private Boolean item_isactive = false;
    /**
     * An int like item_webview, so it reads 0 when absent.
     */
    @SerializedName("show_icon")
    private int show_icon;

    public int getShow_icon() {
        return show_icon;
    }

    public void setShow_icon(int show_icon) {
        this.show_icon = show_icon;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_title() {
        return item_title;
    }

    public ArrayList<SubCategory> getChild_items() {
        return child_items;
    }

    public String getItem_url() {
        return item_url;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getItem_icon() {
        return item_icon;
    }

    public void setItem_icon(String item_icon) {
        this.item_icon = item_icon;
    }

    public String getActive_item_icon() {
        return active_item_icon;
    }

    public void setActive_item_icon(String active_item_icon) {
        this.active_item_icon = active_item_icon;
    }

    public Boolean getItem_isactive() {
        return item_isactive;
    }

    public void setItem_isactive(Boolean item_isactive) {
        this.item_isactive = item_isactive;
    }

    public int getItem_webview() {
        return item_webview;
    }

    public void setItem_webview(int item_webview) {
        this.item_webview = item_webview;
    }

    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }

    public void setChild_items(ArrayList<SubCategory> child_items) {
        this.child_items = child_items;
    }




    /**
     * Sub-entry from child_items; it has no list of its own, so nesting stops at two levels.
     */
    public static class SubCategory {
        @SerializedName("item_id")
        private String item_id;
        @SerializedName("item_title")
        private String item_title;
        @SerializedName("item_url")
        private String item_url;
        /**
         * A primitive int, so a missing item_webview reads as 0, as in the parent.
         */
        @SerializedName("item_webview")
        private int item_webview;
        @SerializedName("item_icon")
        private String item_icon;
        /**
         * The JSON key here is item_is_active, with an extra underscore compared with the parent's
         * item_isactive, so the two levels are not read from the same key name.
         */
        @SerializedName("item_is_active")
        private Boolean item_is_active = false;
        @SerializedName("show_icon")
        private int show_icon;

        public int getShow_icon() {
            return show_icon;
        }

        public void setShow_icon(int show_icon) {
            this.show_icon = show_icon;
        }

        public Boolean getItem_is_active() {
            return item_is_active;
        }

        public void setItem_is_active(Boolean item_is_active) {
            this.item_is_active = item_is_active;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public void setItem_title(String item_title) {
            this.item_title = item_title;
        }

        public void setItem_url(String item_url) {
            this.item_url = item_url;
        }

        public String getItem_icon() {
            return item_icon;
        }

        public void setItem_icon(String item_icon) {
            this.item_icon = item_icon;
        }

        public int getItem_webview() {
            return item_webview;
        }

        public void setItem_webview(int item_webview) {
            this.item_webview = item_webview;
        }

        public String getItem_url() {
            return item_url;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getItem_title() {
            return item_title;
        }
    }
}
