/*
 * Checks LandingActivity's two notification buttons. Each press must start MainActivity as the
 * only task, and the server must then keep the matching alerts_enabled value for the current
 * ANDROID_ID. choose() does one round of setting the device id, pressing the button, checking the
 * intent and checking the server. fetchSettings reads the stored settings back over plain HTTP
 * from the AppTestSupport server's fetch_settings path.
 */
package com.caldevan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.caldevan.AppTestSupport;
import com.caldevan.R;
import com.caldevan.activities.LandingActivity;
import com.caldevan.activities.MainActivity;
import com.caldevan.utils.MySharedPreference;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationLandingFragmentTest {

    @Test
    public void eachChoiceIsSavedForTheDeviceAndOpensHomeWithClearedTask() {
        AppTestSupport.server();
        // No token stored yet: the choice is still saved (the server's default is on).
        choose("landing-device-1", R.id.tvNotNow, false);
        // With a token now stored, the second choice for the same device id replaces the first, so
        // the server must report alerts as on.
        MySharedPreference.saveDeviceToken("landing-token-1");
        choose("landing-device-1", R.id.btnTurnOnNotifications, true);
    }

    private static void choose(String deviceId, int button, boolean alerts) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, deviceId);
        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class).setup();
        landing.get().findViewById(button).performClick();
        Intent next = shadowOf(landing.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Compared with equals, so no flag beyond these two is allowed.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        landing.destroy();
        String expected = "{\"push\":{\"alerts_enabled\":" + alerts + "}}";
        // The save happens after the click returns, so the test polls the server until its JSON
        // text matches exactly, key order and spacing included.
        assertTrue(AppTestSupport.idleUntil(() -> expected.equals(fetchSettings(deviceId))));
    }

    private static String fetchSettings(String deviceId) {
        // Any IOException becomes an unchecked exception, so the method can run inside the
        // idleUntil lambda.
        try (InputStream in = new URL(AppTestSupport.server().url() + "fetch_settings/device_id/"
                + deviceId + "/format/json").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
