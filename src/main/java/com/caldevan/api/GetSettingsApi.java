/*
 * Fetches the saved settings for a device id and hands the parsed reply to an optional listener,
 * showing a progress bar for the whole request. There is no network check before sending, so
 * without a connection the request goes to onFailure, which only hides the bar.
 */
package com.caldevan.api;

import android.content.Context;
import android.util.Log;

import com.caldevan.listeners.GetSettingsResponseListener;
import com.caldevan.utils.ProgressBarHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSettingsApi {
    static String TAG = "GetSettingsApi";

    public static void getSettingsResponse(Context mContext, final GetSettingsResponseListener listener, String deviceId){
        ApiService service = RetroClient.getApiService(mContext);
        final ProgressBarHandler progressBarHandler = new ProgressBarHandler(mContext);
        progressBarHandler.showProgressbar();
        Call<GetSettingsResponse> call = service.getSettings(deviceId);
        call.enqueue(new Callback<GetSettingsResponse>() {
            @Override
            public void onResponse(Call<GetSettingsResponse> call, Response<GetSettingsResponse> response) {
                try {
                    // Hidden before the listener runs, so the bar is already gone if the listener
                    // throws into the catch.
                    progressBarHandler.hideProgressbar();
                    GetSettingsResponse getSettingsResponse = response.body();
                    // A null listener is allowed; the reply is then read and dropped.
                    if(listener != null)
                        listener.onSettingResponse(getSettingsResponse);
                }catch (Exception e){
                    Log.e(TAG,"exception in  get settings api.."+e);
                    progressBarHandler.hideProgressbar();
                }

            }

            @Override
            public void onFailure(Call<GetSettingsResponse> call, Throwable t) {
                // Failures hide the bar and log only; the listener hears nothing.
                Log.e(TAG, "inside failure.." + t.getMessage());
                progressBarHandler.hideProgressbar();
            }
        });


    }
}
