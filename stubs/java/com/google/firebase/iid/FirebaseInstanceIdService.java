// Stand-in for Firebase's instance ID service (not served by a registry here): a plain Service
// whose onTokenRefresh is called by whoever refreshes the token (a test or the host).
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
