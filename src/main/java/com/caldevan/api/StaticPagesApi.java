/*
 * Fetches every static page text in one request and passes the body to the listener. No network
 * check or progress bar is used here. On failure only a log line is written, and the listener is
 * not called.
 */
package com.caldevan.api;

import android.content.Context;
import android.util.Log;

import com.caldevan.listeners.StaticPageResponseListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StaticPagesApi {

    static String TAG = "StaticPagesApi";

    public static void getStaticPagesResponse(Context context, StaticPageResponseListener listener){

        ApiService apiService = RetroClient.getApiService(context);

        Call<StaticPagesResponse> call = apiService.getStaticPages();
        call.enqueue(new Callback<StaticPagesResponse>() {
            @Override
            public void onResponse(Call<StaticPagesResponse> call, Response<StaticPagesResponse> response) {

                try {
                    // pass response to listener
                    StaticPagesResponse staticPagesResponse = response.body();
                    listener.onStaticPageResponse(staticPagesResponse);

                } catch (Exception e){
                    Log.e(TAG,"exception in  static pages api.." + e);
                }
            }

            @Override
            public void onFailure(Call<StaticPagesResponse> call, Throwable t) {
                Log.e(TAG, "inside failure.." + t.getMessage());
            }
        });
    }
}
