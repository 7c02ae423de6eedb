/*
 * Collects an email address for a newsletter signup, checks it locally and sends it through
 * NewslettersApi, with this dialog as the callback that receives the result. Views are bound in
 * onCreate, so the click and response handlers depend on onCreate having run first. OK shows a
 * spinner and starts the request; the response hides the spinner, shows the server message, closes
 * the dialog and may open a web page.
 */
package com.caldevan.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevan.R;
import com.caldevan.activities.WebActivity;
import com.caldevan.api.NewslettersApi;
import com.caldevan.api.NewslettersResponse;
import com.caldevan.listeners.NewsLettersListener;

public class NewsLetterDialog extends Dialog implements View.OnClickListener, NewsLettersListener {

    private EditText emailId;
    private TextView cancelId;
    private TextView okId;
    private static final String TAG = NewsLetterDialog.class.getSimpleName();
    private ProgressBar progressId;

    public NewsLetterDialog(@NonNull Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newsletter);
        findViews();
    }

    /**
     * Must run after setContentView, because the lookups search the inflated dialog layout.
     */
    private void findViews() {
        emailId = (EditText) findViewById(R.id.emailId);
        cancelId = (TextView) findViewById(R.id.cancelId);
        okId = (TextView) findViewById(R.id.okId);
        cancelId.setOnClickListener(this);
        okId.setOnClickListener(this);
        progressId = (ProgressBar) findViewById(R.id.progressId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelId:
                dismiss();
                break;
            case R.id.okId:
                // Nothing is sent on invalid input; isValid has already put an error on the field.
                if (isValid()) {
                    progressId.setVisibility(View.VISIBLE);
                    NewslettersApi.getNewslettersResponse(getOwnerActivity(), emailId.getText().toString().toLowerCase(), this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fails for empty text and for text the platform email pattern rejects, such as "name@"; both
     * cases set the same error message on the field.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(emailId.getText())
                || !Patterns.EMAIL_ADDRESS.matcher(emailId.getText()).matches()) {
            emailId.setError("Enter valid Email");
            return false;
        } else {
            return true;
        }
    }
    @Override
    public void onNewslettersResponse(NewslettersResponse newslettersResponse) {
        progressId.setVisibility(View.GONE);
        Toast.makeText(getContext(),newslettersResponse.getMessage(),Toast.LENGTH_SHORT).show();
        dismiss();
        // A web page is opened only when the response reports an error and also carries a
        // non-empty web URL; the dialog has already been dismissed by then.
        if(newslettersResponse.getError() && !TextUtils.isEmpty(newslettersResponse.getWeb_url()))
            WebActivity.launchActivity(getContext(),newslettersResponse.getWeb_url(),"");
    }
}
