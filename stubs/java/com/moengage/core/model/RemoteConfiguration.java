// Stand-in for MoEngage's remote configuration (the old MoEngage API is not served by a registry
// here): the settings RemoteConfigResponseParser sets, each readable back. Durations are in
// milliseconds where the parser scales them. The app, in-app, geofence and periodic flush states
// start allowed (true), as the parser's fallback for them is; everything else starts unset.
package com.moengage.core.model;

import java.util.List;

/**
 * A plain mutable holder with no logic of its own: each setter stores its argument as given, with
 * no range check or copy, and the three list fields stay null until they are set.
 */
public class RemoteConfiguration {
    private boolean logEntryStatus;
    private String logEntryToken;
    private long pushAmpSyncDelay;
    private List<String> blacklistedEventList;
    private boolean appStatus = true;
    private boolean inAppStatus = true;
    private boolean geofenceStatus = true;
    private boolean pushAmpStatus;
    private int eventBatchCount;
    private long dataSyncRetryInterval;
    private List<String> flushEventList;
    private boolean periodicFlushStatus = true;
    private long periodicFlushTime;
    private long pushAmpCampaignExpiryTime;
    private boolean realTimeTriggerStatus;
    private long realTimeTriggerSyncTime;
    private List<String> gdprWhitelistEventList;
    private boolean trackingAppExitStatus;
    private long userAttributeCachingTime;

    public boolean isLogEntryStatus() {
        return logEntryStatus;
    }

    public void setLogEntryStatus(boolean logEntryStatus) {
        this.logEntryStatus = logEntryStatus;
    }

    public String getLogEntryToken() {
        return logEntryToken;
    }

    public void setLogEntryToken(String logEntryToken) {
        this.logEntryToken = logEntryToken;
    }

    public long getPushAmpSyncDelay() {
        return pushAmpSyncDelay;
    }

    public void setPushAmpSyncDelay(long pushAmpSyncDelay) {
        this.pushAmpSyncDelay = pushAmpSyncDelay;
    }

    public List<String> getBlacklistedEventList() {
        return blacklistedEventList;
    }

    public void setBlacklistedEventList(List<String> blacklistedEventList) {
        this.blacklistedEventList = blacklistedEventList;
    }

    public boolean isAppStatus() {
        return appStatus;
    }

    public void setAppStatus(boolean appStatus) {
        this.appStatus = appStatus;
    }

    public boolean isInAppStatus() {
        return inAppStatus;
    }

    public void setInAppStatus(boolean inAppStatus) {
        this.inAppStatus = inAppStatus;
    }

    public boolean isGeofenceStatus() {
        return geofenceStatus;
    }

    public void setGeofenceStatus(boolean geofenceStatus) {
        this.geofenceStatus = geofenceStatus;
    }

    public boolean isPushAmpStatus() {
        return pushAmpStatus;
    }

    public void setPushAmpStatus(boolean pushAmpStatus) {
        this.pushAmpStatus = pushAmpStatus;
    }

    public int getEventBatchCount() {
        return eventBatchCount;
    }

    public void setEventBatchCount(int eventBatchCount) {
        this.eventBatchCount = eventBatchCount;
    }

    public long getDataSyncRetryInterval() {
        return dataSyncRetryInterval;
    }

    public void setDataSyncRetryInterval(long dataSyncRetryInterval) {
        this.dataSyncRetryInterval = dataSyncRetryInterval;
    }

    public List<String> getFlushEventList() {
        return flushEventList;
    }

    public void setFlushEventList(List<String> flushEventList) {
        this.flushEventList = flushEventList;
    }

    public boolean isPeriodicFlushStatus() {
        return periodicFlushStatus;
    }

    public void setPeriodicFlushStatus(boolean periodicFlushStatus) {
        this.periodicFlushStatus = periodicFlushStatus;
    }

    public long getPeriodicFlushTime() {
        return periodicFlushTime;
    }

    public void setPeriodicFlushTime(long periodicFlushTime) {
        this.periodicFlushTime = periodicFlushTime;
    }

    public long getPushAmpCampaignExpiryTime() {
        return pushAmpCampaignExpiryTime;
    }

    public void setPushAmpCampaignExpiryTime(long pushAmpCampaignExpiryTime) {
        this.pushAmpCampaignExpiryTime = pushAmpCampaignExpiryTime;
    }

    public boolean isRealTimeTriggerStatus() {
        return realTimeTriggerStatus;
    }

    public void setRealTimeTriggerStatus(boolean realTimeTriggerStatus) {
        this.realTimeTriggerStatus = realTimeTriggerStatus;
    }

    public long getRealTimeTriggerSyncTime() {
        return realTimeTriggerSyncTime;
    }

    public void setRealTimeTriggerSyncTime(long realTimeTriggerSyncTime) {
        this.realTimeTriggerSyncTime = realTimeTriggerSyncTime;
    }

    public List<String> getGdprWhitelistEventList() {
        return gdprWhitelistEventList;
    }

    public void setGdprWhitelistEventList(List<String> gdprWhitelistEventList) {
        this.gdprWhitelistEventList = gdprWhitelistEventList;
    }

    public boolean isTrackingAppExitStatus() {
        return trackingAppExitStatus;
    }

    public void setTrackingAppExitStatus(boolean trackingAppExitStatus) {
        this.trackingAppExitStatus = trackingAppExitStatus;
    }

    public long getUserAttributeCachingTime() {
        return userAttributeCachingTime;
    }

    public void setUserAttributeCachingTime(long userAttributeCachingTime) {
        this.userAttributeCachingTime = userAttributeCachingTime;
    }
}
