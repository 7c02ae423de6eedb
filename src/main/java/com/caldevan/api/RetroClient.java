package com.caldevan.api;

import android.content.Context;

import com.caldevan.utils.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service for the news API. The base URL is Constants.BASE_URL unless the
 * system property "caldevan.api.url" names another server.
 */
public class RetroClient {

    public static ApiService getApiService(Context context) {
        // A fresh Retrofit and service are built on every call. Retrofit requires the base URL to
        // end with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("caldevan.api.url", Constants.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }
}
