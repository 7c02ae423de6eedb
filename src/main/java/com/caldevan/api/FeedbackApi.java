/*
 * Sends feedback with the device id and type as form fields and reports the parsed reply to the
 * listener. With no connection it only shows the no-internet popup; otherwise it shows a progress
 * bar, sends the request in the background and hides the bar in every callback path.
 */
package com.caldevan.api;

import android.content.Context;
import android.util.Log;

import com.caldevan.listeners.FeedbackResponseListener;
import com.caldevan.utils.CheckNetwork;
import com.caldevan.utils.MyUtils;
import com.caldevan.utils.ProgressBarHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackApi {

    private static String TAG = "FeedbackApi";

    /**
     * deviceId, deviceType and feedback are sent as given, and Retrofit omits any of these fields
     * whose value is null.
     */
    public static void getFeedbackResponse(Context mContext, final FeedbackResponseListener listener, String deviceId, String deviceType, String feedback) {
        if (!CheckNetwork.isInternetAvailable(mContext)) {
            MyUtils.showNointernetPopup(mContext);
        } else {
            ApiService apiService = RetroClient.getApiService(mContext);
            final ProgressBarHandler progressBarHandler = new ProgressBarHandler(mContext);
            Call<FeedbackResponse> call = apiService.saveFeedback(deviceId, deviceType, feedback);
            // Building the call object sends nothing; the request starts only at enqueue, so
            // showing the bar after building it is still before any network work.
            progressBarHandler.showProgressbar();
            call.enqueue(new Callback<FeedbackResponse>() {
                @Override
                public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
                    try {
                        // A non-2xx status still comes here rather than to onFailure, and passes a
                        // null body to the listener.
                        progressBarHandler.hideProgressbar();
                        FeedbackResponse feedbackResponse = response.body();
                        listener.onFeedbackResponse(feedbackResponse);
                    } catch (Exception e) {
                        Log.e(TAG, "exception in  save feedback api" + e);
                        progressBarHandler.hideProgressbar();
                    }
                }

                @Override
                public void onFailure(Call<FeedbackResponse> call, Throwable t) {
                    // A failed request is told as a connection problem; the listener is not
                    // called, so the text stays for another try.
                    Log.e(TAG, "inside failure.." + t.getMessage());
                    progressBarHandler.hideProgressbar();
                    MyUtils.showNointernetPopup(mContext);
                }
            });
        }
    }
}
