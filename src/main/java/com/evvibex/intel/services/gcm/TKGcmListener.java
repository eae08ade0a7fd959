/*
 * Receives Firebase Cloud Messaging pushes and routes each one by its sender id. onCreate fills
 * the injected fields from the application graph, and this must happen before any message is
 * handled, since the handlers call get on those fields directly. onMessageReceived copies the data
 * map into a Bundle and hands it to one of two handlers. One handler either shows an incoming
 * notification (as a full screen or as a system notification) or sends a changed registration id
 * to the server. The other builds a plain system notification from mp_ keys. Pushes from any other
 * sender, or with no sender, are dropped.
 */
package com.evvibex.intel.services.gcm;

import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evvibex.android.R;
import com.evvibex.core.IDDeviceNotificationManager;
import com.evvibex.intel.SplashActivity;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.oob.NotificationInfo;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.oob.NotificationReceiver;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import java.util.Map;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * Our implementation of the GcmListener. Responsible for handling GCM notifications.
 */
public class TKGcmListener extends FirebaseMessagingService {

    /**
     * Payload key whose non-empty presence marks a push as a registration message rather than a
     * notification.
     */
    protected static final String EXTRA_REGISTRATION_ID = "registration_id";

    /**
     * The Lazy wrappers defer building the notification manager and stat helper until a handler
     * first needs them.
     */
    @Inject Lazy<IDDeviceNotificationManager> idDeviceNotificationManagerLazy;
    @Inject Lazy<StatHelper> statHelperLazy;
    @Inject SharedPreferencesHelper sharedPreferencesHelper;

    // mixpanel specific variables
    private static final int MIXPANEL_NOTIFICATION_ID = 12;
    /**
     * Every mp_ push is posted under the single fixed id above, so a new push replaces the
     * previous one instead of stacking. This channel id is shared by the builder and by the
     * channel created on Android O and later.
     */
    private static final String MP_CHANNEL_ID = "mp_notifications";

    /**
     * Data keys read by the mp_ handler: the message text, a drawable name for the small icon, a
     * link opened on tap, and the title.
     */
    public static final String MP_MESSAGE   = "mp_message";
    public static final String MP_ICNM      = "mp_icnm";
    public static final String MP_CTA       = "mp_cta";
    public static final String MP_TITLE     = "mp_title";
    public static final String TYPE_DRAWABLE     = "drawable";


    /**
     * Falls back to the app name for a missing title and to a default icon for a missing or
     * unknown one, and posts nothing when the message is empty or absent.
     */
    private void handleMixPanelPush(Bundle data) {
        String message = data.getString(MP_MESSAGE);
        String icon    = data.getString(MP_ICNM);
        String cta     = data.getString(MP_CTA);
        String title   = data.getString(MP_TITLE);

        if (StringUtils.isEmpty(title)) {
            title = getApplicationContext().getString(R.string.app_name);
        }


        // figure out if an Icon was provided in the push; getIdentifier returns 0 when no such
        // resource exists, in which case the default icon is used.
        int iconResourceId = 0;
        if (!StringUtils.isEmpty(icon)) {
            // The name is looked up as a drawable in the "com.evvibex.android" package, so icon
            // names sent in a push must exist there.
            iconResourceId = getApplicationContext().getResources()
                    .getIdentifier(icon, TYPE_DRAWABLE, "com.evvibex.android");
        }
        if (iconResourceId == 0) {
            iconResourceId = com.evvibex.android.R.drawable.notification_white;
        }


        if (!StringUtils.isEmpty(message)) {
            sendMixPanelNotification(message, iconResourceId, cta, title);
        }
    }


    /**
     * A null payload is recorded as an invalid notification of type -1. Otherwise, registration_id
     * decides the branch: without it, the payload is parsed into NotificationInfo and displayed;
     * with it, the id is sent to the server only when it differs from the stored one.
     */
    private void handleOobPush(Bundle payload) {
        if (payload != null) {
            StringBuilder debugOutput = new StringBuilder();
            debugOutput.append("Received GCM notification: ").append(payload.toString());

            // detect if this gcm message is about registering or the OOB notifcation
            String incomingRegistration = payload.getString(EXTRA_REGISTRATION_ID);
            NotificationInfo notificationInfo = NotificationInfo.extract(payload);
            // notification flow
            if (StringUtils.isEmpty(incomingRegistration)) {
                boolean isValidNotification = notificationInfo != null && notificationInfo.isValid();

                boolean showingAsUiScreen = false;
                if (isValidNotification) {
                    PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                    KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                    // The notification is shown as an activity only when the screen is on and
                    // unlocked. For example, a screen that is on but behind the keyguard gives
                    // false, so a system notification is created instead.
                    final boolean isScreenOn = pm.isScreenOn();
                    final boolean isKeyguardOff = !km.inKeyguardRestrictedInputMode();
                    showingAsUiScreen = isScreenOn && isKeyguardOff;

                    // The debug signal is posted before display and records the type and which
                    // display route was taken; the relying party id is sent empty.
                    statHelperLazy.get()
                            .postSimpleSignal(
                                    "Debug notification received",
                                    new Props("type", notificationInfo.getNotificationType(),
                                            "valid_notification", Boolean.TRUE,
                                            "displayed_as_ui_screen", Boolean.valueOf(showingAsUiScreen),
                                            "relying_party_client_id", "")
                            );

                    if (showingAsUiScreen) {
                        NotificationReceiver.displayNotificationScreen(
                                this, notificationInfo, payload,
                                statHelperLazy != null ? statHelperLazy.get() : null);
                    } else {
                        NotificationReceiver.createNotificationFromGcm(this, notificationInfo);
                    }
                } else {
                    // Invalid payloads are still recorded; the type is empty when extract returned
                    // null, so building Props never dereferences a null NotificationInfo.
                    statHelperLazy.get()
                            .postSimpleSignal(
                                    "Debug notification received",
                                    new Props("type", notificationInfo == null ? "" : notificationInfo.getNotificationType(),
                                            "valid_notification", Boolean.FALSE)
                            );
                }
            } else if (!StringUtils.isEmpty(incomingRegistration)) { // registration flow
                // check if we need to perform server registration by comparing the incoming registration ID and the
                // one we have saved in the prefs. don't notify the server if nothing has changed
                String storedGcm = sharedPreferencesHelper.getGcmRegistration("1028294541692");
                if (incomingRegistration.equals(storedGcm)) {
                    return;
                }

                // if we get the same identity back, should we ignore the incoming registration if the device pid
                // is the same, or should we create another GCM entry?
                idDeviceNotificationManagerLazy.get()
                        .registerForGcmNotificationOnIdentity(incomingRegistration, null)
                        .subscribe(
                                new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean success) {  }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) { }
                                }
                        );
            }
        } else {
            statHelperLazy.get()
                    .postSimpleSignal(
                            "Debug notification received",
                            new Props("type", Integer.valueOf(-1), "valid_notification", Boolean.FALSE)
                    );
        }
    }

    /**
     * Tapping the notification opens url with ACTION_VIEW when one is given, and otherwise opens
     * the splash screen.
     */
    private void sendMixPanelNotification(String message, int iconId, String url, String title) {

        Intent intent = null;
        if (!StringUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                intent = new Intent(Intent.ACTION_VIEW, uri);
            }
        }
        if (intent == null) {
            intent = new Intent(this, SplashActivity.class);
        }

        // If the target activity is already in the task, CLEAR_TOP closes the activities above it
        // instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = null;
        // The flags depend on API level: FLAG_IMMUTABLE exists from M onward, and from S a
        // mutability flag must be given. FLAG_ONE_SHOT, which lets the intent fire only once, is
        // used only below S.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, MP_CHANNEL_ID)
                        .setSmallIcon(iconId)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels are needed from O onward; creating one with an existing id does not fail, so
        // this can run on every push.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(MP_CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        notificationManager.notify(MIXPANEL_NOTIFICATION_ID, notificationBuilder.build());
    }


    @Override
    public void onCreate() {
        // Injection follows the superclass setup and must finish here, before any message callback
        // reads the injected fields.
        super.onCreate();

        // Are there any issues with injecting all 'everything'?
        ((TKApplication)getApplication()).getApplicationGraph().inject(this);
    }


    @Override
    public void onMessageReceived(RemoteMessage message) {

        String from  = message.getFrom();
        Map<String, String> oData = message.getData();

        // The data map is copied into a Bundle because both handlers and NotificationInfo.extract
        // take a Bundle.
        Bundle bundle = new Bundle();
        for(Map.Entry<String, String> entry : message.getData().entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }



        StringBuilder debugOutput = new StringBuilder();
        debugOutput.append("From: ").append(from);
        debugOutput.append("Message: ").append(oData.toString());

        // Two sender ids go to the notification and registration handler and a third goes to the
        // mp_ handler; other senders and a null or empty sender are ignored.
        if (!StringUtils.isEmpty(from)) {
            if (from.equals("1028294541692")
                    || from.equals("1062529228584")
            ) {
                handleOobPush(bundle);
            } else if (from.equals("67186926579")) {
                handleMixPanelPush(bundle);
            }
        }
    }


    @Override
    public void onNewToken(String token) {
        // New tokens are only passed to the superclass; server registration happens instead in the
        // registration_id branch of the notification handler.
        super.onNewToken(token);
    }

}
