package com.caldevan.api;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of save_feedback: an error flag (boxed, null when absent) and the server's message.
 */
public class FeedbackResponse {

    @SerializedName("error")
    private Boolean error;
    @SerializedName("message")
    private String message;

    /**
     * Null when absent. FeedbackActivity closes only on an explicit false.
     */
    public Boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
