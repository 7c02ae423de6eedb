// Stand-in for Firebase Cloud Messaging (not served by a registry here; the real one registers
// with Google's servers): it only keeps the auto-init flag.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private boolean autoInitEnabled;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
        Log.i("FirebaseMessaging", "auto init enabled: " + enabled);
    }
}
