/*
 * Robolectric tests for the settings screen: the font size choice, the per-device notification
 * switch and the static page rows. Each test opens SettingActivity through openSettings.
 * openSettings first writes the secure ANDROID_ID, so stored and served settings belong to a named
 * device. It then waits until the last child of the content view is hidden, taken as the sign that
 * the settings reply has been shown. homeTitleSize lays out a live MainActivity at a fixed size so
 * a row exists to measure, and dimen turns dimension resources into pixels to compare against it.
 */
package com.caldevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caldevan.AppTestSupport;
import com.caldevan.R;
import com.caldevan.utils.Constants;
import com.caldevan.utils.MySharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test builds its activities after AppTestSupport.server()
        // has been called.
        AppTestSupport.server();
    }

    private static ActivityController<SettingActivity> openSettings(String deviceId) {
        // The ID is written before the activity is built. Reusing one ID shows values stored on an
        // earlier visit, and a different ID shows the default.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, deviceId);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        // The settings reply has been shown once GetSettingsApi hides its spinner again.
        AppTestSupport.idleUntil(() -> {
            ViewGroup content = controller.get().findViewById(android.R.id.content);
            // The spinner is taken to be the last child of the content frame, and its GONE state
            // ends the wait. The wait's result is ignored here, so a reply that never arrives
            // shows up only in the caller's later assertions.
            return content.getChildAt(content.getChildCount() - 1).getVisibility() == View.GONE;
        });
        return controller;
    }

    /** The first row title of the home list, laid out as the screen shows it. */
    private static float homeTitleSize(MainActivity main) {
        View root = main.getWindow().getDecorView();
        // A RecyclerView creates its child rows during a measure and layout pass, so the decor
        // view is forced to exactly 400 by 780 pixels; without it getChildAt(0) can be null.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(780, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 780);
        RecyclerView list = main.findViewById(R.id.rvOtherStories);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tvArticleTitle)).getTextSize();
    }

    private static float dimen(int id) {
        // getDimension returns the resource in pixels as a float, the same unit
        // TextView.getTextSize reports, so the two compare directly with a 0.01 tolerance.
        return RuntimeEnvironment.getApplication().getResources().getDimension(id);
    }

    @Test
    public void fontSizeIsStoredAndRebuildsTheOpenHomeList() {
        // MainActivity stays alive while the settings change, so the size assertions below check
        // the already open home list being rebuilt, not a freshly created one.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = main.get().findViewById(R.id.rvOtherStories);
        // The home feed's first page must arrive before any row title can be measured.
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        assertEquals(dimen(R.dimen.home_heading_size_medium), homeTitleSize(main.get()), 0.01);

        ActivityController<SettingActivity> settings = openSettings("font-device");
        // One click both stores Constants.LARGE and, with no further step in the test, changes the
        // open home list's title size.
        settings.get().findViewById(R.id.largeFontId).performClick();
        assertEquals(Constants.LARGE, MySharedPreference.getFontSize());
        assertEquals(dimen(R.dimen.home_heading_size_large), homeTitleSize(main.get()), 0.01);
        settings.get().findViewById(R.id.smallFontId).performClick();
        assertEquals(dimen(R.dimen.home_heading_size_small), homeTitleSize(main.get()), 0.01);
        // Destroying this screen before reopening makes the later check depend on the stored
        // preference, not on state held by the activity.
        settings.destroy();

        // A later visit shows the stored size.
        settings = openSettings("font-device");
        assertEquals(R.id.smallFontId, ((RadioGroup) settings.get().findViewById(R.id.fontSizeGroupId)).getCheckedRadioButtonId());
        settings.destroy();
        main.destroy();
    }

    @Test
    public void notificationSwitchShowsAndSavesThisDevicesSetting() {
        ActivityController<SettingActivity> settings = openSettings("switch-device-1");
        SwitchCompat toggle = settings.get().findViewById(R.id.notificationSwitchId);
        // A device seen for the first time starts with notifications on.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(toggle.isChecked());
        settings.destroy();

        settings = openSettings("switch-device-1");
        toggle = settings.get().findViewById(R.id.notificationSwitchId);
        assertFalse(toggle.isChecked());
        // The switch is turned back on so the third visit checks that re-enabling is saved too.
        toggle.performClick();
        settings.destroy();
        assertTrue(((SwitchCompat) openSettings("switch-device-1").get().findViewById(R.id.notificationSwitchId)).isChecked());

        // Another device keeps the server's default.
        ActivityController<SettingActivity> other = openSettings("switch-device-2");
        assertTrue(((SwitchCompat) other.get().findViewById(R.id.notificationSwitchId)).isChecked());
        other.destroy();
    }

    @Test
    public void staticPagesOpenInWebActivityAtTheServersAddress() {
        ActivityController<SettingActivity> settings = openSettings("pages-device");
        int[] rows = {R.id.aboutUsId, R.id.contactUsId, R.id.termsOfUseId, R.id.privacyPolicyId,
                R.id.disclaimerId, R.id.advertiseId};
        String[] pages = {"about-us", "contact-us", "terms-of-use", "privacy-policy", "disclaimer",
                "advertise-with-us"};
        // Clearing the log makes the Contact event counts below include only taps made in this
        // test.
        ShadowLog.clear();
        // A row opens nothing until the static pages reply arrived: tap About us until it opens.
        assertTrue(AppTestSupport.idleUntil(() -> {
            // getNextStartedActivity removes the intent it returns, so the About us intent opened
            // here does not reach the loop's first check.
            settings.get().findViewById(R.id.aboutUsId).performClick();
            return shadowOf(settings.get()).getNextStartedActivity() != null;
        }));
        // rows and pages are parallel arrays: index i pairs a row ID with the path after the
        // server's base address, e.g. index 5 pairs advertiseId with advertise-with-us.
        for (int i = 0; i < rows.length; i++) {
            TextView row = settings.get().findViewById(rows[i]);
            row.performClick();
            Intent intent = shadowOf(settings.get()).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("https://www.news-portal.example/" + pages[i], intent.getStringExtra("url"));

            // The captured intent builds WebActivity. The row's text must become the toolbar
            // title, and the url extra must be what the WebView loads.
            ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class, intent).setup();
            assertEquals(row.getText().toString(),
                    ((TextView) web.get().findViewById(R.id.titleToolbarId)).getText().toString());
            assertEquals("https://www.news-portal.example/" + pages[i],
                    shadowOf((WebView) web.get().findViewById(R.id.webViewId)).getLastLoadedUrl());
            web.destroy();
        }
        // Contact us is also reported to both event loggers.
        assertEquals(1, ShadowLog.getLogsForTag("AppEventsLogger").stream().filter(l -> l.msg.equals("event Contact")).count());
        assertEquals(1, ShadowLog.getLogsForTag("MoEHelper").stream().filter(l -> l.msg.startsWith("event Contact")).count());
        settings.destroy();
    }
}
