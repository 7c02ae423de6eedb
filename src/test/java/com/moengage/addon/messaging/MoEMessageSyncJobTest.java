/*
 * Checks that MoEMessageSyncJob is declared so that only the job scheduler may bind it, and that a
 * run finishes at once. onStartJob returns true, yet the shadow shows that jobFinished was already
 * called without a reschedule, and onStopJob asks for no retry.
 */
package com.moengage.addon.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.os.PersistableBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoEMessageSyncJobTest {

    @Test
    public void systemRunsSyncJobAndItReportsFinished() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("android.permission.BIND_JOB_SERVICE", app.getPackageManager()
                .getServiceInfo(new ComponentName(app, MoEMessageSyncJob.class), 0).permission);

        MoEMessageSyncJob job = Robolectric.buildService(MoEMessageSyncJob.class).create().get();
        // JobParameters has no public constructor; this call uses the platform's hidden one, so
        // its argument list must match the SDK the tests run on.
        JobParameters params = new JobParameters(null, null, 8, new PersistableBundle(), null, null,
                0, false, false, false, null, null, null);
        assertTrue(job.onStartJob(params));
        assertTrue(shadowOf(job).getIsJobFinished());
        assertFalse(shadowOf(job).getIsRescheduleNeeded());
        assertFalse(job.onStopJob(params));
    }
}
