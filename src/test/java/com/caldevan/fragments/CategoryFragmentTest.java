/*
 * Drives CategoryFragment inside a real MainActivity. One test opens a category and checks paging,
 * refresh and row taps. The other bookmarks two articles from the home feed, lists them through
 * the side menu and removes one again. The activity field is shared with tapBookmark, which
 * consumes the next intent the activity started, so each call must follow a tap that opened
 * NewsDetailActivity. savedIds reads the saved articles straight from MyApplication's query, so it
 * checks storage rather than the UI.
 */
package com.caldevan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.caldevan.AppTestSupport;
import com.caldevan.R;
import com.caldevan.activities.MainActivity;
import com.caldevan.activities.NewsDetailActivity;
import com.caldevan.activities.WebActivity;
import com.caldevan.models.SavedNews;
import com.caldevan.utils.MessageEvent;
import com.caldevan.utils.MyApplication;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** CategoryFragment: a category's pages, and the saved articles that NewsDetailAdapter's bookmark keeps. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {
    /**
     * Set by each test before tapBookmark runs, because tapBookmark reads this activity's queue of
     * started activities.
     */
    private MainActivity activity;

    @Test
    public void listsEveryPageRefreshesWithoutDuplicatesAndOpensArticles() {
        AppTestSupport.server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Opened as MainActivity opens a category; technology (with its sub-categories) has two pages.
        Fragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("catSlug", "technology");
        fragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutId, fragment).addToBackStack(null).commit();
        AppTestSupport.idleUntil(() -> true);
        RecyclerView list = activity.findViewById(R.id.rvCategoryStories);
        // Waits until both pages are in, 7 rows in all.
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 7));
        // Scrolling to the last row gives the fragment a chance to request another page; after a
        // 500 ms wait the count must still be 7, so no page was fetched twice or past the end.
        list.scrollToPosition(6);
        long until = System.currentTimeMillis() + 500;
        AppTestSupport.idleUntil(() -> System.currentTimeMillis() > until);
        assertEquals(7, list.getAdapter().getItemCount());

        // A font size change, as SettingActivity posts it, rebuilds the rows; paging still works.
        EventBus.getDefault().post(new MessageEvent.FontSizeChanged());
        // SwipeRefreshLayout offers no public way to fire its listener, so below the private
        // mListener field is read by reflection and called, as a pull gesture would call it.
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayoutId);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // After the refresh the list must again hold exactly 7 rows, so the old rows were dropped
        // before the pages reloaded, and the spinner must have stopped.
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 7 && !refresh.isRefreshing()));

        list.scrollToPosition(0);
        AppTestSupport.idleUntil(() -> true);
        // Row 0 is a web item, so its tap opens WebActivity with the story's URL instead of the
        // detail screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.news-portal.example/live/developer-conference-keynote", web.getStringExtra("url"));
        // Row 2 is a normal article: its tap starts NewsDetailActivity and leaves 102 as
        // MyApplication's article id.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(NewsDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("102", MyApplication.getInstance().getArticleId());
        controller.pause().stop().destroy();
    }

    /** Opens the article the last tap started, taps its bookmark and returns the image then shown. */
    private int tapBookmark() {
        // Takes the intent from the last tap, so calling this twice without a tap in between has
        // no article to open.
        ActivityController<NewsDetailActivity> detail = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        RecyclerView list = detail.get().findViewById(R.id.newsDetailRecId);
        // The detail rows load asynchronously; row 0 holds the bookmark icon.
        assertTrue(AppTestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.saveNewsImageId).performClick();
        AppTestSupport.idleUntil(() -> true);
        ImageView save = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.saveNewsImageId);
        // getCreatedFromResId reports which drawable resource the icon was last set from, and that
        // tells saved from unsaved.
        int shown = shadowOf(save.getDrawable()).getCreatedFromResId();
        detail.pause().stop().destroy();
        return shown;
    }

    private static List<String> savedIds() {
        // The order is whatever the query's list returns; the test below expects the newest save
        // first.
        return MyApplication.getInstance().getQuery().list().stream()
                .map(SavedNews::getStory_article_id).collect(Collectors.toList());
    }

    @Test
    public void bookmarkSavesAndRemovesAndSavedArticlesListsNewestFirst() {
        AppTestSupport.server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        RecyclerView home = activity.findViewById(R.id.rvOtherStories);
        ExpandableListView menu = activity.findViewById(R.id.simpleExpandableListView);
        // Waits for the 5 home rows and for the side menu's groups, since group 6 is clicked
        // later.
        assertTrue(AppTestSupport.idleUntil(() -> home.getAdapter().getItemCount() == 5 && menu.getCount() > 0));

        // Children 1 and 2 of the home list open articles 101 and 102, saved in that order, so
        // savedIds must then list 102 first.
        home.getChildAt(1).performClick();
        // ic_bookmark after the tap means the article is now saved.
        assertEquals(R.drawable.ic_bookmark, tapBookmark());
        home.getChildAt(2).performClick();
        assertEquals(R.drawable.ic_bookmark, tapBookmark());
        assertEquals(Arrays.asList("102", "101"), savedIds());

        // "Saved Articles" of the side menu: group 6, no group expanded.
        menu.performItemClick(menu.getAdapter().getView(6, null, menu), 6, menu.getAdapter().getItemId(6));
        AppTestSupport.idleUntil(() -> true);
        RecyclerView saved = activity.findViewById(R.id.rvCategoryStories);
        assertEquals(2, saved.getAdapter().getItemCount());
        List<String> texts = AppTestSupport.texts(saved);
        // The 102 headline must come before the 101 headline, newest first.
        assertTrue(texts.indexOf("Budget smartwatch adds week-long battery and offline maps")
                < texts.indexOf("Foldable phones get thinner hinges and longer-lasting screens"));

        // Row 1 is the older save, 101; tapping it opens that article, and tapping its bookmark
        // again removes it, turning the icon back to the border drawable.
        saved.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("101", MyApplication.getInstance().getArticleId());
        assertEquals(R.drawable.ic_bookmark_border_black_24dp, tapBookmark());
        assertEquals(Arrays.asList("102"), savedIds());
        controller.pause().stop().destroy();
    }
}
