// Stand-in for MoEngage's logger (the old MoEngage API is not served by a registry here):
// verbose and failure messages go to android.util.Log.
package com.moengage.core;

import android.util.Log;

public class Logger {
    private static final String TAG = "MoEngage";

    public static void v(String message) {
        Log.v(TAG, message);
    }

    public static void f(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
