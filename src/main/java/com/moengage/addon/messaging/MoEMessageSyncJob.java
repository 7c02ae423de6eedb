/*
 * Runs message sync as a platform scheduled job by handing the job parameters to the messaging
 * handler, with this service as the completion callback. The job stays open until the handler
 * calls jobCompleted, which finishes it.
 */
package com.moengage.addon.messaging;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import com.moengage.core.Logger;
import com.moengage.core.OnJobComplete;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MoEMessageSyncJob extends JobService implements OnJobComplete {
    @Override
    public boolean onStartJob(JobParameters params) {
        Logger.v("MoEMessageSyncJob: onStartJob()");
        MessagingHandlerImpl.getInstance().scheduleAndSyncMessages(getApplicationContext(), this, params);
        // True tells the system the work continues after this returns, so the job holds until
        // jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False means a job stopped early is not rescheduled.
        return false;
    }

    @Override
    public void jobCompleted(JobParameters params, boolean needsReschedule) {
        try {
            Logger.v("MoEMessageSyncJob: jobCompleted() Job Completed will release lock");
            // Passing needsReschedule lets the handler ask the system to retry.
            jobFinished(params, needsReschedule);
        } catch (Exception e) {
            Logger.f("MoEMessageSyncJob: jobCompleted() : Exception ", e);
        }
    }
}
