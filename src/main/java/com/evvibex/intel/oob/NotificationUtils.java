/*
 * Builds and posts notifications and schedules one-off broadcast alarms. The main path runs from
 * createAdaptedNotification to createWatchNotification. That method has extendWatchNotification
 * wrap buildActionNotification, which itself starts from buildBasicNotification, add watch-only
 * actions, and post the result through createNotification. Every action is a broadcast
 * PendingIntent to the given receiver class, carrying the NotificationInfo extras, and on that
 * path the request code equals the notification id. The alarm helpers rebuild an equal
 * PendingIntent on each call, so setupReviewReprompt, clearReviewReprompt and
 * setClearCredentialFromClipboard can find and replace or cancel an earlier alarm.
 */
package com.evvibex.intel.oob;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.evvibex.android.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationUtils {
    /**
     * Extra holding the request code that the accept and decline intents were built with; on the
     * createAdaptedNotification path it equals the posted notification id.
     */
    public static final String EXTRA_REQUEST_CODE = "extra_request_code";
    public static final int     REQUEST_CODE_INSTANT_LOGIN_PERMISSION = 127;
    public static final int     REQUEST_CODE_NOTIFICATION_FROM_GCM_ID = 123;
    public static final int     REQUEST_CODE_ILI_FORM                 = 130;

    /**
     * Fixed request code shared by every clipboard alarm, so a new alarm replaces the previous one
     * instead of adding another.
     */
    public static final int REQUEST_CLEAR_CLIPBOARD = 131;
    public static final String ACTION_CLEAR_CLIPBOARD = "com.evvibex.intel.action.CLEAR_CLIPBOARD";
    public static final String EXTRA_TYPE              = "extra_type";

    public static final String ACTION_PROMPT_REVIEW    = "com.evvibex.intel.action.PROMPT_REVIEW";
    /**
     * One shared intent used by both setupReviewReprompt and clearReviewReprompt; a cancel matches
     * only when the action and the request id are the same as at setup.
     */
    public static final Intent REVIEW_REPROMPT_INTENT  = new Intent(ACTION_PROMPT_REVIEW);
    public static final String EXTRA_LOCAL_LOGO_URL              = "extra_local_logo_url";
    public static final String EXTRA_LOCAL_NOTIFICATION_ID       = "extra_local_notification_id";
    public static final String EXTRA_LOCAL_NOTIFICATION_TOKEN    = "extra_local_notification_token";
    public static final String EXTRA_LOCAL_NOTIFICATION_TYPE     = "extra_local_notification_type";
    public static final String EXTRA_LOCAL_TRANSACTION_ID        = "extra_local_transaction_id";
    private static final String TAG                               = NotificationUtils.class.getName();

    public static final String EXTRA_LOCAL_NOTIFICATION_EMAIL = "extra_local_notification_email";

    public static final String ACTION_ACCEPT_NOTIFICATION       = "action_accept_from_notification";
    public static final String ACTION_DECLINE_NOTIFICATION      = "action_decline_from_notification";
    public static final String ACTION_INSTANT_LOGIN_REDIRECT_PERMISSION = "action_instant_login_redirect_permission";

    public static final String ACTION_ACCEPT_FROM_WATCH         = "action_accept_from_watch";
    public static final String ACTION_DECLINE_FROM_WATCH        = "action_decline_from_watch";
    public static final String ACTION_OOB_NOTIFICATION_FOR_TK   = "action_oob_notification_for_tk";

    /**
     * Schedules a single ACTION_CLEAR_CLIPBOARD broadcast. Calling again before it fires restarts
     * the countdown with the new type.
     */
    public static void setClearCredentialFromClipboard(Context context, int type) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(ACTION_CLEAR_CLIPBOARD);
        intent.putExtra(EXTRA_TYPE, type);
        PendingIntent pendingIntent;
        // From Android 12, apps targeting it must state mutability on every PendingIntent. Both
        // branches cancel the current one, so the alarm carries this copy's type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CLEAR_CLIPBOARD, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CLEAR_CLIPBOARD, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        // AlarmManager matches alarms by an equal intent, so this drops any alarm still pending
        // from an earlier call. RTC counts wall-clock time and does not wake a sleeping device, so
        // the clear can run late.
        alarmManager.cancel(pendingIntent);
        // Fire after 1.5 minutes
        alarmManager.set(AlarmManager.RTC,
                System.currentTimeMillis() + 90000L, pendingIntent);
    }

    public NotificationUtils() {
        this.NOTIFY_ID = 0;
    }

    /**
     * Posts under notifyId, and a later post with the same id replaces the notification shown.
     */
    private static void createNotification(String tag, int notifyId, Context context, Notification notification) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(notifyId, notification);
    }

    final int NOTIFY_ID;

    /**
     * Registers a channel with a fixed id and returns that id for the builder. Creating a channel
     * whose id already exists does not add a second one, so this can run before every
     * notification.
     */
    public static String createNotificationChannel(Context context) {
        String channelId = "com.evvibex.android";
        NotificationChannel notificationChannel
                = new NotificationChannel(channelId, "Evvibex Notification channel",
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription("Evvibex Notification");
        notificationChannel.enableVibration(true);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);

        return channelId;
    }

    /*
     * This method is used to create a notification for mobile
     */
    private static NotificationCompat.Builder buildActionNotification(
            Context context,
            String action,
            Class<? extends BroadcastReceiver> classToCall,
            NotificationInfo info,
            String acceptLabel,
            String declineLabel,
            String title,
            String subject,
            int requestCode) {

        // dismiss button
        Intent declineintent = new Intent(context, classToCall);
        // The decline, accept and tap intents each get the notification extras, but only accept
        // and decline also get the request code.
        if (info != null) {
            info.appendExtras(declineintent);
        }
        declineintent.setAction(ACTION_DECLINE_NOTIFICATION);
        declineintent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        // accept button
        Intent accept = new Intent(context, classToCall);
        if (info != null) {
            info.appendExtras(accept);
        }
        accept.setAction(ACTION_ACCEPT_NOTIFICATION);
        accept.putExtra(EXTRA_REQUEST_CODE, requestCode);

        // Invoke the specific action
        Intent normalIntent = new Intent(context, classToCall);
        // Tapping the body sends this caller-chosen action, while the two buttons use the fixed
        // accept and decline actions.
        normalIntent.setAction(action);
        if (info != null) {
            info.appendExtras(normalIntent);
        }

        PendingIntent intent;
        PendingIntent pAccept;
        PendingIntent pDecline;

        // On every version, one-shot lets each button fire once, and update-current makes a
        // reused request code carry the newest extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The three intents share requestCode but differ in action, and PendingIntent identity
            // compares actions, so each keeps its own extras instead of overwriting the others.
            intent = PendingIntent.getBroadcast(context, requestCode, normalIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            pAccept = PendingIntent.getBroadcast(context, requestCode, accept, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            pDecline = PendingIntent.getBroadcast(context, requestCode, declineintent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            intent = PendingIntent.getBroadcast(context, requestCode, normalIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            pAccept = PendingIntent.getBroadcast(context, requestCode, accept, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            pDecline = PendingIntent.getBroadcast(context, requestCode, declineintent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The basic builder already sets the title, text and tap intent. This layer adds colour,
        // lock-screen visibility and the two buttons, and sets the title and text again to the
        // same values.
        NotificationCompat.Builder builder = buildBasicNotification(context, intent, title, subject);
        builder.setColor(context.getResources().getColor(R.color.tk_primary));
        // Public visibility shows the full content on the lock screen.
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);

        builder.setPriority(Notification.PRIORITY_MAX);
        builder.addAction(0, acceptLabel, pAccept);
        builder.addAction(0, declineLabel, pDecline);
        builder.setContentTitle(title);
        builder.setContentText(subject);

        return builder;
    }

    /**
     * The two string parameters become the title and the body text. The body is also used as the
     * big text, so long text shows in full when the notification is expanded.
     */
    private static NotificationCompat.Builder buildBasicNotification(
            Context context,
            PendingIntent intent,
            String username,
            String credentialUsername) {

        // The channel is created or refreshed on each build, so the builder always gets a
        // registered channel id on devices that use channels.
        String CHANNEL_ID = createNotificationChannel(context);

        // Ongoing keeps the notification from being swiped away, while auto-cancel removes it once
        // the body is tapped. The vibration pattern waits 1000 ms and then vibrates for 1000 ms.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(username)
                .setContentText(credentialUsername)
                // The white small icon
                .setSmallIcon(R.drawable.notification_white)
                .setContentIntent(intent)
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                .setVibrate(new long[]{1000, 1000})
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setAutoCancel(true)
                .setOngoing(true);


        // The LED blinks in the primary colour, 300 ms on and 300 ms off. On devices that use
        // channels, the channel's default importance, not this priority, decides how intrusive the
        // notification is.
        builder.setLights(context.getResources().getColor(R.color.tk_primary), 300, 300);
        builder.setPriority(Notification.PRIORITY_MAX);
        // Make the notification expandable
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(credentialUsername);
        builder.setStyle(bigTextStyle);
        return builder;
    }

    public static void clearNotification(int id, Context context) {
        NotificationManager manager
                = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }

    /**
     * Rebuilds the PendingIntent that setupReviewReprompt registered for this id, then cancels
     * both the alarm and the PendingIntent. The id must match the requestId used at setup.
     */
    public static void clearReviewReprompt(Context context, int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, id, REVIEW_REPROMPT_INTENT, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, id, REVIEW_REPROMPT_INTENT, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /**
     * Public entry point for the action notification. It supplies the check-mark and cross icons
     * for the watch buttons and uses id both as the notification id and as the request code of
     * every PendingIntent, so reposting with the same id replaces the notification and its
     * actions.
     */
    public static void createAdaptedNotification(
            Context context,
            String action,
            Class<? extends BroadcastReceiver> recieverClass,
            String username,
            String credentialUsername,
            int id,
            String acceptButtonText,
            String declineButtonText,
            NotificationInfo info) {

        createWatchNotification(
                context,
                action,
                recieverClass,
                info,
                R.drawable.green_checkmark_large,
                R.drawable.red_cross_large,
                acceptButtonText,
                declineButtonText,
                username,
                credentialUsername,
                id);
    }

    /**
     * Builds the combined phone and watch notification and posts it under id; it returns true on
     * every path.
     */
    @TargetApi(20)
    private static boolean createWatchNotification(
            Context context,
            String action,
            Class<? extends BroadcastReceiver> recieverClass,
            NotificationInfo info,
            int selectIcon,
            int dismissIcon,
            String acceptButtonText,
            String declineButtonText,
            String username,
            String credential,
            int id) {

        NotificationCompat.Builder builder = extendWatchNotification(
                context,
                action,
                recieverClass,
                info,
                selectIcon,
                dismissIcon,
                acceptButtonText,
                declineButtonText,
                username,
                credential, id);

        createNotification(username, id, context, builder.build());
        return true;
    }

    /**
     * Builds the phone notification first and then attaches watch-only accept and decline actions.
     * When a WearableExtender holds actions, a paired watch shows those instead of the phone
     * buttons. These two intents carry the separate watch actions, so the receiver sees which
     * device was tapped.
     */
    @TargetApi(20)
    private static NotificationCompat.Builder extendWatchNotification(
            Context context,
            String action,
            Class<? extends BroadcastReceiver> classToCall,
            NotificationInfo info,
            int selectIcon,
            int dismissIcon,
            String acceptButtonText,
            String declineButtonText,
            String username,
            String credentialUsername,
            int reqCode) {

        Intent select = new Intent(context, classToCall);
        Intent dismiss = new Intent(context, classToCall);
        // dismiss button
        if (info != null) {
            info.appendExtras(dismiss);
        }
        dismiss.setAction(ACTION_DECLINE_FROM_WATCH);
        dismiss.putExtra(EXTRA_REQUEST_CODE, reqCode);

        // accept button
        if (info != null) {
            info.appendExtras(select);
        }
        select.setAction(ACTION_ACCEPT_FROM_WATCH);
        select.putExtra(EXTRA_REQUEST_CODE, reqCode);


        NotificationCompat.Builder notifPlusAction = buildActionNotification(
                context,
                action,
                classToCall,
                info,
                acceptButtonText,
                declineButtonText,
                username,
                credentialUsername,
                reqCode);

        PendingIntent selectPendingIntent;
        PendingIntent closePendingIntent;
        // These use the same request code as the phone intents, but their watch actions keep the
        // PendingIntents distinct from the phone ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            selectPendingIntent = PendingIntent.getBroadcast(context, reqCode, select, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            closePendingIntent = PendingIntent.getBroadcast(context, reqCode, dismiss, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            selectPendingIntent = PendingIntent.getBroadcast(context, reqCode, select, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            closePendingIntent = PendingIntent.getBroadcast(context, reqCode, dismiss, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Action actionSelect =
                new NotificationCompat.Action.Builder(selectIcon, acceptButtonText, selectPendingIntent).build();
        NotificationCompat.Action actionDismiss =
                new NotificationCompat.Action.Builder(dismissIcon, declineButtonText, closePendingIntent).build();

        List<NotificationCompat.Action> actions = new ArrayList<>();
        actions.add(actionSelect);
        actions.add(actionDismiss);

        // The background bitmap is decoded from resources on every call.
        NotificationCompat.WearableExtender extender =
                new NotificationCompat.WearableExtender()
                        .setBackground(BitmapFactory.decodeResource(context.getResources(), R.drawable.box_blue))
                        .addActions(actions);

        notifPlusAction.extend(extender);
        return notifPlusAction;
    }

    /**
     * Schedules one review-prompt broadcast requestAfter milliseconds from now on the wall clock;
     * for example, a requestAfter of 3600000 fires about an hour later. Cancelling first means
     * each requestId holds at most one pending alarm, and a repeat call moves it.
     */
    public static void setupReviewReprompt(Context context, long requestAfter, int requestId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, requestId, REVIEW_REPROMPT_INTENT, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, requestId, REVIEW_REPROMPT_INTENT, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        alarmManager.cancel(pendingIntent);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + requestAfter, pendingIntent);
    }
}
