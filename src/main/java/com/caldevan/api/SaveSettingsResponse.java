package com.caldevan.api;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of save_settings: an error flag (boxed, null when absent) and the server's message.
 */
public class SaveSettingsResponse {

    @SerializedName("error")
    private Boolean error;
    @SerializedName("message")
    private String message;
}
