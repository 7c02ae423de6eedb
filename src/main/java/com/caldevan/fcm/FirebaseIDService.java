/*
 * Receives registration-token refreshes from the Firebase instance ID service and stores the new
 * token in shared preferences through MySharedPreference.
 */
package com.caldevan.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.caldevan.utils.MySharedPreference;

public class FirebaseIDService extends FirebaseInstanceIdService {
    private static final String TAG = FirebaseIDService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {

        //Get hold of the registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Log the token refresh
        Log.e(TAG,"refresh token received");

        //Store the new token
        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Only saves the token locally; no network call is made here.
     */
    void sendRegistrationToServer(String refreshedToken) {
        MySharedPreference.saveDeviceToken(refreshedToken);
    }
}
