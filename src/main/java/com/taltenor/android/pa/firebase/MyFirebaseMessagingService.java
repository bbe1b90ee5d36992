/*
 * Handles Firebase Cloud Messaging callbacks. A new registration token is reported to the server
 * through FirebaseRegistrationService, but only while the user is logged in. An incoming message
 * has its data payload copied into a Bundle, which may trigger a local broadcast that switches the
 * test endpoint. When the message also has a notification part, the Bundle becomes the extras of a
 * system notification that opens StartupActivity. Apart from the preference written after a
 * successful registration, nothing is kept between calls.
 */
package com.taltenor.android.pa.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.services.FirebaseRegistrationService;
import com.taltenor.android.pa.ui.StartupActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Also the action of the local broadcast, so receivers must register for this exact string.
     */
    public static final String TAG = "FCM-PolovniAutomobili";

    /**
     * Data-payload key whose value becomes the notification text.
     */
    public static final String GCM_MESSAGE = "message";
    public static final String GCM_ENABLE_TEST_ENDPOINT = "enable_test_endpoint";
    /**
     * Every notification from sendNotification(Bundle) uses this id, so a new one replaces the one
     * shown instead of stacking.
     */
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        sendRegistrationToServer(token);
    }

    /**
     * Nothing is sent while logged out, and the token is not stored here, so this class never
     * reports that token later. On success the "firebaseTokenValue" preference becomes true;
     * errors are ignored and leave it as it was.
     */
    private void sendRegistrationToServer(String token) {
        if (Preferences.getIsLoggedIn()) {

            FirebaseRegistrationService service = new FirebaseRegistrationService() {
                @Override
                public void onFirebaseServiceResponse() {
                    Preferences.setBooleanValue("firebaseTokenValue", true);
                }

                @Override
                public void onFirebaseServiceError(String errorMessage) {

                }
            };
            service.register(null, token);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Bundle data = new Bundle();

        // Values are copied into a Bundle so they can travel as Intent extras to StartupActivity.
        Map<String, String> map = message.getData();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            data.putString(entry.getKey(), entry.getValue());
        }

        if (data.containsKey(GCM_ENABLE_TEST_ENDPOINT)) {
            // Boolean.valueOf gives true only for "true" in any letter case; any other value,
            // including an empty one, sends false.
            boolean testMode = Boolean.valueOf(data.getString(GCM_ENABLE_TEST_ENDPOINT));
            Intent intent = new Intent(TAG);
            intent.putExtra(GCM_ENABLE_TEST_ENDPOINT, testMode);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }

        // Data-only messages end here after the possible broadcast. Only messages with a
        // notification part are shown, and their text comes from the data key "message", not from
        // the notification body.
        if (message.getNotification() != null) {
            sendNotification(data);
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void sendNotification(Bundle data) {

        Intent intent = new Intent(this, StartupActivity.class);
        // Reuses a StartupActivity already in the task, closing activities above it, and hands it
        // this intent instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(data);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every call return the same PendingIntent
        // with its extras replaced by the newest data. FLAG_ONE_SHOT lets it fire once, and an
        // explicit mutability flag is required when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String message = data.getString(GCM_MESSAGE);
        String channelId = getString(R.string.default_notification_channel_id);;
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android 8.0 a notification must name an existing channel, so the channel is created
        // first. Recreating an existing id keeps the importance, light colour and lock-screen
        // visibility it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setLightColor(Color.GREEN);
            // Hides the message text on a secure lock screen.
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
             /*Creating notification*/
            Notification.Builder notificationBuilder = new Notification.Builder(this, channelId)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setContentTitle(getString(R.string.app_name))
                    .setStyle(new Notification.BigTextStyle().bigText(message))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            /*Creating notification end*/
            notificationManager.notify(NOTIFICATION_ID , notificationBuilder.build());
        } else {
        /*Creating notification*/
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setContentTitle(getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
        /*Creating notification end*/
            if (notificationManager != null) {
                // Before Android 8.0 there are no channels, and the compat builder is made without
                // a channel id.
                notificationManager.notify(NOTIFICATION_ID , notificationBuilder.build());
            }
        }
    }

    @SuppressWarnings("unused")
    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Create and show a notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    @SuppressWarnings("unused")
    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, StartupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle("FCM Message")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0, notificationBuilder.build());
    }

}
