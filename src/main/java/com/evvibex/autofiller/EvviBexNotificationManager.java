/*
 * Helpers for the instant-login notification on API 26 and later. buildForegroundNotification
 * first registers a notification channel and then builds the notification on that channel, so the
 * channel always exists before it is used. clearNotification cancels a posted notification by id.
 */
package com.evvibex.autofiller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;

import androidx.annotation.RequiresApi;

import com.evvibex.android.R;

import javax.inject.Inject;

public class EvviBexNotificationManager {

    @Inject
    public EvviBexNotificationManager() {
    }

    @RequiresApi(api = 26)
    public String createNotificationChannel(Context context) {
        String channelId = "com.evvibex.android";
        String channelName = "TK instant login channel";
        // Minimal importance keeps the notification low in the shade, and creating a channel whose
        // id already exists does not fail.
        NotificationChannel chan = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MIN);
        chan.setLightColor(Color.BLUE);
        // Secret visibility hides the channel's notifications on a secure lock screen.
        chan.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        NotificationManager service = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(chan);
        return channelId;
    }

    @RequiresApi(api = 26)
    public Notification buildForegroundNotification(Context context, String body) {
        // The channel is registered again on every build, which is harmless because the id stays
        // the same.
        String CHANNEL_ID = createNotificationChannel(context);

        Notification.Builder notificationBuilder = new Notification.Builder(context, CHANNEL_ID)
                .setContentText(body)
                .setSmallIcon(R.drawable.notification_white)
                .setVisibility(Notification.VISIBILITY_SECRET);
        return notificationBuilder.build();
    }


    /**
     * Has no API guard and cancels the app's notification posted with this id and no tag; an
     * unknown id does nothing.
     */
    public void clearNotification(Context context,  int notificationId){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

}
