/*
 * Robolectric tests for MainActivity's expandable side menu, driven through the list's own click
 * handling. start calls the server helper, builds the activity and waits for the menu groups; stop
 * tears the controller down after every test, so each test calls start first. Groups are found by
 * title through groups. click turns a packed group or child position into a flat row, performs the
 * item click with a freshly built row view, then idles. shown, title, started and list read back
 * the outcome: the fragment in the main frame, the header text, the next started intent and a
 * story list.
 */
package com.caldevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.caldevan.AppTestSupport;
import com.caldevan.R;
import com.caldevan.api.MainCategory;
import com.caldevan.fragments.HomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** MainActivity's side menu. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {
    /**
     * Set by start and used by stop, so every test must call start before it ends.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ExpandableListView menu;

    private void start() {
        AppTestSupport.server();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        menu = activity.findViewById(R.id.simpleExpandableListView);
        // The wait's result is ignored, so start also returns when the menu never fills; the
        // offline start test depends on this to find zero groups.
        AppTestSupport.idleUntil(() -> menu.getExpandableListAdapter().getGroupCount() > 0);
    }

    @After
    public void stop() {
        // pause and stop run before destroy so the activity leaves through the normal lifecycle
        // order.
        controller.pause().stop().destroy();
    }

    private List<String> groups() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < menu.getExpandableListAdapter().getGroupCount(); i++) {
            // Indexes in the returned list are the group positions the menu uses, e.g. Technology
            // at index 1 is what isGroupExpanded(1) checks.
            out.add(((MainCategory) menu.getExpandableListAdapter().getGroup(i)).getItem_title());
        }
        return out;
    }

    private void click(long packedPosition) {
        // getFlatListPosition maps the packed group and child pair to a row of the list as
        // currently expanded, so a child position has a row only while its group is open.
        int flat = menu.getFlatListPosition(packedPosition);
        // performItemClick runs the ExpandableListView's own handling, so a group click toggles
        // expansion and reaches the group listener as a real tap would. The view comes straight
        // from the adapter because rows off screen have no child view to click.
        menu.performItemClick(menu.getAdapter().getView(flat, null, menu), flat, menu.getAdapter().getItemId(flat));
        AppTestSupport.idleUntil(() -> true);
    }

    private void clickGroup(String title) {
        click(ExpandableListView.getPackedPositionForGroup(groups().indexOf(title)));
    }

    private void clickChild(String group, int child) {
        // Clicking a group that is already open would collapse it and hide the child, so the group
        // is clicked only when it is closed.
        if (!menu.isGroupExpanded(groups().indexOf(group))) {
            clickGroup(group);
        }
        click(ExpandableListView.getPackedPositionForChild(groups().indexOf(group), child));
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayoutId);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.homeTitleId)).getText().toString();
    }

    private String started() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Explicit intents are reported as short class name plus url extra, implicit ones as
        // action plus data. For example, the Settings item gives ".activities.SettingActivity
        // null" because it passes no url.
        return next.getComponent() != null ? next.getComponent().getShortClassName() + " " + next.getStringExtra("url")
                : next.getAction() + " " + next.getData();
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private void refresh() {
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayoutId);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void listsServerMenuAndCategoryAndSubCategoryListTheirOwnArticles() {
        start();
        // Eleven groups in server order; the offline test later waits for this same count.
        assertEquals(Arrays.asList("Home", "Technology", "Business", "Science", "Security", "Podcasts",
                "Saved Articles", "Settings", "Feedback", "Rate Us", "Share"), groups());
        clickGroup("Technology");
        // Technology has children, so the click expands it and the home fragment stays in the
        // frame.
        assertTrue(menu.isGroupExpanded(1));
        assertTrue(shown() instanceof HomeFragment);
        clickGroup("Security");
        assertEquals("security", shown().getArguments().getString("catSlug"));
        assertEquals("Security", title());
        // Security has three articles in the server data. Waiting for the exact count means the
        // assertion below sees the whole list.
        assertTrue(AppTestSupport.idleUntil(() -> list(R.id.rvCategoryStories).getAdapter().getItemCount() == 3));
        assertTrue(AppTestSupport.texts(list(R.id.rvCategoryStories)).contains("Password manager adds passkey sync across platforms"));

        clickChild("Business", 1);
        // Opening Business collapsed Technology, so only one group is open at a time.
        assertFalse(menu.isGroupExpanded(1));
        assertEquals("markets", shown().getArguments().getString("catSlug"));
        assertEquals("Markets", title());
        assertTrue(AppTestSupport.idleUntil(() -> list(R.id.rvCategoryStories).getAdapter().getItemCount() == 1));
        assertTrue(AppTestSupport.texts(list(R.id.rvCategoryStories)).contains("Chipmaker shares climb on strong AI data-centre demand"));
        // Group 2 is Business and its child 1 is Markets; choosing it marks that child active in
        // the menu data.
        assertTrue(((MainCategory) menu.getExpandableListAdapter().getGroup(2)).getChild_items().get(1).getItem_is_active());

        // A menu answer with no entries leaves the menu empty.
        activity.onCategoriesResponse(new ArrayList<>());
        assertEquals(0, menu.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void webItemsSettingsFeedbackRateUsAndShareOpenTheirScreens() {
        start();
        clickGroup("Podcasts");
        // Podcasts opens a web page instead of a category screen.
        assertEquals(".activities.WebActivity https://www.news-portal.example/podcasts", started());
        clickChild("Technology", 2);
        assertEquals(".activities.WebActivity https://www.news-portal.example/events", started());
        // A web child leaves the home fragment in the frame.
        assertTrue(shown() instanceof HomeFragment);
        clickGroup("Settings");
        assertEquals(".activities.SettingActivity null", started());
        clickGroup("Feedback");
        assertEquals(".activities.FeedbackActivity null", started());
        clickGroup("Rate Us");
        // Rate Us opens the store listing for the app's package through ACTION_VIEW with a market
        // URI.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.caldevan", started());
        clickGroup("Share");
        assertEquals(Intent.ACTION_CHOOSER + " null", started());
    }

    @Test
    public void savedArticlesBackAndHome() {
        start();
        NestedScrollView scroll = activity.findViewById(R.id.nsvScroll);
        // Scrolling to the bottom and firing the scroll change through reflection makes the feed
        // load its second page, growing the list from five rows to ten.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertTrue(AppTestSupport.idleUntil(() -> list(R.id.rvOtherStories).getAdapter().getItemCount() == 10));
        clickGroup("Saved Articles");
        assertEquals("saved_article", shown().getArguments().getString("catSlug"));
        assertEquals("Saved Articles", title());
        activity.onBackPressed();
        // Back on the home feed, pull to refresh reloads its first page.
        refresh();
        // The refresh drops the second page, taking the list from ten rows back to five.
        assertTrue(AppTestSupport.idleUntil(() -> list(R.id.rvOtherStories).getAdapter().getItemCount() == 5));

        clickGroup("Saved Articles");
        clickGroup("Home");
        assertTrue(shown() instanceof HomeFragment);
        // On Home the header hides the text title and shows the logo instead.
        assertEquals(View.GONE, activity.findViewById(R.id.homeTitleId).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.homeLogoId).getVisibility());
    }

    @Test
    public void savedArticlesOverACategoryAndHomeOverTwoCategories() {
        start();
        clickGroup("Security");
        assertTrue(AppTestSupport.idleUntil(() -> list(R.id.rvCategoryStories).getAdapter().getItemCount() == 3));
        clickGroup("Saved Articles");
        activity.onBackPressed();
        // Idling with a condition that holds at once lets the back navigation's queued work run
        // before the fragment is read.
        AppTestSupport.idleUntil(() -> true);
        // The category screen now lists the saved articles, so pull to refresh stays off.
        assertEquals("security", shown().getArguments().getString("catSlug"));
        // The refresh layout is looked up inside the fragment's own view, not the activity's.
        assertFalse(shown().getView().findViewById(R.id.swipeRefreshLayoutId).isEnabled());

        // Only the shown category answers Home; Back then returns to it.
        clickChild("Science", 0);
        clickGroup("Home");
        assertTrue(shown() instanceof HomeFragment);
        activity.onBackPressed();
        AppTestSupport.idleUntil(() -> true);
        // space is Science's first child, the screen shown before Home was chosen.
        assertEquals("space", shown().getArguments().getString("catSlug"));
    }

    @Test
    public void offlineCategoryChoiceShowsPopupAndOpensNothing() {
        start();
        // With no active network, the app sees no connection.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        clickGroup("Security");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        clickChild("Science", 0);
        assertEquals(activity.getString(R.string.no_internet),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Neither offline choice replaced the home fragment.
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void offlineStartLoadsMenuOnRefreshOnceOnline() {
        // The default network is saved so it can be restored after starting offline.
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        start();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(0, menu.getExpandableListAdapter().getGroupCount());
        shadowOf(connectivity()).setActiveNetworkInfo(online);
        refresh();
        // 11 is the full menu's group count listed in the first test.
        assertTrue(AppTestSupport.idleUntil(() -> menu.getExpandableListAdapter().getGroupCount() == 11));
    }
}
