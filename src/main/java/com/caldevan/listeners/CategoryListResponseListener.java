package com.caldevan.listeners;

import com.caldevan.models.CategoryArticles;

/**
 * Receives one page of a category's articles from CategoryListApi.
 */
public interface CategoryListResponseListener {
    /**
     * One call per page request; the total page count travels inside categoryArticles.
     */
    void onCategoryListResponse(CategoryArticles categoryArticles);
}
