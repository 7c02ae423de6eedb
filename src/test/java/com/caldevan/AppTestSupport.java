package com.caldevan;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.NewsApiServer;

/**
 * What the host does for the app under Robolectric: the stand-in news server, waiting for the
 * server's answers on the main looper, reading and drawing what a screen shows.
 */
public final class AppTestSupport {
    private static NewsApiServer server;

    private AppTestSupport() {
    }

    /** Starts the stand-in news server once per sandbox and points RetroClient at it. */
    public static synchronized NewsApiServer server() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port; url() reports the one chosen.
                server = NewsApiServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // This is set on every call, not only the first, so a test that pointed the URL elsewhere
        // gets it back by calling server() again.
        System.setProperty("caldevan.api.url", server.url());
        return server;
    }

    /** Idles the main looper until the condition holds; false when it did not within ten seconds. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper so far, where results from other threads
            // arrive, and only then tests the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // The short sleep gives background threads, such as HTTP calls, time to post their
                // results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the test runner still sees it.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Invisible and GONE views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so expected lists name only words that actually show.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the view into a PNG file. */
    public static void screenshot(View root, File file) throws IOException {
        // The root must be laid out first, because createBitmap throws on a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
