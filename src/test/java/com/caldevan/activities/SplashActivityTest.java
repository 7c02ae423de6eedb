/*
 * Robolectric test of where SplashActivity sends the user: LandingActivity on the first launch in
 * a test and MainActivity afterwards. It also checks that the landing screen shows the
 * notifications opt-in text and that the splash is declared with no history. route builds one
 * splash, returns the class name of the activity it started and destroys it.
 */
package com.caldevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;

import com.caldevan.AppTestSupport;
import com.caldevan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchShowsOptInAndLaterLaunchesOpenHomeFeed() throws Exception {
        // The three calls share app state within the test, so the first launch differs from the
        // later two; the third shows the change persists.
        assertEquals(LandingActivity.class.getName(), route());
        assertEquals(MainActivity.class.getName(), route());
        assertEquals(MainActivity.class.getName(), route());

        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class).setup();
        assertTrue(AppTestSupport.texts(landing.get().findViewById(R.id.landingContainerId))
                .contains(landing.get().getString(R.string.turn_on_notifications)));
        landing.destroy();

        // The splash leaves no blank screen behind for Back to return to.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), SplashActivity.class), 0);
        // The flag comes from the manifest entry read through PackageManager; a nonzero bitwise
        // AND means it is set.
        assertNotEquals(0, info.flags & ActivityInfo.FLAG_NO_HISTORY);
    }

    private static String route() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        String next = shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName();
        splash.destroy();
        return next;
    }
}
