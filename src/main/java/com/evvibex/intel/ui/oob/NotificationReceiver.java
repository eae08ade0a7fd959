/*
 * Handles broadcast actions for out-of-band device-approval notifications and a few related
 * prompts. createNotificationFromGcm turns a push payload into a system notification that targets
 * this receiver. onReceive first injects the Lazy dependencies from the application graph and then
 * dispatches on the intent action. Depending on the action, it opens the approval screen, starts
 * instant onboarding, passes an accept or decline to validateDevice and the event bus, flags a
 * review re-prompt, or clears the clipboard. Whether a push opens the approval screen or is
 * rejected automatically depends on whether the extracted NotificationInfo has an email address, a
 * token, or neither.
 */
package com.evvibex.intel.ui.oob;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.squareup.otto.Bus;
import com.evvibex.android.R;
import com.evvibex.autofiller.ui.InstantOnboardActivity;
import com.evvibex.core.IDDeviceNotificationManager;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.analytics.TkBroadcastReceiver;
import com.evvibex.intel.event.OobResultEvent;
import com.evvibex.intel.manager.IDAPIManager;
import com.evvibex.intel.network.request.NotificationData;
import com.evvibex.intel.oob.NotificationInfo;
import com.evvibex.intel.oob.NotificationUtils;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import javax.inject.Inject;

import unnamed.OobDeviceType;
import unnamed.UserAction;

public class NotificationReceiver extends BroadcastReceiver {

    //region Fields
    @Inject Lazy<IDAPIManager> idapiManagerLazy;
    /**
     * These Lazy fields are null until the application graph's inject(this) call, which both
     * onReceive and the instance displayNotificationScreen make before reading them.
     */
    @Inject Lazy<IDDeviceNotificationManager> idDeviceNotificationManagerLazy;
    @Inject Lazy<Bus> busLazy;
    @Inject Lazy<SharedPreferencesHelper> sharedPreferencesLazy;
    @Inject Lazy<StatHelper> statHelperLazy;

    /**
     * Accept or decline is read from the action string: any action containing this substring
     * counts as accepted, so both accept actions match and both decline actions do not.
     */
    protected static final String ACCEPT = "accept";
    //endregion

    //region Methods
    public static void displayNotificationScreen(Context context, NotificationInfo info,
                                                 Bundle extras, StatHelper statHelper) {
        // different output, depending if the email is present or not on the notification
        if (!StringUtils.isEmpty(info.getEmailAddress())) {
            // A non-empty email means a known user, so the approval screen opens with the full
            // info; the statHelper argument is replaced with one taken from the application graph,
            // so this branch posts its signal even when the caller passed null.
            NotificationReceivedActivity.startActivity(context, info);
            statHelper = ((TKApplication)context.getApplicationContext()).getApplicationGraph() .get(StatHelper.class);
            statHelper.postSimpleSignal("Received push notification");
        } else if (!StringUtils.isEmpty(info.getNotificationToken())) {
            // A token without an email is answered on the user's behalf. Signals are posted first,
            // then validateTrustedDevice is called with an empty email, REJECTED and the default
            // notification type, and the case is logged to Crashlytics.
            if (statHelper != null)
                statHelper.postSimpleSignal(
                        "Debug notification declined",
                        new Props(
                                "type", info.getNotificationType(),
                                "error_description", "No token"
                        )
                );
            if (statHelper != null)
                StatService.postSimpleSignal(context, "Declined push notification");

            // reject the notification if it's not associated to the device
            ((TKApplication)context.getApplicationContext()).getApplicationGraph()
                    .get(IDDeviceNotificationManager.class)
                    .validateTrustedDevice(
                            "",
                            info.getNotificationToken(),
                            UserAction.REJECTED,
                            NotificationData.DEFAULT_NOTIFICATION_TYPE,
                            LocalContextTools.getApplicationLocale(context)
                    );

            // log to Crashlytics
            CrashlyticsHelper.logException(
                    new IllegalAccessException(
                            "No stored customer associated to the device for " +
                                    info.getNotificationId() +
                                    ", oob not displayed"
                    )
            );
        } else {
            // With neither an email nor a token there is nothing to validate, so only a debug
            // signal and a Crashlytics exception are recorded.
            if (statHelper != null)
                statHelper.postSimpleSignal(
                        "Debug notification declined",
                        new Props(
                                "error_description", "No command"
                        )
                );
            new StringBuilder()
                    .append("No Command was stored in the intent")
                    .append(extras);
            CrashlyticsHelper.logException(
                    new IllegalStateException("No Command was stored in the intent")
            );
        }
    }

    /**
     * Injects this receiver, extracts NotificationInfo from the intent extras and passes both to
     * the static overload; the injection must come first, or statHelperLazy would still be null
     * when it is read.
     */
    public void displayNotificationScreen(final Context context, Intent intent) {
        new StringBuilder()
                .append("Attempt to displayNotification screen for intent ")
                .append(intent);
        ((TKApplication)context.getApplicationContext()).getApplicationGraph().inject(this);
        // extract the notification data from the intent extras
        Bundle bundle = intent.getExtras();
        NotificationInfo info = NotificationInfo.extract(bundle);
        // different output, depending upon the information sent
        new StringBuilder()
                .append("Is email empty?")
                .append(StringUtils.isEmpty(info.getEmailAddress()));
        new StringBuilder()
                .append("Is notification token empty?")
                .append(StringUtils.isEmpty(info.getNotificationToken()));

        displayNotificationScreen(context, info, bundle, statHelperLazy.get());
    }

    public static void createNotificationFromGcm(Context context, NotificationInfo info) {

        // The title string is resolved before the null check below, so context is used even when
        // the info is then dropped.
        String expl = context.getString(R.string.tk_oob_push_notification_title);

        // display the OOB notification if the type is valid
        if (info == null || info.getNotificationType() == null) {
            // A null info or a null type returns without logging anything.
            return;
        }

        // The switch unboxes the type, which is why the null check above has to come first. Only
        // type 2 builds a notification; any other value, for example 3, is only logged to
        // Crashlytics.
        switch (info.getNotificationType()) {
            case 2:
                // The notification's action is "action_oob_notification_for_tk" and its target is
                // this class, so a tap returns to onReceive and, through it, to
                // displayNotificationScreen.
                NotificationUtils.createAdaptedNotification(
                            context,
                            "action_oob_notification_for_tk",
                            NotificationReceiver.class,
                            expl,
                            context.getString(R.string.tk_oob_tap_notification_desc),
                            NotificationUtils.REQUEST_CODE_NOTIFICATION_FROM_GCM_ID,
                            context.getString(R.string.notification_accept),
                            context.getString(R.string.notification_decline),
                            info
                    );
                break;
            default:
                CrashlyticsHelper.logException(
                        new IllegalStateException(
                                "Received invalid notification: " +
                                        info.getNotificationType()

                        )
                );
        }
    }

    /**
     * Injection runs before the switch because the branches below read the Lazy fields.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // fetch all the dependencies
        ((TKApplication)context.getApplicationContext()).getApplicationGraph().inject(this);
        String action = intent.getAction();
        new StringBuilder()
                .append("Received notification: ")
                .append(action);
        // A String switch compares with equals, so a null action throws NullPointerException; an
        // action matching no case does nothing.
        switch (action) {
            // The same request code that createNotificationFromGcm uses is cleared here, which
            // removes that notification before the screen opens.
            case "action_oob_notification_for_tk":
                // clear the notification, display the UI
                NotificationUtils
                        .clearNotification(
                                NotificationUtils.REQUEST_CODE_NOTIFICATION_FROM_GCM_ID,
                                context);
                displayNotificationScreen(context, intent);
                break;
            case "action_instant_login_redirect_permission":
                // clear the notification and open the instant onboarding page
                NotificationUtils.clearNotification(
                        NotificationUtils.REQUEST_CODE_INSTANT_LOGIN_PERMISSION,
                        context);
                InstantOnboardActivity.startActivity(context);
                break;
            // Phone and watch declines share this path. The request-code extra (default 0) picks
            // which notification to dismiss, and the type extra (default 0) picks the follow-up,
            // so type 0 or any other unlisted type only dismisses.
            case "action_decline_from_notification":
            case "action_decline_from_watch":
                int notificationTypeDecline = intent.getIntExtra(
                        "extra_local_notification_type",
                        0);
                new StringBuilder()
                        .append("Result from local notification received: ")
                        .append(action)
                        .append(" for notification type")
                        .append(notificationTypeDecline);
                // dismiss the notification directly
                NotificationUtils.clearNotification(
                        intent.getIntExtra("extra_request_code", 0),
                        context
                );
                // -1 is the instant login prompt, 2 and 3 validate the trusted device
                switch (notificationTypeDecline) {
                    case -1:
                        // Neither decline action contains "accept", so in this case type -1 always
                        // increases the instant-login opt-out count.
                        if (action.contains(ACCEPT)) {
                            InstantOnboardActivity.startActivity(context);
                        } else {
                            sharedPreferencesLazy.get().increaseInstantLoginOptout();
                        }
                        break;
                    case 2:
                    case 3:
                        // validateDevice sends the decision, and the OobResultEvent carrying
                        // REJECTED is posted after this receiver registers on the bus.
                        validateDevice(context, intent);
                        busLazy.get().register(this);
                        busLazy.get().post(new OobResultEvent(UserAction.REJECTED));
                        break;
                }
                busLazy.get().unregister(this);
                break;
            case "action_accept_from_notification":
            case "action_accept_from_watch":
                int notificationTypeAccept = intent.getIntExtra(
                        "extra_local_notification_type",
                        0);
                new StringBuilder()
                        .append("Result from local notification received: ")
                        .append(action)
                        .append(" for notification type")
                        .append(notificationTypeAccept);
                // dismiss the notification
                NotificationUtils.clearNotification(
                                intent.getIntExtra("extra_request_code", 0),
                                context
                        );
                // -1 is the instant login prompt, 2 and 3 validate the trusted device
                switch (notificationTypeAccept) {
                    case -1:
                        // Both accept actions contain "accept", so here type -1 always starts
                        // instant onboarding and never reaches the opt-out counter.
                        if (action.contains(ACCEPT)) {
                            InstantOnboardActivity.startActivity(context);
                        } else {
                            sharedPreferencesLazy.get().increaseInstantLoginOptout();
                        }
                        break;
                    case 2:
                    case 3:
                        validateDevice(context, intent);
                        busLazy.get().register(this);
                        // This mirrors the decline path, but the posted event carries ACCEPTED.
                        busLazy.get().post(new OobResultEvent(UserAction.ACCEPTED));
                        break;
                }
                busLazy.get().unregister(this);
                break;
            // The review action only sets a preference flag, using a helper fetched directly from
            // the graph rather than the injected Lazy.
            case "com.evvibex.intel.action.PROMPT_REVIEW":
                ((TKApplication)context.getApplicationContext())
                        .getApplicationGraph()
                        .get(SharedPreferencesHelper.class)
                        .setReviewShouldReprompt();
                break;
            case "com.evvibex.intel.action.CLEAR_CLIPBOARD":
                // extra_type picks the toast: 2 (also the default when the extra is missing)
                // reports a password, 1 reports a username, and any other value reports a credit
                // card.
                int clearance = intent.getIntExtra(
                        "extra_type",
                        2
                );

                if (clearance == 2) {
                    Toast.makeText(
                            context,
                            R.string.password_removed_clipboard,
                            Toast.LENGTH_SHORT
                    ).show();
                } else if (clearance == 1){
                    Toast.makeText(
                            context,
                            R.string.username_removed_clipboard,
                            Toast.LENGTH_SHORT
                    ).show();
                } else {
                    Toast.makeText(
                            context,
                            R.string.credit_card_removed_clipboard,
                            Toast.LENGTH_SHORT
                    ).show();
                }
                // The clipboard is cleared right after the toast, whatever the type.
                LocalContextTools.clearClipboardImmediate(context);

                boolean isFinalAndroid = LocalContextTools.acceptsEmptyStrings();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                boolean clearHistoryPreference = preferences.getBoolean("pref_clear_clipboard_history", false);
                if (!LocalContextTools.acceptsEmptyStrings()){
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                    boolean clearHistory = sp.getBoolean("pref_clear_clipboard_history", false);
                }
                // A separate clear-history broadcast to TkBroadcastReceiver is sent only when
                // acceptsEmptyStrings returns false and pref_clear_clipboard_history is set (it
                // defaults to false).
                if (!LocalContextTools.acceptsEmptyStrings() &&
                        PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_clear_clipboard_history", false)){
                    Intent clearHistoryIndent = new Intent("com.evvibex.android.action.ACTION_CLEAR_HISTORY");
                    clearHistoryIndent.setClass(context, TkBroadcastReceiver.class);
                    context.sendBroadcast(clearHistoryIndent);
                }
                break;

        }
    }

    /**
     * Reads email, token and type from the local-notification extras. The type defaults to 2 here,
     * unlike the 0 default in onReceive, and is mapped with OobDeviceType.fromType. Without an
     * email nothing is validated and only the token is logged.
     */
    private void validateDevice(Context context, Intent intent) {
        String emailAddress = intent.getStringExtra("extra_local_notification_email");
        String notificationToken = intent.getStringExtra("extra_local_notification_token");
        int deviceType = intent.getIntExtra("extra_local_notification_type", 2);
        if (!StringUtils.isEmpty(emailAddress)) {
            String action = intent.getAction();
            // The same substring test chooses the wording of both analytics signals and the
            // UserAction sent, so they always agree.
            StatService.postSimpleSignal(context, action.contains(ACCEPT) ? "Authorized trusted device" : "Declined trusted device authorization");
            StatService.postSimpleSignal(context, action.contains(ACCEPT) ? "Accepted push notification" : "Declined push notification");
            idDeviceNotificationManagerLazy.get()
                    .validateTrustedDevice(
                            emailAddress,
                            notificationToken,
                            action.contains(ACCEPT) ? UserAction.ACCEPTED : UserAction.REJECTED,
                            OobDeviceType.fromType(deviceType),
                            LocalContextTools.getApplicationLocale(context)
                    );
        } else {
            // log to Crashlytics
            CrashlyticsHelper.logException(
                    new IllegalStateException(
                            "No user currently associated to the installed application - OOB not displayed for " +
                                    notificationToken
                    )
            );
        }
    }
    //endregion
}
