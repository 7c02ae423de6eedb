/*
 * Posts a settings object to the server and reads the reply without using it; failures and
 * exceptions are only logged.
 */
package com.caldevan.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveSettingsApi {
    static String TAG = "SaveSettingsApi";

    /**
     * Has no network check and no listener, so the caller learns nothing about the result.
     */
    public static void saveSettingsResponse(Context context, JsonObject jsonObject){

        ApiService apiService = RetroClient.getApiService(context);

        // JsonObject.toString() turns the object into compact JSON text, and that string is the
        // argument the service receives.
        Call<SaveSettingsResponse> call = apiService.saveSettings(jsonObject.toString());
        call.enqueue(new Callback<SaveSettingsResponse>() {
            @Override
            public void onResponse(Call<SaveSettingsResponse> call, Response<SaveSettingsResponse> response) {

                try {

                    SaveSettingsResponse saveSettingsResponse = response.body();

                } catch (Exception e){
                    Log.e(TAG,"exception in  save settings api.." + e);
                }
            }

            @Override
            public void onFailure(Call<SaveSettingsResponse> call, Throwable t) {
                Log.e(TAG, "inside failure.." + t.getMessage());
            }
        });

    }
}
