/*
 * Opens MainActivity with an ACTION_VIEW intent for a news-site URL, as the system would for a
 * tapped link, and checks where the link leads. A known slug must start NewsDetailActivity with
 * that article's id stored in MyApplication. An unknown slug must leave the home feed open, start
 * nothing and keep the id stored before.
 */
package com.caldevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.caldevan.AppTestSupport;
import com.caldevan.R;
import com.caldevan.utils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** An article URL of the news site opened in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private static ActivityController<MainActivity> openLink(String url) {
        // Called for its side effect: it starts the local server and sets the API URL property
        // before MainActivity is built.
        AppTestSupport.server();
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
    }

    @Test
    public void articleLinkOpensThatArticle() {
        ActivityController<MainActivity> controller =
                openLink("https://www.news-portal.example/technology/data-centres-cut-water-use");
        MainActivity activity = controller.get();
        // peek waits for any started activity while leaving the intent queued for the get in the
        // next check.
        assertTrue(AppTestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(NewsDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // 107 is the id the local server holds for this slug.
        assertEquals("107", MyApplication.getInstance().getArticleId());
        controller.destroy();
    }

    @Test
    public void unknownSlugLeavesTheHomeFeed() {
        // Seeds a known id, so the test can show that the failed lookup did not overwrite it.
        MyApplication.getInstance().setArticleId("101");
        ActivityController<MainActivity> controller =
                openLink("https://www.news-portal.example/technology/no-such-article");
        MainActivity activity = controller.get();
        RecyclerView top = activity.findViewById(R.id.rvTopStories);
        assertTrue(AppTestSupport.idleUntil(() -> top.getAdapter() != null && top.getAdapter().getItemCount() > 0));
        // The slug's answer comes from the same local server; give it a moment more to arrive.
        long until = System.currentTimeMillis() + 1500;
        // Always idles for the full 1.5 seconds, because the condition only turns true when the
        // time runs out; the return value is ignored for that reason.
        AppTestSupport.idleUntil(() -> System.currentTimeMillis() > until);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("101", MyApplication.getInstance().getArticleId());
        assertFalse(activity.isFinishing());
        controller.destroy();
    }
}
