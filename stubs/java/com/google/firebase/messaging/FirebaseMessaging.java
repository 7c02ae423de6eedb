// Stand-in for Firebase Cloud Messaging (not served by a registry here; the real one registers
// with Google's servers): it only logs the auto-init flag.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enabled) {
        Log.i("FirebaseMessaging", "auto init enabled: " + enabled);
    }
}
