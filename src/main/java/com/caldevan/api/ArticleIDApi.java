/*
 * Looks up an article id from its slug in the background and passes the parsed reply to the
 * listener, with no progress bar and no network check before sending.
 */
package com.caldevan.api;

import android.content.Context;
import android.util.Log;

import com.caldevan.listeners.ArticleIDListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleIDApi {
    static String TAG = "ArticleIDApi";

    public static void getArticleIDResponse(Context mContext, String articleSlug, final ArticleIDListener listener) {
        ApiService service = RetroClient.getApiService(mContext);
        Call<ArticleIDResponse> call = service.getArticleID(articleSlug);
        call.enqueue(new Callback<ArticleIDResponse>() {
            @Override
            public void onResponse(Call<ArticleIDResponse> call, Response<ArticleIDResponse> response) {
                try {
                    ArticleIDResponse articleIDResponse = response.body();
                    // Any exception here, including one thrown inside the listener, is caught and
                    // only logged; a non-2xx status passes a null body.
                    listener.onArticleIDResponse(articleIDResponse);
                } catch (Exception e) {
                    Log.e(TAG, "exception in  fectch article ID api.." + e);

                }

            }

            @Override
            public void onFailure(Call<ArticleIDResponse> call, Throwable t) {
                // Network or parse failures are only logged; the listener is not called.
                Log.e(TAG, "inside failure.." + t.getMessage());
            }
        });


    }
}
