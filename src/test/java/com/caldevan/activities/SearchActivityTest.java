/*
 * Reaches SearchActivity the way a user does: it taps the home screen's search entry and then
 * starts the intent MainActivity queued. Queries then go to the local server. The tests cover
 * paging while scrolling, tapping a result, binding a reused row, and a new query replacing the
 * old results. They also check the analytics lines written to the log, the no-network popup, and
 * the server's messages for blank and unmatched keywords. Both controllers are kept in fields so
 * tearDown can destroy them.
 */
package com.caldevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.caldevan.AppTestSupport;
import com.caldevan.R;
import com.caldevan.adapters.SearchAdapter;
import com.caldevan.api.NewsResponse;
import com.caldevan.utils.EmptySubmitSearchView;
import com.caldevan.utils.MyApplication;
import com.facebook.appevents.AppEventsConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private ActivityController<MainActivity> main;
    private ActivityController<SearchActivity> search;

    @After
    public void tearDown() {
        // Destroyed in the reverse order of creation; open must have run first, or these fields
        // are null.
        search.destroy();
        main.destroy();
    }

    /** Opens search from the home screen's search entry, as a user does. */
    private SearchActivity open() {
        AppTestSupport.server();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.searchLayoutId).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        // Checks that the tap really routed to SearchActivity, then builds it from that same
        // intent so any extras MainActivity added are kept.
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        search = Robolectric.buildActivity(SearchActivity.class, next).setup();
        return search.get();
    }

    private static int count(SearchActivity a) {
        // Counts adapter items, not views on screen, so rows that are not laid out are included.
        return ((RecyclerView) a.findViewById(R.id.searchRecId)).getAdapter().getItemCount();
    }

    private static long events(String tag, String keyword) {
        // Counts the log lines under tag whose message contains keyword; ShadowLog keeps the Log
        // calls made during the test.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(keyword)).count();
    }

    @Test
    public void keywordListsAllPagesWhileScrollingAndTapOpensArticle() {
        SearchActivity a = open();
        RecyclerView list = a.findViewById(R.id.searchRecId);
        ((EmptySubmitSearchView) a.findViewById(R.id.searchViewId)).setQuery("the", true);
        // "the" matches all 16 articles: four pages of 5, the later ones asked for while scrolling.
        assertTrue(AppTestSupport.idleUntil(() -> {
            // Scrolling to the last item on each pass is what asks for the next page. For 16
            // results that takes pages of 5, 5, 5 and a last page of 1.
            list.scrollToPosition(count(a) - 1);
            return count(a) == 16;
        }));
        // Scrolling to the end once more must not add items, because after the last page nothing
        // more should be fetched.
        list.scrollToPosition(15);
        shadowOf(Looper.getMainLooper()).idle();
        // The result is ignored: the wait only ends early if extra items appear, and the next
        // assert catches that.
        AppTestSupport.idleUntil(() -> count(a) > 16);
        assertEquals(16, count(a));

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 is brought on screen first, because findViewHolderForAdapterPosition returns
        // null for a position with no laid-out view.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("105", MyApplication.getInstance().getArticleId()); // the newest article
    }

    @Test
    public void rowWithoutCategoryShowsAndOpensItsOwnArticleInAReusedRow() {
        SearchActivity a = open();
        RecyclerView list = a.findViewById(R.id.searchRecId);
        // Two results are parsed from JSON: the first has category_details and the second has
        // none.
        List<NewsResponse.NewsData> items = new Gson().fromJson("[{\"article_id\":\"101\",\"article_title\":\"First\",\"article_publish\":\"2024-05-20 09:00:00\","
                + "\"category_details\":{\"cat_display_name\":\"Space\"}},{\"article_id\":\"102\",\"article_title\":\"Second\",\"article_publish\":\"2024-05-19 09:00:00\"}]",
                new TypeToken<List<NewsResponse.NewsData>>() {}.getType());
        SearchAdapter adapter = new SearchAdapter(items, a, list);
        SearchAdapter.MyViewHolder row = adapter.onCreateViewHolder(list, 0);
        // Binding position 0 and then position 1 to one holder imitates recycling, so the holder
        // must show and open the second article and keep nothing from the first.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("Second", ((TextView) row.itemView.findViewById(R.id.newsHeadingId)).getText().toString());
        row.itemView.performClick();
        // The click must use the position bound last, so the stored id is 102, not 101.
        assertEquals("102", MyApplication.getInstance().getArticleId());
    }

    @Test
    public void newSearchReplacesResultsBlankAndNoMatchShowTheServersText() {
        SearchActivity a = open();
        EmptySubmitSearchView searchView = a.findViewById(R.id.searchViewId);
        TextView noResult = a.findViewById(R.id.noResultId);
        searchView.setQuery("ai", true);
        // The local server returns 10 results for "ai".
        assertTrue(AppTestSupport.idleUntil(() -> count(a) == 10));

        searchView.setQuery("Battery", true);
        // A new query must replace the previous 10 results rather than add to them.
        assertTrue(AppTestSupport.idleUntil(() -> count(a) == 3));
        RecyclerView list = a.findViewById(R.id.searchRecId);
        for (int i = 0; i < list.getChildCount(); i++) {
            String title = ((TextView) list.getChildAt(i).findViewById(R.id.newsHeadingId)).getText().toString();
            // The title doubles as the assert message, so a failure names the row. Matching
            // "batter" accepts both "battery" and "batteries".
            assertTrue(title, title.toLowerCase().contains("batter"));
        }
        // Exactly one line per analytics tag for a single submit; a count of 2 would mean the
        // search was sent twice.
        assertEquals(1, events("AppEventsLogger", AppEventsConstants.EVENT_NAME_SEARCHED + " Bundle[{"
                + AppEventsConstants.EVENT_PARAM_SEARCH_STRING + "=Battery}]"));
        assertEquals(1, events("MoEHelper", "Search {\"Searched String\":\"Battery\"}"));

        // No network: the popup, and the results stay.
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored after the offline check.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        searchView.setQuery("rocket", true);
        // Checked at once, without idling, so the popup comes from the network check before any
        // request is made.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The result is ignored: the wait gives a stray request time to change the list, and the
        // next assert requires the 3 results to be kept.
        AppTestSupport.idleUntil(() -> count(a) != 3);
        assertEquals(3, count(a));
        shadowOf(cm).setActiveNetworkInfo(network);

        // Blank text submitted from the keyboard, and a keyword with no match: the server's text
        // shows over an empty list.
        searchView.setQuery("  ", false);
        ((TextView) searchView.findViewById(R.id.search_src_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Blank text must clear the list and show the no-result text at the same time.
        assertTrue(AppTestSupport.idleUntil(() -> count(a) == 0 && noResult.getVisibility() == View.VISIBLE));
        assertEquals("Please enter a search keyword.", noResult.getText().toString());
        searchView.setQuery("zebra", true);
        // Waits on the message text rather than the count, because the count is already 0 from the
        // blank search.
        assertTrue(AppTestSupport.idleUntil(() -> noResult.getText().toString().contains("zebra")));
        assertEquals("No articles found for \"zebra\".", noResult.getText().toString());
        assertEquals(0, count(a));

        searchView.setQuery("Battery", true);
        // A matching search must refill the list and hide the no-result text again.
        assertTrue(AppTestSupport.idleUntil(() -> count(a) == 3 && noResult.getVisibility() == View.GONE));
    }
}
