package com.caldevan.listeners;

import com.caldevan.api.NewsResponse;

/**
 * Receives one page of search results from SearchApi; isLoadMore is true for pages after the first.
 */
public interface SearchResponseListener {
    /**
     * The reply may be null, and SearchActivity still resets its load-more state then.
     */
    void onSearchResponse(NewsResponse newsResponse, boolean isLoadMore);
}
