// Stand-in for Facebook App Events' names (see AppEventsLogger): only the names the app uses.
package com.facebook.appevents;

public class AppEventsConstants {
    /**
     * The SDK's values start with fb_.
     */
    public static final String EVENT_NAME_ACTIVATED_APP = "activated_app";
    public static final String EVENT_NAME_VIEWED_CONTENT = "viewed_content";
    public static final String EVENT_NAME_SEARCHED = "searched";
    public static final String EVENT_PARAM_CONTENT_TYPE = "content_type";
    public static final String EVENT_PARAM_CONTENT = "content";
    public static final String EVENT_PARAM_CONTENT_ID = "content_id";
    public static final String EVENT_PARAM_SEARCH_STRING = "search_string";
}
