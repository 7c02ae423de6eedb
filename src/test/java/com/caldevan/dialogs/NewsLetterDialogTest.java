/*
 * Robolectric tests for the newsletter subscription dialog opened from the settings screen. setUp
 * calls the server helper, fixes the device ID and builds SettingActivity, and tearDown destroys
 * it after each test. subscribe taps the newsletter row, checks that a NewsLetterDialog is
 * showing, types the address and taps Subscribe. It returns the dialog, so each test can wait for
 * it to close or inspect what it shows. The tests cover valid addresses, invalid or empty ones, a
 * repeated subscription and an offline attempt.
 */
package com.caldevan.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.caldevan.AppTestSupport;
import com.caldevan.R;
import com.caldevan.activities.SettingActivity;
import com.caldevan.activities.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsLetterDialogTest {

    private ActivityController<SettingActivity> settings;

    @Before
    public void setUp() {
        AppTestSupport.server();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "newsletter-device");
        settings = Robolectric.buildActivity(SettingActivity.class).setup();
    }

    @After
    public void tearDown() {
        settings.destroy();
    }

    /** Opens the dialog from the Settings row, types the address and taps Subscribe. */
    private Dialog subscribe(String email) {
        settings.get().findViewById(R.id.newsletterId).performClick();
        // The most recently created dialog is the one the row click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NewsLetterDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.emailId)).setText(email);
        dialog.findViewById(R.id.okId).performClick();
        return dialog;
    }

    @Test
    public void validEmailShowsTheServersMessageAndReachesBothLoggers() {
        for (String email : new String[]{"Reader.One@Example.com", "second.reader@example.org"}) {
            // The log is cleared on each pass, so the assertions see only that address's events.
            ShadowLog.clear();
            Dialog dialog = subscribe(email);
            // A successful reply closes the dialog, so its closing marks the request as finished.
            assertTrue(AppTestSupport.idleUntil(() -> !dialog.isShowing()));
            String sent = email.toLowerCase();
            assertEquals("Thank you! " + sent + " is now subscribed to our newsletter.", ShadowToast.getTextOfLatestToast());
            // A new subscription opens no web page, unlike the already subscribed case.
            assertNull(shadowOf(settings.get()).getNextStartedActivity());
            assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").stream()
                    .anyMatch(l -> l.msg.startsWith("event Subscribe") && l.msg.contains(sent)));
            assertTrue(ShadowLog.getLogsForTag("MoEHelper").stream()
                    .anyMatch(l -> l.msg.startsWith("event Subscribe") && l.msg.contains(sent)));
        }
    }

    @Test
    public void invalidOrEmptyEmailPutsTheErrorOnTheFieldAndSendsNothing() {
        for (String email : new String[]{"", "reader-at-example.com"}) {
            Dialog dialog = subscribe(email);
            // Validation rejects the address before any request: the error sits on the field and
            // the progress view stays hidden.
            assertEquals("Enter valid Email", ((EditText) dialog.findViewById(R.id.emailId)).getError().toString());
            assertEquals(View.GONE, dialog.findViewById(R.id.progressId).getVisibility());
            // No toast should arrive, so the wait is capped at 1500 ms of wall-clock time; it
            // stops early if a toast does appear, which the next assertions then catch.
            long end = System.currentTimeMillis() + 1500;
            AppTestSupport.idleUntil(() -> ShadowToast.shownToastCount() > 0 || System.currentTimeMillis() > end);
            assertTrue(dialog.isShowing());
            assertEquals(0, ShadowToast.shownToastCount());
            // Invalid input leaves the dialog open, so it is dismissed before the next pass opens
            // another.
            dialog.dismiss();
        }
    }

    @Test
    public void alreadySubscribedShowsTheErrorAndOpensItsWebPage() {
        Dialog first = subscribe("Repeat.Reader@example.com");
        assertTrue(AppTestSupport.idleUntil(() -> !first.isShowing()));
        // The two addresses differ only in letter case, and the second is expected to count as the
        // same subscriber.
        Dialog second = subscribe("repeat.reader@example.com");
        assertTrue(AppTestSupport.idleUntil(() -> !second.isShowing()));
        assertEquals("repeat.reader@example.com is already subscribed to our newsletter.", ShadowToast.getTextOfLatestToast());
        Intent web = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // An address that is already subscribed sends the user to the manage page in WebActivity.
        assertEquals("https://www.news-portal.example/newsletter/manage", web.getStringExtra("url"));
    }

    @Test
    public void offlineShowsTheNoInternetPopupAndSendsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the Subscribe tap shows the no internet popup instead of
        // sending.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowLog.clear();
        Dialog dialog = subscribe("offline.reader@example.com");
        assertEquals(settings.get().getString(R.string.no_internet),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        long end = System.currentTimeMillis() + 1500;
        AppTestSupport.idleUntil(() -> ShadowToast.shownToastCount() > 0 || System.currentTimeMillis() > end);
        assertEquals(0, ShadowToast.shownToastCount());
        // No Subscribe event reaches MoEHelper while offline.
        assertFalse(ShadowLog.getLogsForTag("MoEHelper").stream().anyMatch(l -> l.msg.startsWith("event Subscribe")));
        dialog.dismiss();
    }
}
