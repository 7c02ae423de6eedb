// Stand-in for MoEngage's SDK setup (the old API the app uses is not served by a registry here,
// and the real SDK reports to MoEngage's servers): initialising only logs the app id.
package com.moengage.core;

import android.app.Application;
import android.util.Log;

public class MoEngage {
    private final Application application;
    private final String appId;

    private MoEngage(Builder builder) {
        application = builder.application;
        appId = builder.appId;
    }

    public static void initialise(MoEngage moEngage) {
        Log.i("MoEngage", "initialise: app id " + moEngage.appId + " for " + moEngage.application.getPackageName());
    }

    public static class Builder {
        private final Application application;
        private final String appId;

        public Builder(Application application, String appId) {
            this.application = application;
            this.appId = appId;
        }

        public MoEngage build() {
            return new MoEngage(this);
        }
    }
}
