// Stand-in for MoEngage's message sync handler (the old MoEngage API is not served by a registry
// here): there is no server to sync with, so a sync finishes at once and reports the job done.
package com.moengage.addon.messaging;

import android.app.job.JobParameters;
import android.content.Context;

import com.moengage.core.Logger;
import com.moengage.core.OnJobComplete;

public class MessagingHandlerImpl {
    private static final MessagingHandlerImpl INSTANCE = new MessagingHandlerImpl();

    public static MessagingHandlerImpl getInstance() {
        return INSTANCE;
    }

    public void scheduleAndSyncMessages(Context context, OnJobComplete onJobComplete, JobParameters params) {
        Logger.v("MessagingHandlerImpl: scheduleAndSyncMessages() nothing to sync");
        onJobComplete.jobCompleted(params, false);
    }
}
