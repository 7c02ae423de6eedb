package com.caldevan.listeners;

import com.caldevan.api.FeedbackResponse;

/**
 * Receives the server's answer to a feedback sent by FeedbackApi.
 */
public interface FeedbackResponseListener {
    /**
     * May be called with null; FeedbackActivity then shows no message.
     */
    void onFeedbackResponse(FeedbackResponse feedbackResponse);
}
