/*
 * Gson model for the settings reply; getPush() is null when push is absent, and alerts_enabled, a
 * boxed Boolean, is null when its key is.
 */
package com.caldevan.api;

import com.google.gson.annotations.SerializedName;

public class GetSettingsResponse {
    public Push getPush() {
        return push;
    }

    @SerializedName("push")
    private Push push;

    public static class Push {
        public Boolean getAlerts_enabled() {
            return alerts_enabled;
        }

        @SerializedName("alerts_enabled")
        private Boolean alerts_enabled;

    }
}
