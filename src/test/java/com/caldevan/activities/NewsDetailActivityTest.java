/*
 * Opens NewsDetailActivity the way the app does, by storing an article id in MyApplication before
 * the activity is built. It then waits until either the detail list has a row or the error text
 * shows. The tests read the first row's visible texts in layout order, the HTML given to the
 * WebView, the share chooser and the comments dialog. A second test covers an article whose image
 * is hidden and an id the server does not know.
 */
package com.caldevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.caldevan.AppTestSupport;
import com.caldevan.R;
import com.caldevan.utils.MyApplication;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    /**
     * Set by open and destroyed by tearDown. Because open overwrites this field, a test that opens
     * twice must destroy the first controller itself.
     */
    private ActivityController<NewsDetailActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
    }

    /** Opens the article as the app does (id in MyApplication) and waits for the server's answer. */
    private NewsDetailActivity open(String articleId) {
        AppTestSupport.server();
        MyApplication.getInstance().setArticleId(articleId);
        controller = Robolectric.buildActivity(NewsDetailActivity.class).setup();
        NewsDetailActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.newsDetailRecId);
        // Either outcome ends the wait, so the caller must check which one it got; the assert
        // fails only if ten seconds pass with neither.
        assertTrue(AppTestSupport.idleUntil(() -> list.getChildCount() > 0
                || activity.findViewById(R.id.errorTextId).getVisibility() == View.VISIBLE));
        return activity;
    }

    /**
     * Reads child 0 only, which holds the article's single row.
     */
    private static View row(NewsDetailActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.newsDetailRecId)).getChildAt(0);
    }

    @Test
    public void showsArticleSharesItsLinkAndOpensItsComments() {
        NewsDetailActivity activity = open("103");
        View row = row(activity);
        // Only visible, non-empty TextViews count, in layout order. Several categories and several
        // authors each appear as one text joined with '|', while each tag name is its own entry.
        assertEquals(Arrays.asList("Technology|Gadgets", "Why laptop makers are betting on on-device AI chips",
                "Priya Nair|Tomas Lindqvist", "18 MAY, 2024", "Comments",
                "A laptop mainboard with its new neural unit.", "Illustration: Portal Studio",
                "Chips", "Artificial Intelligence"), AppTestSupport.texts(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageId).getVisibility());
        // The description reaches the WebView through loadDataWithBaseURL; the check looks for a
        // <br/> between two sentences of the body.
        String body = shadowOf((WebView) row.findViewById(R.id.newsDecriptionId)).getLastLoadDataWithBaseURL().data;
        assertTrue(body.contains("next to the CPU and GPU.<br/>Makers say"));

        row.findViewById(R.id.shareNewsImageId).performClick();
        // Share goes through a chooser that wraps an ACTION_SEND intent, and the text of that
        // intent is the article's site URL.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://www.news-portal.example/gadgets/laptop-makers-on-device-ai-chips",
                send.getStringExtra(Intent.EXTRA_TEXT));

        row.findViewById(R.id.commentsId).performClick();
        // Idling lets the fragment transaction run, so the dialog is attached before it is looked
        // up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment comments = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("comment dialog");
        assertTrue(comments.getDialog().isShowing());
        assertEquals("https://www.news-portal.example/comments/laptop-makers-on-device-ai-chips",
                shadowOf((WebView) comments.getView()).getLastLoadedUrl());
    }

    @Test
    public void imageFlagHidesTheImageAndUnknownIdShowsServerError() {
        // Article 114 has its image view hidden while its heading still shows.
        View row = row(open("114"));
        assertEquals(View.GONE, row.findViewById(R.id.imageId).getVisibility());
        assertEquals("Password manager adds passkey sync across platforms",
                ((TextView) row.findViewById(R.id.newsHeadingId)).getText().toString());
        // Destroyed here because the next open replaces controller, and tearDown destroys only the
        // last one.
        controller.destroy();

        NewsDetailActivity activity = open("999");
        assertEquals("No article found with id 999.",
                ((TextView) activity.findViewById(R.id.errorTextId)).getText().toString());
        // The adapter exists but holds no items when the server answers with an error.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.newsDetailRecId)).getAdapter().getItemCount());
    }
}
