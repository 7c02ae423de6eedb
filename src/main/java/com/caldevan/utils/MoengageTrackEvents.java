package com.caldevan.utils;

import android.content.Context;

import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;

/**
 *  Track the moengage events
 */

public class MoengageTrackEvents {

    private Context context;
    /**
     * A single builder is shared by every track call and is never reset. Attributes from earlier
     * calls stay in it, so later events also carry them.
     */
    private PayloadBuilder payloadBuilder;

    public MoengageTrackEvents(Context context) {
        this.context = context;
        payloadBuilder = new PayloadBuilder();
    }

    public void trackArticleDetailsEvent(String articleTitle, String articleId){

        payloadBuilder.putAttrString("Title",articleTitle)
                        .putAttrString("Article ID",articleId);

        MoEHelper.getInstance(context).trackEvent("Article Details", payloadBuilder.build());
    }

    public void trackSavedArticleEvent(String articleTitle, String articleId){

        payloadBuilder.putAttrString("Title",articleTitle)
                .putAttrString("Article ID",articleId);

        MoEHelper.getInstance(context).trackEvent("Saved Article", payloadBuilder.build());
    }

    public void trackSubscribeEvent(String email){

        payloadBuilder.putAttrString("Subscriber Email",email);

        MoEHelper.getInstance(context).trackEvent("Subscribe", payloadBuilder.build());
    }

    public void trackSearchedEvent(String searchString){

        payloadBuilder.putAttrString("Searched String",searchString);

        MoEHelper.getInstance(context).trackEvent("Search", payloadBuilder.build());
    }

    public void trackContactEvent(){

        // Sends whatever attributes earlier calls left in the shared builder.
        MoEHelper.getInstance(context).trackEvent("Contact", payloadBuilder.build());
    }


    public void trackViewedContentEvent(String type, String categoryName, String categoryId){

        String key1,key2;
        // Only the exact string "TAG" selects tag keys; any other type, including null, uses the
        // category keys.
        if("TAG".equals(type)){
            key1 = "Tag Name";
            key2 = "Tag ID";
        }else {
            key1 = "Category Name";
            key2 = "Category ID";

        }
        payloadBuilder.putAttrString(key1,categoryName)
                .putAttrString(key2,categoryId);

        // The event name is the raw type string, so each distinct type is tracked as a separate
        // event.
        MoEHelper.getInstance(context).trackEvent(type, payloadBuilder.build());
    }
}
