/*
 * Requests one page of home-page articles in the background and passes the parsed page to the
 * listener. Unlike the category loader there is no connectivity check, so an offline request goes
 * straight to onFailure, which hides the bar and logs without calling the listener.
 */
package com.caldevan.api;

import android.content.Context;
import android.util.Log;

import com.caldevan.listeners.NewsResponseListener;
import com.caldevan.models.HomePageArticles;
import com.caldevan.utils.ProgressBarHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeNewsApi {
    static String TAG = "HomeNewsApi";

    /**
     * The progress bar shows only for the first page and not during a swipe refresh, which shows its
     * own spinner; the category slug is not used here.
     */
    public static void getHomeNewsResponse(Context mContext, final NewsResponseListener listener,
                                           Integer pageNumber, boolean isFirstPage, String categorySlug, boolean isSwipeRefresh) {
        ApiService service = RetroClient.getApiService(mContext);
        final ProgressBarHandler progressBarHandler = new ProgressBarHandler(mContext);
        // Only pageNumber reaches the request; isFirstPage is never checked against it, so the
        // caller has to keep the two consistent.
        if (isFirstPage && !isSwipeRefresh)
            progressBarHandler.showProgressbar();
        Call<HomePageArticles> call = service.getHomeNews(pageNumber);
        call.enqueue(new Callback<HomePageArticles>() {
            @Override
            public void onResponse(Call<HomePageArticles> call, Response<HomePageArticles> response) {
                try {
                    progressBarHandler.hideProgressbar();
                    // A non-2xx status lands here with a null body, and that null is what the
                    // listener receives.
                    HomePageArticles articles = response.body();
                    listener.onNewsResponse(articles);
                } catch (Exception e) {
                    Log.e(TAG, "exception in  news api api.." + e);
                    progressBarHandler.hideProgressbar();
                }

            }

            @Override
            public void onFailure(Call<HomePageArticles> call, Throwable t) {
                Log.e(TAG, "inside failure.." + t.getMessage());
                progressBarHandler.hideProgressbar();
            }
        });
    }
}
