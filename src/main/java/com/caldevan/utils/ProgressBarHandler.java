/*
 * Builds a full-size FrameLayout that holds a centred large spinner and attaches it once to the
 * activity's content view. Afterwards the two methods only switch its visibility.
 */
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
 */
public class ProgressBarHandler {

    private FrameLayout mLayout;

    public ProgressBarHandler(Context context) {
        // The Context must be an Activity, or this cast throws ClassCastException.
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);

        mLayout = new FrameLayout(context);
        mLayout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLayout.setVisibility(View.GONE);
        // It is added after the content already present, so it draws over it, and MATCH_PARENT
        // makes it cover the whole content area.
        content.addView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Calls may repeat in any order; each one only sets visibility, so nothing is counted or
     * stacked.
     */
    public void showProgressbar() {
        mLayout.setVisibility(View.VISIBLE);
    }

    public void hideProgressbar() {
        mLayout.setVisibility(View.GONE);
    }
}
