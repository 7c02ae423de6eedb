/*
 * Settings screen: a font-size radio group stored in MySharedPreference, a notification switch
 * kept on the server, a newsletter dialog, and rows that open static pages in WebActivity.
 * onCreate checks the stored size before attaching the group's listener, then sends two requests:
 * GetSettingsApi for this device's alert flag and StaticPagesApi for the page URLs. The settings
 * reply sets the switch without saving anything, while every toggle by the user is saved through
 * MyUtils.saveSettingsApi. Static rows open only after the pages reply has been stored.
 */
package com.caldevan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caldevan.R;
import com.caldevan.api.GetSettingsApi;
import com.caldevan.api.GetSettingsResponse;
import com.caldevan.api.StaticPagesApi;
import com.caldevan.api.StaticPagesResponse;
import com.caldevan.dialogs.NewsLetterDialog;
import com.caldevan.listeners.GetSettingsResponseListener;
import com.caldevan.listeners.StaticPageResponseListener;
import com.caldevan.utils.Constants;
import com.caldevan.utils.FacebookEventsLogger;
import com.caldevan.utils.MessageEvent;
import com.caldevan.utils.MoengageTrackEvents;
import com.caldevan.utils.MySharedPreference;
import com.caldevan.utils.MyUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Font size, notification choice, newsletter and the site's static pages.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,
        GetSettingsResponseListener, StaticPageResponseListener, CompoundButton.OnCheckedChangeListener {

    private SwitchCompat notificationSwitchId;
    /**
     * Read once in onCreate and used both to fetch and to save this device's settings.
     */
    private String android_id;
    /**
     * Null until the static pages reply arrives; rows tapped before that open nothing.
     */
    private StaticPagesResponse staticPagesResponse;
    private FacebookEventsLogger facebookEventsLogger;
    private MoengageTrackEvents moengageTrackEvents;

    public static void launchActivity(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        facebookEventsLogger = new FacebookEventsLogger(this);
        moengageTrackEvents = new MoengageTrackEvents(this);
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        ((TextView) findViewById(R.id.titleToolbarId)).setText(R.string.setting_title);
        findViewById(R.id.backArrowId).setOnClickListener(this);
        findViewById(R.id.newsletterId).setOnClickListener(this);
        findViewById(R.id.aboutUsId).setOnClickListener(this);
        findViewById(R.id.contactUsId).setOnClickListener(this);
        findViewById(R.id.termsOfUseId).setOnClickListener(this);
        findViewById(R.id.privacyPolicyId).setOnClickListener(this);
        findViewById(R.id.disclaimerId).setOnClickListener(this);
        findViewById(R.id.advertiseId).setOnClickListener(this);

        RadioGroup fontSizeGroupId = (RadioGroup) findViewById(R.id.fontSizeGroupId);
        // A stored value other than SMALL or LARGE, such as MEDIUM, checks the medium button.
        switch (MySharedPreference.getFontSize()) {
            case Constants.SMALL:
                fontSizeGroupId.check(R.id.smallFontId);
                break;
            case Constants.LARGE:
                fontSizeGroupId.check(R.id.largeFontId);
                break;
            default:
                fontSizeGroupId.check(R.id.mediumFontId);
                break;
        }
        // Set after the stored size is checked, so only the user's choice is saved and posted.
        fontSizeGroupId.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the small and large buttons saves MEDIUM.
                if (checkedId == R.id.smallFontId) {
                    MySharedPreference.saveFontSize(Constants.SMALL);
                } else if (checkedId == R.id.largeFontId) {
                    MySharedPreference.saveFontSize(Constants.LARGE);
                } else {
                    MySharedPreference.saveFontSize(Constants.MEDIUM);
                }
                // Open article lists rebuild their rows with the new size.
                EventBus.getDefault().post(new MessageEvent.FontSizeChanged());
            }
        });

        notificationSwitchId = (SwitchCompat) findViewById(R.id.notificationSwitchId);
        // Until the settings reply arrives, the switch keeps its state from the layout, and a
        // toggle in that time is already saved.
        notificationSwitchId.setOnCheckedChangeListener(this);

        // The two requests are independent, and their replies can arrive in either order.
        GetSettingsApi.getSettingsResponse(this, this, android_id);
        StaticPagesApi.getStaticPagesResponse(this, this);
    }

    @Override
    public void onSettingResponse(GetSettingsResponse getSettingsResponse) {
        // A reply missing any level leaves the switch as it is.
        if (getSettingsResponse == null || getSettingsResponse.getPush() == null
                || getSettingsResponse.getPush().getAlerts_enabled() == null) {
            return;
        }
        // The listener is off while the server's value is shown, so showing it saves nothing.
        notificationSwitchId.setOnCheckedChangeListener(null);
        // The flag is a Boolean, unboxed here after the null check above.
        notificationSwitchId.setChecked(getSettingsResponse.getPush().getAlerts_enabled());
        notificationSwitchId.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change by the user sends the new state with the device's id.
        MyUtils.saveSettingsApi(this, android_id, isChecked);
    }

    @Override
    public void onStaticPageResponse(StaticPagesResponse staticPagesResponse) {
        // The reply is stored as given; a null one leaves the rows opening nothing.
        this.staticPagesResponse = staticPagesResponse;
    }

    @Override
    public void onClick(View view) {
        // Back and newsletter return early; contact logs its events and then falls through to open
        // its page like the other rows.
        switch (view.getId()) {
            case R.id.backArrowId:
                finish();
                return;
            case R.id.newsletterId:
                NewsLetterDialog newsLetterDialog = new NewsLetterDialog(this);
                // The dialog sends its request with its owner activity as the context.
                newsLetterDialog.setOwnerActivity(this);
                newsLetterDialog.show();
                return;
            case R.id.contactUsId:
                // Both contact events are logged on every tap, even when no page opens yet.
                facebookEventsLogger.logContactEvent();
                moengageTrackEvents.trackContactEvent();
                break;
        }
        // The other rows are static pages, titled with the row's text.
        if (staticPagesResponse != null) {
            // The cast expects each static row to be a TextView; its text becomes the web screen's
            // title.
            WebActivity.launchActivity(this, staticPageUrl(view.getId()), ((TextView) view).getText().toString());
        }
    }

    /**
     * Maps a row id to its page URL and is only reached when staticPagesResponse is set. Any id
     * not listed, advertiseId included, gets the advertise page.
     */
    private String staticPageUrl(int rowId) {
        switch (rowId) {
            case R.id.aboutUsId:
                return staticPagesResponse.getAbout_us();
            case R.id.contactUsId:
                return staticPagesResponse.getContact_us();
            case R.id.termsOfUseId:
                return staticPagesResponse.getTerms_of_use();
            case R.id.privacyPolicyId:
                return staticPagesResponse.getPrivacy_policy();
            case R.id.disclaimerId:
                return staticPagesResponse.getDisclaimer();
            default:
                return staticPagesResponse.getAdvertise_with_us();
        }
    }
}
