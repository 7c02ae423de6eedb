// Stand-in for MoEngage's job callback (the old MoEngage API is not served by a registry here).
package com.moengage.core;

import android.app.job.JobParameters;

public interface OnJobComplete {
    void jobCompleted(JobParameters params, boolean needsReschedule);
}
