/*
 * Opens a URL in a WebView with JavaScript enabled, showing a title in the toolbar; launchActivity
 * passes both as intent extras that onCreate reads back, and the back arrow closes the screen.
 */
package com.caldevan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.caldevan.R;

/**
 * Shows a web page inside the app, with its title in the toolbar.
 */
public class WebActivity extends BaseActivity {

    /**
     * launchActivity writes and onCreate reads these keys, so the two sides must change together.
     */
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";

    /**
     * A null context starts nothing; url and title are passed as given, null included.
     */
    public static void launchActivity(Context context, String url, String title) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.titleToolbarId)).setText(getIntent().getStringExtra(KEY_TITLE));
        findViewById(R.id.backArrowId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webViewId = (WebView) findViewById(R.id.webViewId);
        webViewId.getSettings().setJavaScriptEnabled(true);
        // Links and redirects stay in this WebView instead of opening a browser.
        webViewId.setWebViewClient(new WebViewClient());
        // The URL is loaded each time the activity is created.
        webViewId.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
