/*
 * Robolectric tests for the screen that lists the articles under one tag. The first follows the
 * app's own path: it opens an article detail and taps its second tag chip. The captured intent
 * then starts TagsListActivity, and the test checks paging, row order, and that tapping a row
 * stores its article ID in MyApplication before opening the detail screen. The second binds a
 * TagsListAdapter by hand with two parsed items, one without category details, reusing one row
 * holder for both. The third starts offline and checks the no internet popup, an empty list and
 * the logged tag event.
 */
package com.caldevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.caldevan.AppTestSupport;
import com.caldevan.R;
import com.caldevan.adapters.TagsListAdapter;
import com.caldevan.api.TagsListResponse;
import com.caldevan.utils.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.plumillonforge.android.chipview.ChipView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TagsListActivityTest {

    @Test
    public void tagChipListsThatTagsArticlesPageByPageAndOpensOne() {
        AppTestSupport.server();
        // The article ID is set in MyApplication before the detail activity is built, the same
        // place a row tap later writes it.
        MyApplication.getInstance().setArticleId("116");
        ActivityController<NewsDetailActivity> detail = Robolectric.buildActivity(NewsDetailActivity.class).setup();
        RecyclerView article = detail.get().findViewById(R.id.newsDetailRecId);
        // The first row of the detail list holds the tag chips, so it must exist before they are
        // read.
        assertTrue(AppTestSupport.idleUntil(() -> article.getChildCount() > 0));
        ChipView chips = article.getChildAt(0).findViewById(R.id.chipview);
        assertEquals("Artificial Intelligence", ((TextView) chips.getChildAt(1)).getText().toString());
        chips.getChildAt(1).performClick();
        // The intent is captured rather than launched, so it can be handed to a new controller
        // below.
        Intent tagIntent = shadowOf(detail.get()).getNextStartedActivity();
        detail.destroy();

        ActivityController<TagsListActivity> controller = Robolectric.buildActivity(TagsListActivity.class, tagIntent).setup();
        TagsListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.tagsRecId);
        // Six articles carry the tag: the first page holds five, the load-more fetches the sixth.
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 6));
        assertEquals("Artificial Intelligence", ((TextView) activity.findViewById(R.id.titleToolbarId)).getText().toString());
        View root = activity.getWindow().getDecorView();
        // A 4000 pixel height lets all six rows be laid out at once, so every heading can be read
        // from the list's children.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 4000);
        List<String> headings = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            headings.add(((TextView) list.getChildAt(i).findViewById(R.id.newsHeadingId)).getText().toString());
        }
        assertEquals(Arrays.asList("Live blog: the annual developer conference keynote",
                "Why laptop makers are betting on on-device AI chips",
                "Code assistants move from autocomplete to whole-feature drafts",
                "Two-person AI startup turns meeting notes into task boards",
                "Chipmaker shares climb on strong AI data-centre demand",
                "How AI is changing phishing, and how to spot it"), headings);

        // Row 2 holds the third heading, whose article ID in the server data is 106.
        list.getChildAt(2).performClick();
        assertEquals(NewsDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("106", MyApplication.getInstance().getArticleId());
        controller.destroy();
    }

    @Test
    public void rowWithoutCategoryShowsAndOpensItsOwnArticleInAReusedRow() {
        AppTestSupport.server();
        // The extras are set by hand here instead of coming from a chip tap.
        Intent intent = new Intent(MyApplication.getInstance(), TagsListActivity.class)
                .putExtra("tag", "cloud").putExtra("tag name", "Cloud").putExtra("tagID", "8");
        ActivityController<TagsListActivity> controller = Robolectric.buildActivity(TagsListActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.tagsRecId);
        // Only the first item has category_details, so binding covers rows both with and without a
        // category.
        List<TagsListResponse.TagsData> items = new Gson().fromJson("[{\"article_id\":\"101\",\"article_title\":\"First\",\"article_publish\":\"2024-05-20 09:00:00\","
                + "\"category_details\":{\"cat_display_name\":\"Space\"}},{\"article_id\":\"102\",\"article_title\":\"Second\",\"article_publish\":\"2024-05-19 09:00:00\"}]",
                new TypeToken<List<TagsListResponse.TagsData>>() {}.getType());
        TagsListAdapter adapter = new TagsListAdapter(items, controller.get(), list);
        TagsListAdapter.MyViewHolder row = adapter.onCreateViewHolder(list, 0);
        // Binding position 0 and then 1 into the same holder checks that a reused row shows and
        // opens the second item's own article, not the first's.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("Second", ((TextView) row.itemView.findViewById(R.id.newsHeadingId)).getText().toString());
        row.itemView.performClick();
        assertEquals("102", MyApplication.getInstance().getArticleId());
        controller.destroy();
    }

    @Test
    public void offlineShowsNoInternetAndViewIsTrackedAsTag() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity shows the popup instead of loading the list.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(MyApplication.getInstance(), TagsListActivity.class)
                .putExtra("tag", "cloud").putExtra("tag name", "Cloud").putExtra("tagID", "8");
        ActivityController<TagsListActivity> controller = Robolectric.buildActivity(TagsListActivity.class, intent).setup();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(MyApplication.getInstance().getString(R.string.no_internet),
                shadowOf(popup).getMessage().toString());
        assertEquals(0, ((RecyclerView) controller.get().findViewById(R.id.tagsRecId)).getAdapter().getItemCount());
        // The view event is still logged offline, as JSON built from the tag name and ID extras.
        assertTrue(ShadowLog.getLogsForTag("MoEHelper").stream()
                .anyMatch(log -> log.msg.equals("event TAG {\"Tag Name\":\"Cloud\",\"Tag ID\":\"8\"}")));
        controller.destroy();
    }
}
