package com.caldevan.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows an article's comments page in a WebView inside a dialog.
 */
public class CommentsDialogFragment extends DialogFragment {

    private static final String KEY_URL = "url";

    /**
     * The url rides in the arguments, so a recreated fragment still knows which page to load.
     */
    public static CommentsDialogFragment newInstance(String url) {
        CommentsDialogFragment fragment = new CommentsDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new WebView is built for each view creation, so after recreation the page reloads from
        // the url argument.
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Comment pages navigate within the dialog instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString(KEY_URL));
        return webView;
    }

    @Override
    public void onStart() {
        // The size is set here because the dialog's window exists by the time onStart runs.
        super.onStart();
        // The dialog fills the screen so the comments are readable.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
