package com.caldevan.listeners;

import com.caldevan.api.NewslettersResponse;

/**
 * Receives the answer to a newsletter subscription from NewslettersApi.
 */
public interface NewsLettersListener {
    /**
     * One call per subscription attempt; implementations read the outcome from
     * newslettersResponse.
     */
    void onNewslettersResponse(NewslettersResponse newslettersResponse);
}
