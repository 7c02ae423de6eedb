package com.caldevan.listeners;

import com.caldevan.api.GetSettingsResponse;

/**
 * Receives the device's stored settings from GetSettingsApi.
 */
public interface GetSettingsResponseListener {
    /**
     * The reply's push part and its alerts flag may be absent; SettingActivity checks both.
     */
    void onSettingResponse(GetSettingsResponse getSettingsResponse);
}
