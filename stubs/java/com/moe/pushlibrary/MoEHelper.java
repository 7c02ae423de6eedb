// Stand-in for MoEngage's event tracker (the old MoEngage API is not served by a registry here,
// and the real one sends events to MoEngage's servers): events are written to the log.
package com.moe.pushlibrary;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class MoEHelper {
    private static MoEHelper instance;

    public static synchronized MoEHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MoEHelper();
        }
        return instance;
    }

    public void trackEvent(String eventName, JSONObject attributes) {
        Log.i("MoEHelper", "event " + eventName + " " + attributes);
    }
}
