/*
 * Exercises the app's push path under Robolectric. Each test hands a RemoteMessage to a
 * MyFirebaseMessagingService, then reads the posted notification and the intent saved in its
 * content PendingIntent. That shows which activity a tap opens and which article id MyApplication
 * kept. The token test sets the caldevan.api.url system property to point the app's API base URL
 * at a loopback HttpServer, which captures the registration request so the posted form can be
 * checked. The push helper reads notification 0, so it is only used for messages that carry a
 * notification part.
 */
package com.caldevan.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.caldevan.AppTestSupport;
import com.caldevan.activities.MainActivity;
import com.caldevan.activities.NewsDetailActivity;
import com.caldevan.utils.MyApplication;
import com.caldevan.utils.MySharedPreference;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * JUnit creates a new instance of this class for each test, so the service below is built
     * afresh every time rather than shared between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final MyFirebaseMessagingService service =
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    @Test
    public void pushWithArticleOpensThatArticleOrElseHome() {
        AppTestSupport.server();
        // With article_id present and the detail click action set, the tap must open
        // NewsDetailActivity directly; that same intent is then used to start the activity for
        // real.
        Intent open = push(Collections.singletonMap("article_id", "102"), "NEWSDETAILSACTIVITY");
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<NewsDetailActivity> detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup();
        // The article content arrives asynchronously, so the test waits for the headline text in
        // the decor view instead of checking right after setup.
        assertTrue(AppTestSupport.idleUntil(() -> AppTestSupport.texts(detail.get().getWindow().getDecorView())
                .contains("Budget smartwatch adds week-long battery and offline maps")));
        detail.destroy();

        // Without a click action the tap falls back to MainActivity, yet the article id from the
        // data, 104 here, is still stored.
        open = push(Collections.singletonMap("article_id", "104"), null);
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("104", MyApplication.getInstance().getArticleId());
    }

    @Test
    public void pushWithoutArticleStillNotifiesAndDataOnlyPushNotifiesNothing() {
        // A notification whose data has no article_id is still posted, since push() asserts that
        // notification 0 exists, and no article id is kept.
        push(Collections.singletonMap("topic", "news"), "NEWSDETAILSACTIVITY");
        assertEquals("", MyApplication.getInstance().getArticleId());

        // Clears what the previous push posted, so the zero count below can only mean that the
        // data-only message posted nothing.
        notifications().cancelAll();
        // A null notification part makes this a data-only message: it records article 105 but
        // shows no notification.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("article_id", "105"), null));
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
        assertEquals("105", MyApplication.getInstance().getArticleId());
    }

    @Test
    public void newTokenIsStoredAndSentWithTheSettings() throws Exception {
        List<String> posted = new CopyOnWriteArrayList<>();
        HttpServer capture = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // Records every request body, whatever its path, and answers with a success JSON so that
        // the app's call completes.
        capture.createContext("/", ex -> {
            posted.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{\"error\":false,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        capture.start();
        System.setProperty("caldevan.api.url", "http://127.0.0.1:" + capture.getAddress().getPort() + "/");
        try {
            // A fixed ANDROID_ID makes the device_id in the posted settings predictable.
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "push-device-1");
            service.onNewToken("push-token-1");
            assertEquals("push-token-1", MySharedPreference.getDeviceToken());
            // The token is stored before onNewToken returns, but it is posted in the background,
            // so the test waits for the first captured body.
            assertTrue(AppTestSupport.idleUntil(() -> !posted.isEmpty()));
            // The body is URL-encoded form data starting with settings=; after decoding, that
            // prefix is cut off and the rest is parsed as a JSON object.
            String form = URLDecoder.decode(posted.get(0), StandardCharsets.UTF_8.name());
            JsonObject settings = new JsonParser().parse(form.substring("settings=".length())).getAsJsonObject();
            assertEquals("push-device-1", settings.get("device_id").getAsString());
            assertEquals("push-token-1", settings.get("device_token").getAsString());
            // The settings sent with a new token carry alerts_enabled set to false.
            assertEquals(false, settings.getAsJsonObject("options").getAsJsonObject("push")
                    .get("alerts_enabled").getAsBoolean());
        } finally {
            // Runs even when an assertion fails: it stops the capture server, then calls
            // AppTestSupport.server() again, as the other tests do before they start.
            capture.stop(0);
            AppTestSupport.server();
        }

        // The FirebaseIDService path must store whatever FirebaseInstanceId reports as the current
        // token.
        Robolectric.buildService(FirebaseIDService.class).create().get().onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), MySharedPreference.getDeviceToken());
    }

    @Test
    public void bothServicesAreRegistered() {
        // Each action is resolved against this package's manifest, and serviceFor takes the first
        // match.
        assertEquals(MyFirebaseMessagingService.class.getName(), serviceFor("com.google.firebase.MESSAGING_EVENT"));
        assertEquals(FirebaseIDService.class.getName(), serviceFor("com.google.firebase.INSTANCE_ID_EVENT"));
    }

    /** Delivers a push with a notification and returns the intent its tap opens. */
    private Intent push(Map<String, String> data, String clickAction) {
        // The notification part carries the title, body and click action; data is the key-value
        // payload.
        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Breaking", "Read more", clickAction)));
        Notification n = shadowOf(notifications()).getNotification(0);
        assertEquals("Breaking", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Read more", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent returns the Intent wrapped by the content PendingIntent, which is what a
        // tap would launch.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private String serviceFor(String action) {
        // get(0) throws IndexOutOfBoundsException when no service in the package handles the
        // action, which fails the test.
        return app.getPackageManager().queryIntentServices(new Intent(action).setPackage(app.getPackageName()), 0)
                .get(0).serviceInfo.name;
    }
}
