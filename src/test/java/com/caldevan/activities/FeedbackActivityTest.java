/*
 * Drives FeedbackActivity through its form. Each case sets the device's ANDROID_ID, types text,
 * taps send and idles the main looper until the activity reacts. Results are checked against the
 * toast or popup the app shows and against the feedback list NewsApiServer records, which is read
 * by reflection. The tests cover accepted messages, blank text that is refused while the form
 * stays open, and a request sent to a closed port.
 */
package com.caldevan.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.widget.EditText;

import com.caldevan.AppTestSupport;
import com.caldevan.R;
import com.caldevan.utils.Constants;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.NewsApiServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void setUp() {
        // Runs before each test so the API URL property points at the local server again, even
        // after a test has changed it.
        AppTestSupport.server();
    }

    /** What the stand-in server has received: device id, device type and text of each feedback. */
    @SuppressWarnings("unchecked")
    private static List<String[]> received() throws Exception {
        // NewsApiServer keeps received feedback in a private field named feedback. Reflection
        // reads it, and copying it into a new list gives a snapshot that later requests do not
        // grow.
        Field field = NewsApiServer.class.getDeclaredField("feedback");
        field.setAccessible(true);
        return new ArrayList<>((List<String[]>) field.get(AppTestSupport.server()));
    }

    private static ActivityController<FeedbackActivity> send(String deviceId, String text) {
        // Set before the activity is built; the first test checks that this value reaches the
        // server as the first entry of the record.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, deviceId);
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.feedbackEditId)).setText(text);
        controller.get().findViewById(R.id.sendFeedbackId).performClick();
        return controller;
    }

    @Test
    public void feedbackIsSentWithTheDeviceIdAndTheServersMessageShown() throws Exception {
        String[][] cases = {{"feedback-device-1", "Great daily reads"}, {"feedback-device-2", "Please add a dark theme"}};
        for (String[] c : cases) {
            ActivityController<FeedbackActivity> feedback = send(c[0], c[1]);
            assertTrue(AppTestSupport.idleUntil(() -> feedback.get().isFinishing()));
            assertEquals("Thank you for your feedback.", ShadowToast.getTextOfLatestToast());
            List<String[]> received = received();
            // Only the newest entry is compared, since the server's list keeps growing across the
            // cases.
            assertArrayEquals(new String[]{c[0], "android", c[1]}, received.get(received.size() - 1));
            feedback.destroy();
        }
    }

    @Test
    public void blankTextShowsTheServersErrorAndStaysAndTextIsHeldToTheLimit() throws Exception {
        // The count is taken first so that the later equality proves the blank text was never
        // recorded.
        int before = received().size();
        ActivityController<FeedbackActivity> feedback = send("feedback-device-3", "   ");
        EditText text = feedback.get().findViewById(R.id.feedbackEditId);
        assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.shownToastCount() > 0));
        assertEquals("Please write your feedback before sending it.", ShadowToast.getTextOfLatestToast());
        // After an error the activity must stay open, unlike after a successful send.
        assertFalse(feedback.get().isFinishing());
        assertEquals(before, received().size());

        // Builds a string of FEEDBACK_CHAR_LIMIT + 50 'x' characters; the field must keep exactly
        // FEEDBACK_CHAR_LIMIT of them, so this checks the cap on input, not the request.
        text.setText(new String(new char[Constants.FEEDBACK_CHAR_LIMIT + 50]).replace('\0', 'x'));
        assertEquals(Constants.FEEDBACK_CHAR_LIMIT, text.length());
        feedback.destroy();
    }

    @Test
    public void failedRequestShowsTheConnectionPopupAndKeepsTheText() {
        // Nothing listens on port 1 of this machine: the request fails after the network check.
        System.setProperty("caldevan.api.url", "http://127.0.0.1:1/");
        ActivityController<FeedbackActivity> feedback = send("feedback-device-4", "Lost in transit?");
        // The popup must carry the app's no_internet string even though the device reports a
        // network, because the failure comes from the request itself.
        assertTrue(AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals(feedback.get().getString(R.string.no_internet),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(feedback.get().isFinishing());
        // The typed text has to survive the failure so the user can send it again.
        assertEquals("Lost in transit?", ((EditText) feedback.get().findViewById(R.id.feedbackEditId)).getText().toString());
        // Calling server() again resets caldevan.api.url to the local server, so later tests in
        // this sandbox do not inherit the closed port.
        AppTestSupport.server();
        feedback.destroy();
    }
}
