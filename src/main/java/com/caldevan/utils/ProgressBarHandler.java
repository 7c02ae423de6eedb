package com.caldevan.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * An indeterminate spinner centred over an activity's content, hidden until showProgressbar.
 * For a context that is not an Activity there is no content to cover, and both calls do nothing.
 */
public class ProgressBarHandler {

    private FrameLayout mLayout;

    public ProgressBarHandler(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);

        mLayout = new FrameLayout(context);
        mLayout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLayout.setVisibility(View.GONE);
        content.addView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showProgressbar() {
        if (mLayout != null) {
            mLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressbar() {
        if (mLayout != null) {
            mLayout.setVisibility(View.GONE);
        }
    }
}
