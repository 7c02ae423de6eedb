/*
 * Collects a feedback text, capped at Constants.FEEDBACK_CHAR_LIMIT characters, and sends it
 * through FeedbackApi with the device's ANDROID_ID and the label "android". The activity is its
 * own callback, so the reply arrives in onFeedbackResponse, which toasts the server's message and
 * closes the screen only when the error flag is false.
 */
package com.caldevan.activities;

import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevan.R;
import com.caldevan.api.FeedbackApi;
import com.caldevan.api.FeedbackResponse;
import com.caldevan.listeners.FeedbackResponseListener;
import com.caldevan.utils.Constants;

/**
 * Sends the user's feedback text with this device's id.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, FeedbackResponseListener {

    private EditText feedbackEditId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        feedbackEditId = (EditText) findViewById(R.id.feedbackEditId);
        // The length filter cuts both typed and pasted text at the limit, so a request never
        // carries more than FEEDBACK_CHAR_LIMIT characters.
        feedbackEditId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Constants.FEEDBACK_CHAR_LIMIT)});
        ((TextView) findViewById(R.id.titleToolbarId)).setText(R.string.feedback_title);
        findViewById(R.id.backArrowId).setOnClickListener(this);
        findViewById(R.id.sendFeedbackId).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backArrowId:
                finish();
                break;
            case R.id.sendFeedbackId:
                String feedback = feedbackEditId.getText().toString();
                // ANDROID_ID is read on each send rather than kept in a field.
                String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                // The text is sent as typed, empty included, and the reply comes back later in
                // onFeedbackResponse.
                FeedbackApi.getFeedbackResponse(this, this, android_id, "android", feedback);
                break;
        }
    }

    @Override
    public void onFeedbackResponse(FeedbackResponse feedbackResponse) {
        if (feedbackResponse == null) {
            return;
        }
        // The message is shown whatever the flag says; a null flag keeps the screen open, since
        // Boolean.FALSE.equals(null) is false.
        Toast.makeText(this, feedbackResponse.getMessage(), Toast.LENGTH_SHORT).show();
        // Accepted feedback closes the screen; on an error the text stays for another try.
        if (Boolean.FALSE.equals(feedbackResponse.getError())) {
            finish();
        }
    }
}
