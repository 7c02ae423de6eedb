/*
 * Groups the event types that components pass to one another. SideMenuClick carries a category
 * slug and a saved-article flag. CallSideMenuApi and FontSizeChanged carry no data, so their type
 * alone is the signal.
 */
package com.caldevan.utils;

/**
 * Event classes used to pass event data between components
 */

public class MessageEvent {

    public static class SideMenuClick {

        /**
         * Set only through the constructor and has no setter, while the slug can be changed later.
         */
        private boolean isSavedArticle;

        public boolean isSavedArticle() {
            return isSavedArticle;
        }

        private String category_slug;

        public String getCategory_slug() {
            return category_slug;
        }

        public void setCategory_slug(String category_slug) {
            this.category_slug = category_slug;
        }

        public SideMenuClick(String category_slug, boolean isSavedArticle) {
            this.category_slug = category_slug;
            this.isSavedArticle = isSavedArticle;
        }
    }

    public static class CallSideMenuApi {

    }

    public static class FontSizeChanged {

    }
}
