/*
 * Gson model of the newsletter reply: error flag, message and web_url, each null when its key is
 * absent.
 */
package com.caldevan.api;

import com.google.gson.annotations.SerializedName;

public class NewslettersResponse {

    @SerializedName("error")
    Boolean error;
    @SerializedName("message")
    private String message;
    @SerializedName("web_url")
    private String web_url;


    public String getWeb_url() {
        return web_url;
    }

    public Boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
