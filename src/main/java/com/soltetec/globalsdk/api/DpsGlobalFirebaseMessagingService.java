/*
 * Receives Firebase Cloud Messaging pushes and shows the ones that carry a notification payload as
 * a system notification that opens the app. onMessageReceived logs every message and passes only
 * the notification part to sendNotification. Data-only messages are logged and go no further.
 * Token refreshes are only logged.
 */
package com.soltetec.globalsdk.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.soltetec.globalsdk.utils.DpsResourceUtil;
import com.soltetec.globalsdk.utils.LogUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class DpsGlobalFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "DpsGlobalFirebaseMessagingService";



    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        LogUtil.d("Message received [" + remoteMessage + "]");
        LogUtil.d("From: " + remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {
            LogUtil.d("Message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            LogUtil.d("Message Notification Body: " + remoteMessage.getNotification().getBody());
            sendNotification(remoteMessage.getNotification());
        }
    }

    @Override
    public void onNewToken(String token) {
        LogUtil.d("Refreshed token: " + token);
    }



    private void sendNotification(RemoteMessage.Notification notification) {
        // A tap opens the app through its launcher activity.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above a running instance of the launcher
        // activity instead of stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT lets the intent be sent only once. A mutability flag
        // such as FLAG_IMMUTABLE is required when targeting Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // The channel id is read by resource name, so the host app must define
        // default_notification_channel_id. The builder and the channel created below both use this
        // same id.
        String channelId = getString(DpsResourceUtil.getStringId(this, "default_notification_channel_id"));
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(getApplicationInfo().icon)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =

                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

// Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            String channelName = "Channel human readable title";
            // Creating a channel that already exists leaves its importance unchanged, so running
            // this step again for each push changes nothing.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // The notification id is fixed at 0, so each new push replaces the notification still
        // shown rather than adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }



}
