// Stand-in for Google Mobile Ads initialisation (not served by a registry here; an ad service
// that would reach outside servers): it only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "initialize: no ads in this build");
    }
}
