package com.caldevan.listeners;

import com.caldevan.models.HomePageArticles;

/**
 * Receives one page of the home feed from HomeNewsApi.
 */
public interface NewsResponseListener {
    /**
     * Each call carries one page; implementations decide whether it replaces or extends the feed.
     */
    void onNewsResponse(HomePageArticles homePageArticles);
}
