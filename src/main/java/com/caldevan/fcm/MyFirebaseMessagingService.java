/*
 * Handles Firebase Cloud Messaging callbacks for new tokens and incoming messages. A new token is
 * saved locally and, together with the device's ANDROID_ID, passed to MyUtils.saveSettingsApi. The
 * data part of an incoming message may set the current article id on the application singleton.
 * The notification part is shown as a system notification whose tap opens either the news detail
 * screen or the main screen.
 */
package com.caldevan.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.caldevan.R;
import com.caldevan.activities.MainActivity;
import com.caldevan.activities.NewsDetailActivity;
import com.caldevan.utils.MyApplication;
import com.caldevan.utils.MySharedPreference;
import com.caldevan.utils.MyUtils;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FCM Service";
    private static int count = 0;
    private String deviceId;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        sendRegistrationToServer(token);
    }

    /**
     * deviceId is read again and overwritten on every new token.
     */
    void sendRegistrationToServer(String refreshedToken) {
        MySharedPreference.saveDeviceToken(refreshedToken);
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        MyUtils.saveSettingsApi(this, deviceId, false);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage.getData() != null) {
            try {

                // The data map becomes a JSON object; if it has no "article_id" key, getString
                // throws, the exception is printed, and the stored article id stays as it was.
                JSONObject jsonObject = new JSONObject(remoteMessage.getData());

                MyApplication.getInstance().setArticleId(jsonObject.getString("article_id"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (remoteMessage.getNotification() != null) {

            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getClickAction());
        }


    }

    private void sendNotification(String title, String body, String clickAction) {

        Intent intent;
        // The click action chooses the target screen; null or any other value falls back to
        // MainActivity. The intent carries no extras, so the article id reaches other screens only
        // through the application object set in onMessageReceived.
        if ("NEWSDETAILSACTIVITY".equals(clickAction)) {
            intent = new Intent(this, NewsDetailActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(
                        getResources(), R.mipmap.ic_notification))
                .setAutoCancel(true)
                .setSound(defaultSoundUri).setColor(Color.parseColor("#FFD600"))
                .setContentIntent(pendingIntent).setPriority(NotificationCompat.PRIORITY_HIGH);

        // The fixed id 0 means each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build());


    }
}
