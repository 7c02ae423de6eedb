package com.caldevan.listeners;

import com.caldevan.api.ArticleDetailResponse;

/**
 * Receives an article's details from ArticleDetailApi; isFromDeeplink is passed through from the request.
 */
public interface NewsDetailResponseListener {
    /**
     * The reply may be null or hold no article, and NewsDetailActivity checks both.
     */
    void onNewsDetailResponse(ArticleDetailResponse articleDetailResponse, boolean isFromDeeplink);
}
