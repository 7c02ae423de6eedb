package com.caldevan.listeners;

/**
 * Called by the list adapters when the list is scrolled to its end, to request the next page.
 */
public interface OnLoadMoreListener {
    /**
     * SearchActivity checks its page count here and calls setLoaded on each reply, so the adapter
     * can ask again.
     */
    void onLoadMore();
}
