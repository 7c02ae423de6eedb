/*
 * Loads one page of articles for a tag slug and passes the TagsListResponse to a listener. Offline
 * it only shows the no-internet popup. Online it shows a progress bar for the first page, enqueues
 * the request, and hides the bar when a response or a failure arrives.
 */
package com.caldevan.api;

import android.content.Context;
import android.util.Log;

import com.caldevan.listeners.TagListResponseListener;
import com.caldevan.utils.CheckNetwork;
import com.caldevan.utils.MyUtils;
import com.caldevan.utils.ProgressBarHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TagsListApi {

    static String TAG = "TagsListApi";

    public static void getTagsListResponse(Context context, TagListResponseListener listener,
                                           Integer page,String slug,boolean isFirstTime){

        if (!CheckNetwork.isInternetAvailable(context)) { // Internet not available
            MyUtils.showNointernetPopup(context);

        } else { // Internet available
            ApiService apiService = RetroClient.getApiService(context);
            ProgressBarHandler progressBarHandler = new ProgressBarHandler(context);
            if (isFirstTime)
                progressBarHandler.showProgressbar();

            // The service takes slug and then page, the reverse of this method's parameter order.
            Call<TagsListResponse> call = apiService.getTagsList( slug, page );
            call.enqueue(new Callback<TagsListResponse>() {
                @Override
                public void onResponse(Call<TagsListResponse> call,    Response<TagsListResponse> response) {

                    // hide progressbar
                    progressBarHandler.hideProgressbar();

                    // The body goes to the listener unchanged, null included for a non-2xx status.
                    // There is no try/catch here, and the listener is not told whether this was
                    // the first page.
                    TagsListResponse tagsListResponse = response.body();
                    listener.onTagListResponse(tagsListResponse);
                }

                @Override
                public void onFailure(Call<TagsListResponse> call, Throwable t) {
                    // On failure the listener is not called; only the log and the bar change.
                    Log.e(TAG, "inside failure.." + t.getMessage());
                    progressBarHandler.hideProgressbar();
                }
            });
        }
    }
}
