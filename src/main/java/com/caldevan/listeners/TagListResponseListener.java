package com.caldevan.listeners;

import com.caldevan.api.TagsListResponse;

/**
 * Receives one page of a tag's articles from TagsListApi.
 */
public interface TagListResponseListener {
    /**
     * Each call carries one page of the tag's article list.
     */
    void onTagListResponse(TagsListResponse tagsListResponse);
}
