/*
 * Runs a paged keyword search and hands the NewsResponse to a listener. Offline it only shows the
 * no-internet popup. Online it shows a progress bar for the first page only, enqueues the request,
 * hides the bar on response, exception or failure, and tells the listener whether this result is a
 * later page.
 */
package com.caldevan.api;

import android.content.Context;
import android.util.Log;

import com.caldevan.listeners.SearchResponseListener;
import com.caldevan.utils.CheckNetwork;
import com.caldevan.utils.MyUtils;
import com.caldevan.utils.ProgressBarHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchApi {
    static String TAG = "SearchApi";

    public static void getSearchResponse(Context context, SearchResponseListener listener,
                                         String keyword, Integer page, boolean isFirstTime){

        if (!CheckNetwork.isInternetAvailable(context)) { // Internet not available
            MyUtils.showNointernetPopup(context);

        } else { // Internet available
            ApiService apiService = RetroClient.getApiService(context);
            // A new handler per call; the callback captures this instance, so each request hides
            // its own bar.
            ProgressBarHandler progressBarHandler = new ProgressBarHandler(context);
            // Later pages load without showing the bar, though hideProgressbar is still called for
            // them.
            if (isFirstTime)
                progressBarHandler.showProgressbar();

            Call<NewsResponse> call = apiService.searchKeyWord(keyword, page);
            call.enqueue(new Callback<NewsResponse>() {
                @Override
                public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {

                    try {
                        // hide progressbar
                        progressBarHandler.hideProgressbar();

                        // pass news response to listener
                        NewsResponse newsResponse = response.body();
                        // The flag passed is the inverse of isFirstTime: first page gives false,
                        // later pages give true.
                        if (isFirstTime) {
                            listener.onSearchResponse(newsResponse,false);
                        } else {
                            listener.onSearchResponse(newsResponse,true);
                        }
                    } catch (Exception e){
                        Log.e(TAG,"exception in  search api.." + e);
                        // Repeated so the bar is hidden even when the exception came before the
                        // first hide finished.
                        progressBarHandler.hideProgressbar();
                    }
                }

                @Override
                public void onFailure(Call<NewsResponse> call, Throwable t) {
                    Log.e(TAG, "inside failure.." + t.getMessage());
                    progressBarHandler.hideProgressbar();
                }
            });
        }
    }
}
