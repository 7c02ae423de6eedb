package com.caldevan.listeners;

import com.caldevan.api.ArticleIDResponse;

/**
 * Receives the article id that ArticleIDApi resolved from a slug (null body on a non-2xx reply).
 */
public interface ArticleIDListener {
    /**
     * Implementations check for null before reading article_id or status.
     */
    void onArticleIDResponse(ArticleIDResponse response);
}
