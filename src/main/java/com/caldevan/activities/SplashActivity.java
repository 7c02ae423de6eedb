/*
 * Chooses the first screen at startup. After logging an app-launch event and enabling Firebase
 * Messaging auto-init, it opens the landing screen on the first launch and the main screen on
 * later ones.
 */
package com.caldevan.activities;

import android.os.Bundle;
import android.widget.Button;

import com.google.firebase.messaging.FirebaseMessaging;
import com.caldevan.utils.FacebookEventsLogger;
import com.caldevan.utils.MySharedPreference;
import com.caldevan.utils.MyUtils;

public class SplashActivity extends BaseActivity {
    private Button continueBtnId;
    private FacebookEventsLogger facebookEventsLogger;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        facebookEventsLogger =new FacebookEventsLogger(SplashActivity.this);
        facebookEventsLogger.logAppLaunchesEvent();
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        // The flag is saved before the landing screen is launched, so any later start takes the
        // else branch and opens MainActivity.
        if (!MySharedPreference.getHaveLaunched()) {
            MySharedPreference.setHaveLaunched(true);
            MyUtils.launchActivity(SplashActivity.this, LandingActivity.class);
        }
        else {
            MyUtils.launchActivity(SplashActivity.this, MainActivity.class);
        }
    }
}
