/*
 * Checks MainActivity's home feed: the top stories, the trending pager and the other-stories list
 * that pages on scroll. @Before starts the activity and waits for the first 5 other stories, so
 * every test begins with page one loaded; @After tears the activity down. scrollToBottom stands in
 * for a user scroll: it moves the NestedScrollView to its end and fires the tree observer's scroll
 * callback by hand.
 */
package com.caldevan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.caldevan.AppTestSupport;
import com.caldevan.R;
import com.caldevan.activities.MainActivity;
import com.caldevan.utils.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        AppTestSupport.server();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        assertTrue(AppTestSupport.idleUntil(() -> count(R.id.rvOtherStories) == 5));
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private int count(int id) {
        return list(id).getAdapter().getItemCount();
    }

    private ViewPager trending() {
        return activity.findViewById(R.id.vpTrendingStories);
    }

    @Test
    public void mainActivityShowsFirstPage() {
        assertEquals(3, count(R.id.rvTopStories));
        assertEquals(5, trending().getAdapter().getCount());
        assertEquals("Trending Now", ((TextView) activity.findViewById(R.id.tvTrendingSectionTitle)).getText().toString());
        assertTrue(AppTestSupport.texts(list(R.id.rvTopStories)).contains("Code assistants move from autocomplete to whole-feature drafts"));
        assertTrue(AppTestSupport.texts(trending()).contains("Battery recycling startup raises Series B to expand plant"));
        assertTrue(AppTestSupport.texts(list(R.id.rvOtherStories)).contains("Budget smartwatch adds week-long battery and offline maps"));
    }

    private void scrollToBottom() {
        NestedScrollView scroll = activity.findViewById(R.id.nsvScroll);
        // Scrolling by the full height of the child reaches the end, because NestedScrollView
        // clamps scrollTo to its scroll range.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // The framework reports scroll changes to the tree observer when it draws; the host does not draw.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    @Test
    public void bottomLoadsNextPagesUpToTotalPagesAndRefreshStartsOver() {
        // Pages of 5 grow the list to 10 and then 15; the last page adds 1, giving 16.
        for (int expected : new int[] {10, 15, 16}) {
            scrollToBottom();
            assertTrue(AppTestSupport.idleUntil(() -> count(R.id.rvOtherStories) == expected));
        }
        // One more scroll past the last page must fetch nothing; 500 ms of idling leaves time for
        // a wrongly started load to arrive.
        scrollToBottom();
        long until = System.currentTimeMillis() + 500;
        AppTestSupport.idleUntil(() -> System.currentTimeMillis() > until);
        assertEquals(16, count(R.id.rvOtherStories));

        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayoutId);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // A layout before the reply finds the emptied lists.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(780, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 780);
        // The refresh reloads page one: 5 other stories, 3 top stories and 5 trending pages.
        assertTrue(AppTestSupport.idleUntil(() -> count(R.id.rvOtherStories) == 5));
        assertEquals(3, count(R.id.rvTopStories));
        assertEquals(5, trending().getAdapter().getCount());
        // Paging starts over after the refresh, so the next bottom scroll gives 10.
        scrollToBottom();
        assertTrue(AppTestSupport.idleUntil(() -> count(R.id.rvOtherStories) == 10));
    }

    private String opened() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getShortClassName() + " " + (next.hasExtra("url") ? next.getStringExtra("url")
                : MyApplication.getInstance().getArticleId());
    }

    @Test
    public void recreatedActivityKeepsOneHomeFeed() {
        // recreate() destroys and rebuilds the activity; the fragment manager restores
        // HomeFragment, and the activity must not add a second one.
        controller.recreate();
        activity = controller.get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof HomeFragment).count());
    }

    @Test
    public void topAndTrendingTapsOpenTheArticleOrItsWebPage() {
        // The first top story is a plain article: it opens NewsDetailActivity and stores article
        // 101.
        list(R.id.rvTopStories).getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(".activities.NewsDetailActivity", next.getComponent().getShortClassName());
        assertEquals("101", MyApplication.getInstance().getArticleId());
        // The live blog, the first trending story, is a web_view item.
        trending().getChildAt(0).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.news-portal.example/live/developer-conference-keynote", next.getStringExtra("url"));
    }
}
