package com.caldevan.api;

/**
 * Answer of save_settings. The app reads nothing of it, so no field is mapped.
 */
public class SaveSettingsResponse {
}
