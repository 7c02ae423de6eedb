/*
 * Sends analytics events to the Facebook SDK through one AppEventsLogger made in the constructor.
 * Standard SDK event names carry viewed content, app activation and search, while "Contact" and
 * "Subscribe" are custom event names.
 */
package com.caldevan.utils;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

/**
 *  Track the facebook events
 */

public class FacebookEventsLogger {

    private Context context;
    private AppEventsLogger logger;

    public FacebookEventsLogger(Context context) {
        this.context = context;
        logger = AppEventsLogger.newLogger(context);
    }

    /**
     * Maps type, name and id onto the SDK's standard content parameters. For example,
     * logViewedContentEvent("TAG", "AI", "7") logs a viewed-content event with content type TAG.
     */
    public void logViewedContentEvent(String type, String categoryName, String categoryId){

        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,type);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT,categoryName);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID,categoryId);

        logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT,params);
    }

    public void logAppLaunchesEvent(){
        logger.logEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP);

    }

    public void logSearchedEvent(String searchString){

        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING,searchString);

        logger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED,params);
    }

    /**
     * Custom event name with no parameters, unlike the SDK constant names used above.
     */
    public void logContactEvent(){
        logger.logEvent("Contact");
    }

    /**
     * The email goes in a custom "Subscriber" parameter of the custom "Subscribe" event.
     */
    public void logSubscribeEvent(String email){

        Bundle params = new Bundle();
        params.putString("Subscriber",email);

        logger.logEvent("Subscribe",params);
    }

}
