/*
 * Sends named events with string attributes to MoEngage. Each track method builds a fresh payload
 * and hands it to the MoEHelper instance for the stored context. trackViewedContentEvent also uses
 * its type argument as the event name and picks attribute keys from it.
 */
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
     * Each track call starts a new builder, so an event carries only its own attributes.
     */
    private PayloadBuilder payloadBuilder;

    /**
     * The builder made here is replaced at the start of every track call, so it is never sent.
     */
    public MoengageTrackEvents(Context context) {
        this.context = context;
        payloadBuilder = new PayloadBuilder();
    }

    public void trackArticleDetailsEvent(String articleTitle, String articleId){
        payloadBuilder = new PayloadBuilder();

        payloadBuilder.putAttrString("Title",articleTitle)
                        .putAttrString("Article ID",articleId);

        // The helper is looked up for each event instead of being kept in a field.
        MoEHelper.getInstance(context).trackEvent("Article Details", payloadBuilder.build());
    }

    public void trackSavedArticleEvent(String articleTitle, String articleId){
        payloadBuilder = new PayloadBuilder();

        payloadBuilder.putAttrString("Title",articleTitle)
                .putAttrString("Article ID",articleId);

        MoEHelper.getInstance(context).trackEvent("Saved Article", payloadBuilder.build());
    }

    public void trackSubscribeEvent(String email){
        payloadBuilder = new PayloadBuilder();

        payloadBuilder.putAttrString("Subscriber Email",email);

        MoEHelper.getInstance(context).trackEvent("Subscribe", payloadBuilder.build());
    }

    public void trackSearchedEvent(String searchString){
        payloadBuilder = new PayloadBuilder();

        payloadBuilder.putAttrString("Searched String",searchString);

        MoEHelper.getInstance(context).trackEvent("Search", payloadBuilder.build());
    }

    /**
     * Sends the "Contact" event with an empty attribute payload.
     */
    public void trackContactEvent(){
        payloadBuilder = new PayloadBuilder();

        MoEHelper.getInstance(context).trackEvent("Contact", payloadBuilder.build());
    }


    public void trackViewedContentEvent(String type, String categoryName, String categoryId){
        payloadBuilder = new PayloadBuilder();

        String nameKey,idKey;
        // The check is null-safe: only exactly "TAG" selects the tag keys, and every other value,
        // including null, gets the category keys.
        if("TAG".equals(type)){
            nameKey = "Tag Name";
            idKey = "Tag ID";
        }else {
            nameKey = "Category Name";
            idKey = "Category ID";

        }
        payloadBuilder.putAttrString(nameKey,categoryName)
                .putAttrString(idKey,categoryId);

        // The type string itself is the event name, so trackViewedContentEvent("TAG", "AI", "7")
        // sends event "TAG" with Tag Name=AI and Tag ID=7.
        MoEHelper.getInstance(context).trackEvent(type, payloadBuilder.build());
    }
}
