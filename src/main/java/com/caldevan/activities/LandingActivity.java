package com.caldevan.activities;

import android.os.Bundle;

import com.caldevan.R;
import com.caldevan.fragments.NotificationLandingFragment;

/**
 * First-run screen: hosts the notification opt-in, which moves on to MainActivity itself.
 */
public class LandingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_landing must contain landingContainerId, the container the opt-in fragment goes
        // into.
        setContentView(R.layout.activity_landing);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // replace puts exactly one opt-in fragment into the container.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.landingContainerId, NotificationLandingFragment.newInstance())
                    .commit();
        }
    }
}
