/*
 * Fetches one article's details in the background and hands the parsed body to the listener, with
 * a progress bar shown over the request. The deeplink flag is not sent to the server; it goes back
 * to the listener unchanged alongside the result.
 */
package com.caldevan.api;

import android.content.Context;
import android.util.Log;

import com.caldevan.listeners.NewsDetailResponseListener;
import com.caldevan.utils.ProgressBarHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleDetailApi {
    static String TAG = "ArticleDetailApi";

    public static void getArticleDetailResponse(final Context mContext, String articleId, final NewsDetailResponseListener listener, final boolean isFromDeeplink) {
        ApiService service = RetroClient.getApiService(mContext);
        final ProgressBarHandler progressBarHandler = new ProgressBarHandler(mContext);
        progressBarHandler.showProgressbar();
        Call<ArticleDetailResponse> call = service.getArticleDetail(articleId);
        call.enqueue(new Callback<ArticleDetailResponse>() {
            @Override
            public void onResponse(Call<ArticleDetailResponse> call, Response<ArticleDetailResponse> response) {
                try {
                    // Hiding the bar first means it is already gone if the listener throws; the
                    // catch then logs and hides it again.
                    progressBarHandler.hideProgressbar();
                    ArticleDetailResponse articleDetailResponse = response.body();
                    // A null listener is allowed, and a non-2xx status reaches here with a null
                    // body, which is passed on as is.
                    if (listener != null)
                        listener.onNewsDetailResponse(articleDetailResponse, isFromDeeplink);
                } catch (Exception e) {
                    Log.e(TAG, "exception in  article detail api.." + e);
                    progressBarHandler.hideProgressbar();
                }

            }

            @Override
            public void onFailure(Call<ArticleDetailResponse> call, Throwable t) {
                Log.e(TAG, "inside failure.." + t.getMessage());
                progressBarHandler.hideProgressbar();
            }
        });


    }
}
