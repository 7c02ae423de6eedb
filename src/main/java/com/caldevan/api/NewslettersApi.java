/*
 * Sends a newsletter subscription for an email address and reports the result to a listener. With
 * no network it only shows the no-internet popup and makes no request. Otherwise it builds the
 * Retrofit service, creates the two event loggers in static fields and enqueues the call. When a
 * response arrives it first passes the body to the listener and then logs the subscribe event to
 * both trackers.
 */
package com.caldevan.api;

import android.content.Context;
import android.util.Log;

import com.caldevan.listeners.NewsLettersListener;
import com.caldevan.utils.CheckNetwork;
import com.caldevan.utils.FacebookEventsLogger;
import com.caldevan.utils.MoengageTrackEvents;
import com.caldevan.utils.MyUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewslettersApi {

    static String TAG = "NewslettersApi";
    /**
     * Static and reassigned on every online call; the callback reads the field, so it uses
     * whichever instance was assigned most recently.
     */
    public static FacebookEventsLogger facebookEventsLogger;
    public static MoengageTrackEvents moengageTrackEvents;


    public static void getNewslettersResponse(Context context, String subscriber_email,
                                              NewsLettersListener listener){


        // Offline there is no request, no event logging and no listener call.
        if (!CheckNetwork.isInternetAvailable(context)) { // Internet not available
            MyUtils.showNointernetPopup(context);

        } else { // Internet available
            ApiService apiService = RetroClient.getApiService(context);

            facebookEventsLogger = new FacebookEventsLogger(context);
            moengageTrackEvents = new MoengageTrackEvents(context);

            Call<NewslettersResponse> call = apiService.emailNewsLetter(subscriber_email);
            call.enqueue(new Callback<NewslettersResponse>() {
                @Override
                public void onResponse(Call<NewslettersResponse> call,
                                       Response<NewslettersResponse> response) {

                    try {
                        // For a non-2xx status Retrofit gives a null body, and it is passed on
                        // unchanged, so the listener must accept null.
                        NewslettersResponse newslettersResponse = response.body();
                        listener.onNewslettersResponse(newslettersResponse);

                        // on subscribe log event in fbk and moengage
                        facebookEventsLogger.logSubscribeEvent(subscriber_email);
                        // Both events are logged whatever the body says, including an error reply;
                        // an exception thrown by the listener above skips both.
                        moengageTrackEvents.trackSubscribeEvent(subscriber_email);



                    } catch (Exception e){
                        Log.e(TAG,"exception in  article detail api.." + e);
                    }
                }

                @Override
                public void onFailure(Call<NewslettersResponse> call, Throwable t) {
                    // A failure is only logged; the listener gets no callback.
                    Log.e(TAG, "inside failure.." + t.getMessage());
                }
            });
        }

    }
}
