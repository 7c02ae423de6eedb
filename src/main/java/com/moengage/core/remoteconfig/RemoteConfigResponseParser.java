/*
 * Turns the body of a remote config API response into a RemoteConfiguration by parsing it as a
 * JSON object and copying each recognized key into the matching setter. Each key is optional and
 * read on its own, so keys absent from the body leave the new object's values in place. Text
 * states go through getStateFromResponse, list keys through
 * ApiResponseUtility.jsonArrayToStringList, and several numeric values are multiplied by 1000
 * before storing. A failure while reading any present key aborts the whole result, which is then
 * reported as null.
 */
package com.moengage.core.remoteconfig;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.moengage.core.APIResponse;
import com.moengage.core.ApiResponseUtility;
import com.moengage.core.Logger;
import com.moengage.core.model.RemoteConfiguration;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the remote config api response
 */
class RemoteConfigResponseParser {
    private static final String TAG = "RemoteConfigResponseParser";

    /*
    RESPONSE ATTRIBUTE KEYS
     */
    private static final String RESPONSE_ATTR_PUSH_AMP_SYNC_DELAY = "m_s_t";
    /**
     * Short wire keys of the response object; each is checked with has() before reading, so a key
     * that no longer matches the server stops that setting from being applied rather than causing
     * an error.
     */
    private static final String RESPONSE_ATTR_LOG_ENTRY_STATUS = "le_s";
    private static final String RESPONSE_ATTR_APP_STATE = "a_s";
    private static final String RESPONSE_ATTR_LOG_ENTRY_TOKEN = "le_tkn";
    private static final String RESPONSE_ATTR_IN_APP_STATE = "i_s";
    private static final String RESPONSE_ATTR_CAMPAIGN_ID_EXPIRY = "cid_ex";
    private static final String RESPONSE_ATTR_BLACKLIST_EVENT = "b_e";
    private static final String RESPONSE_ATTR_GEO_STATE = "g_s";
    private static final String RESPONSE_ATTR_PUSH_AMP_STATE = "in_s";
    private static final String RESPONSE_ATTR_EVENT_SYNC_COUNT = "e_b_c";
    private static final String RESPONSE_ATTR_DATA_SYNC_RETRY_INTERVAL = "d_s_r_i";
    private static final String RESPONSE_ATTR_FLUSH_EVENTS = "f_e";
    private static final String RESPONSE_ATTR_PERIODIC_FLUSH_STATE = "p_f_s";
    private static final String RESPONSE_ATTR_PERIODIC_FLUSH_TIME = "p_f_t";
    private static final String RESPONSE_ATTR_REAL_TIME_TRIGGER_STATE ="d_t";
    private static final String RESPONSE_ATTR_REAL_TIME_TRIGGER_SYNC_TIME ="dt_s_t";
    private static final String RESPONSE_ATTR_GDPR_WHITELIST_EVENTS = "d_t_w_e";
    private static final String RESPONSE_ATTR_APP_EXIT_EVENT_TRACKING = "e_e_t";
    private static final String RESPONSE_ATTR_USER_ATTRIBUTE_CACHING_TIME = "u_a_c_t";

    /**
     * Parses the successful response and builds
     * {@link RemoteConfiguration}.
     *
     * @param response instance
     * @return {@link RemoteConfiguration}
     */
    @Nullable
    RemoteConfiguration parseConfigApiResponse(APIResponse response) {
        // Every key is read inside this one try, so a body that is not a JSON object or a single
        // wrong-typed value discards all settings parsed so far.
        try {
            JSONObject json = new JSONObject(response.responseBody);
            RemoteConfiguration remoteConfiguration = new RemoteConfiguration();

            if (json.has(RESPONSE_ATTR_LOG_ENTRY_STATUS)) {
                // Log entry status falls back to false when the value is neither "blocked" nor
                // "allowed", unlike the app, in-app, geofence and periodic flush states, which
                // fall back to true.
                boolean status = getStateFromResponse(json, RESPONSE_ATTR_LOG_ENTRY_STATUS, false);
                remoteConfiguration.setLogEntryStatus(status);
            }

            if (json.has(RESPONSE_ATTR_LOG_ENTRY_TOKEN)) {
                String token = json.getString(RESPONSE_ATTR_LOG_ENTRY_TOKEN);
                remoteConfiguration.setLogEntryToken(token);
            }

            if (json.has(RESPONSE_ATTR_PUSH_AMP_SYNC_DELAY)) {
                // The delay is multiplied by 1000 before storing, so a response value of 30 is
                // stored as 30000; a value getLong cannot read as a number throws and ends the
                // whole parse.
                long ampSyncDelay = json.getLong(RESPONSE_ATTR_PUSH_AMP_SYNC_DELAY);
                remoteConfiguration.setPushAmpSyncDelay(ampSyncDelay * 1000);
            }

            if (json.has(RESPONSE_ATTR_BLACKLIST_EVENT)) {
                // A value that is not a JSON array makes getJSONArray throw, and then the whole
                // response is dropped, not just this list.
                List<String> blackListedEventList =
                        ApiResponseUtility.jsonArrayToStringList(
                                json.getJSONArray(RESPONSE_ATTR_BLACKLIST_EVENT)
                        );
                remoteConfiguration.setBlacklistedEventList(blackListedEventList);
            }

            if (json.has(RESPONSE_ATTR_APP_STATE)) {
                // App, in-app and geofence states default to true when the value is some other
                // text.
                remoteConfiguration.setAppStatus
                        (getStateFromResponse(json, RESPONSE_ATTR_APP_STATE, true));
            }

            if (json.has(RESPONSE_ATTR_IN_APP_STATE)) {
                remoteConfiguration.setInAppStatus
                        (getStateFromResponse(json, RESPONSE_ATTR_IN_APP_STATE, true));
            }

            if (json.has(RESPONSE_ATTR_GEO_STATE)) {
                remoteConfiguration.setGeofenceStatus
                        (getStateFromResponse(json, RESPONSE_ATTR_GEO_STATE, true));
            }

            if (json.has(RESPONSE_ATTR_PUSH_AMP_STATE)) {
                // Push amp state, in contrast, defaults to false for an unrecognized value.
                remoteConfiguration.setPushAmpStatus
                        (getStateFromResponse(json, RESPONSE_ATTR_PUSH_AMP_STATE, false));
            }

            if (json.has(RESPONSE_ATTR_EVENT_SYNC_COUNT)) {
                // The batch count is stored as received, so zero or a negative count passes
                // through to the configuration unchanged.
                int eventBatchCount = json.getInt(RESPONSE_ATTR_EVENT_SYNC_COUNT);
                remoteConfiguration.setEventBatchCount(eventBatchCount);
            }

            if (json.has(RESPONSE_ATTR_DATA_SYNC_RETRY_INTERVAL)) {
                long syncInterval = json.getLong(RESPONSE_ATTR_DATA_SYNC_RETRY_INTERVAL);
                // Scaled like the sync delay: an interval of 5 is stored as 5000.
                remoteConfiguration.setDataSyncRetryInterval(syncInterval * 1000);
            }

            if (json.has(RESPONSE_ATTR_FLUSH_EVENTS)) {
                List<String> flushEventList =
                        ApiResponseUtility.jsonArrayToStringList(
                                json.getJSONArray(RESPONSE_ATTR_FLUSH_EVENTS)
                        );
                remoteConfiguration.setFlushEventList(flushEventList);
            }

            if (json.has(RESPONSE_ATTR_PERIODIC_FLUSH_STATE)) {
                remoteConfiguration.setPeriodicFlushStatus
                        (getStateFromResponse(json, RESPONSE_ATTR_PERIODIC_FLUSH_STATE, true));
            }

            if (json.has(RESPONSE_ATTR_PERIODIC_FLUSH_TIME)) {
                // Periodic flush time and the campaign expiry below are stored as received,
                // without the 1000 scaling applied to the other interval keys.
                long flushTime = json.getLong(RESPONSE_ATTR_PERIODIC_FLUSH_TIME);
                remoteConfiguration.setPeriodicFlushTime(flushTime);
            }

            if (json.has(RESPONSE_ATTR_CAMPAIGN_ID_EXPIRY)) {
                long campaignExpiry = json.getLong(RESPONSE_ATTR_CAMPAIGN_ID_EXPIRY);
                remoteConfiguration.setPushAmpCampaignExpiryTime(campaignExpiry);
            }

            if (json.has(RESPONSE_ATTR_REAL_TIME_TRIGGER_STATE)) {
                // Real time trigger state defaults to false for text other than "blocked" or
                // "allowed".
                boolean status = getStateFromResponse(json, RESPONSE_ATTR_REAL_TIME_TRIGGER_STATE, false);
                remoteConfiguration.setRealTimeTriggerStatus(status);
            }

            if (json.has(RESPONSE_ATTR_REAL_TIME_TRIGGER_SYNC_TIME)) {
                long syncInterval = json.getLong(RESPONSE_ATTR_REAL_TIME_TRIGGER_SYNC_TIME);
                // Scaled by 1000, so a sync time of 60 is stored as 60000.
                remoteConfiguration.setRealTimeTriggerSyncTime(syncInterval * 1000);
            }

            if (json.has(RESPONSE_ATTR_GDPR_WHITELIST_EVENTS)) {
                // Read the same way as the blacklist: a non-array value aborts the parse.
                List<String> whitelistEventList =
                        ApiResponseUtility.jsonArrayToStringList(
                                json.getJSONArray(RESPONSE_ATTR_GDPR_WHITELIST_EVENTS)
                        );
                remoteConfiguration.setGdprWhitelistEventList(whitelistEventList);
            }

            if (json.has(RESPONSE_ATTR_APP_EXIT_EVENT_TRACKING)) {
                // App exit tracking also defaults to false for an unrecognized value.
                boolean status = getStateFromResponse(json, RESPONSE_ATTR_APP_EXIT_EVENT_TRACKING, false);
                remoteConfiguration.setTrackingAppExitStatus(status);
            }

            if (json.has(RESPONSE_ATTR_USER_ATTRIBUTE_CACHING_TIME)) {
                // Scaled by 1000: a caching time of 3600 is stored as 3600000.
                long interval = json.getLong(RESPONSE_ATTR_USER_ATTRIBUTE_CACHING_TIME);
                remoteConfiguration.setUserAttributeCachingTime(interval * 1000);
            }


            // Reached only when every present key was read without error; absent keys keep
            // whatever a fresh RemoteConfiguration holds.
            return remoteConfiguration;
        } catch (Exception e) {
            Logger.f("RemoteConfigResponseParser parseConfigApiResponse() : Exception ", e);
            // Null, never a partly filled configuration, signals a parse failure.
            return null;
        }
    }

    /**
     * Gets the corresponding boolean states from the "blocked" and "allowed" tags
     *
     * @param json         configuration object
     * @param key          state key
     * @param defaultState default state value
     * @return status of state
     */
    private boolean getStateFromResponse(@NonNull JSONObject json,
                                         @NonNull String key,
                                         boolean defaultState) {
        // Only the exact lowercase strings "blocked" and "allowed" are recognized; any other text,
        // such as "Allowed", resolves to defaultState.
        try {
            String allowedBlocked = json.getString(key);
            switch (allowedBlocked) {
                case "blocked":
                    return false;
                case "allowed":
                    return true;
                default:
                    return defaultState;
            }
        } catch (JSONException e) {
            // A failed read is logged and, like an unknown value, resolves to defaultState instead
            // of aborting the caller's parse.
            Logger.f("ConfigApiNetworkTask: getStateFromResponse ", e);
        }
        return defaultState;
    }
}
