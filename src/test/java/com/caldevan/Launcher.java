/*
 * Drives the app end to end as one Robolectric test. Each launch builds SplashActivity, follows
 * the intent it queued to the next activity and idles the main looper until the top-stories list
 * has items. It then lays the window out by hand at 400 by 780 pixels so that show can read the
 * visible texts and draw a bitmap.
 */
package com.caldevan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldevan.activities.SplashActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the host's part for the app. Starts the stand-in news server, launches
 * SplashActivity on a first and on a later launch, prints what each screen shows and writes a PNG
 * of it under target/screens/. Run with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp-mdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        // server() also sets the caldevan.api.url property to the local server, so it must run
        // before any activity is built.
        System.out.println("News server stand-in at " + AppTestSupport.server().url());
        show("first launch", launchFromSplash(), "first-launch.png");
        // Runs in the same test and application as the first launch, so the app's state from that
        // launch is still in place.
        show("later launch", launchFromSplash(), "home-feed.png");
    }

    /** Runs SplashActivity as the system would, then the screen it routes to. */
    private Activity launchFromSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This consumes the intent SplashActivity queued; if Splash started nothing, next is null
        // and activityClass fails on getComponent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(activityClass(next), next).setup();
        Activity activity = controller.get();
        View content = activity.findViewById(android.R.id.content);
        // The result is ignored, so after ten seconds without items the screen is drawn as it
        // stands. A screen with no rvTopStories counts as ready at once.
        AppTestSupport.idleUntil(() -> {
            RecyclerView top = activity.findViewById(R.id.rvTopStories);
            return top == null || (top.getAdapter() != null && top.getAdapter().getItemCount() > 0);
        });
        // Measuring and laying out the decor view at the @Config size gives it a real width and
        // height; screenshot needs both, because a zero-sized bitmap cannot be created.
        content.getRootView().measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(780, View.MeasureSpec.EXACTLY));
        content.getRootView().layout(0, 0, 400, 780);
        return activity;
    }

    /**
     * Turns the component class name of the started intent into the Class that buildActivity
     * needs; the cast is unchecked because forName returns Class<?>.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws RuntimeException {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static void show(String title, Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + title + ": " + activity.getClass().getSimpleName() + " ===");
        for (String text : AppTestSupport.texts(root)) {
            // Newlines are flattened so that each text prints as one line.
            System.out.println("  " + text.replace('\n', ' '));
        }
        File file = new File("target/screens", png);
        AppTestSupport.screenshot(root, file);
        System.out.println("  screenshot: " + file.getPath());
    }
}
