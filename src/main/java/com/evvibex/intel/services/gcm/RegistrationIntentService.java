/*
 * IntentService that registers the device's Firebase token with two receivers: the identity
 * notification manager and Mixpanel push. Two static starters queue work: startForTokenRefresh
 * passes a token and auth id, which are then registered for both sender ids, while
 * startRegistration passes one sender id, and the worker fetches the token from
 * FirebaseInstanceId. onHandleIntent injects dependencies, drops the intent when Play Services are
 * not available, then dispatches by action. handleRegistration records the token per sender id in
 * shared preferences once that receiver has accepted it, and on request posts the GcmEvent on the
 * Otto bus from the UI thread.
 */
package com.evvibex.intel.services.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.otto.Bus;
import com.evvibex.core.IDDeviceNotificationManager;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.tools.ThreadUtil;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import javax.inject.Inject;

import rx.functions.Action1;

public class RegistrationIntentService extends IntentService {
    public static final String REFRESH_GCM_TOKEN_ACTION = "com.evvibex.android.gcm" +
            ".refresh";
    public static final String INITIAL_REQUEST_GCM_TOKEN_ACTION = "com.evvibex.android.gcm" +
            ".request";
    static final int JOB_ID = 1265;
    private static final String TAG = "RegIntentService";
    private static final String SENDER_ID = "gcm.sender.id";
    private static final String TOKEN = "fcm_token"; //Intent Extra Name for GCM Token return from FCM : To be used while ACTION "REFRESH_GCM_TOKEN_ACTION"
    private static final String OAUTH_ID = "auth_id";
    private static final String GOOGLE_SENDER_ID = "YOUR_GCM_SENDER_ID";//for core talking
    private static final String GOOGLE_MAIL_SENDER_ID = "YOUR_MIXPANEL_GCM_SENDER_ID";//for mixpanel.
    /**
     * The injected fields are filled only by the inject call in onHandleIntent, so the static
     * starters cannot use them.
     */
    @Inject
    Bus eventBus;
    /**
     * Lazy defers creating the notification manager until the identity branch first calls get().
     */
    @Inject
    Lazy<IDDeviceNotificationManager> idDeviceNotificationManagerLazy;
    @Inject
    SharedPreferencesHelper sharedPrefHelper;
    @Inject
    MixpanelAPI mixpanelAPI;

    public RegistrationIntentService() {
        super(TAG);
    }

    /**
     * Static bridge used by the anonymous Action1 in handleRegistration to reach publish on this
     * service instance.
     */
    public static void publishOnService(RegistrationIntentService registrationIntentService, final GcmEvent event) {
        registrationIntentService.publish(event);
    }

    /**
     * Runs on the caller's thread and only queues the intent; the token and auth id travel as
     * extras that are read back in onHandleIntent.
     */
    public static void startForTokenRefresh(Context appContext, String refreshToken, String authId) {
        Intent intent = new Intent(appContext, RegistrationIntentService.class);
        intent.setAction(REFRESH_GCM_TOKEN_ACTION);
        intent.putExtra(TOKEN, refreshToken);
        intent.putExtra(OAUTH_ID, authId);
        appContext.startService(intent);
    }

    /**
     * Start the GCM Registration
     *
     * @param sender  GCM sender id
     */
    public static void startRegistration(Context context, String sender) {
        // The sender id is the only extra; no token is included, so the worker fetches one itself.
        Intent intent = new Intent(context, RegistrationIntentService.class);
        intent.setAction(INITIAL_REQUEST_GCM_TOKEN_ACTION);
        intent.putExtra(SENDER_ID, sender);
        context.startService(intent);
    }

    /**
     * Registers the same token under both sender ids, identity first, then Mixpanel; each call
     * catches its own exceptions, so a failure in the first does not stop the second.
     */
    private void onTokenRefreshed(String refreshToken, String authId) {
        onTokenRefreshed(GOOGLE_SENDER_ID, refreshToken, authId);
        onTokenRefreshed(GOOGLE_MAIL_SENDER_ID, refreshToken, authId);
    }

    private boolean onTokenRefreshed(String senderId, final String refreshToken, String authId) {
        try {
            String lastRefreshToken = sharedPrefHelper.getGcmRegistration(senderId);

            if (!StringUtils.isEmpty(refreshToken) && refreshToken.equals(lastRefreshToken)) {
            }

            // Unlike requestDeviceToken, this path passes publish as false, so a refresh never
            // posts on the bus, and it forwards the auth id.
            GcmEvent event = new GcmEvent(senderId);
            event.deviceToken = refreshToken;
            handleRegistration(event, false, authId);
            return true;
        } catch (Exception cause) {
            // The message includes only cause.getCause(), which can be null; the full exception is
            // still kept as the wrapped cause.
            final String error = "Failed to complete GCM token refresh: " + cause.getCause();
            CrashlyticsHelper.logException(new IllegalStateException(error, cause));
            return false;
        }
    }

    /**
     * Registers the device token with Mixpanel or with the identity notification manager,
     * depending on the sender id of the event.
     */
    private void handleRegistration(final GcmEvent gcmEvent, final boolean publish, String authId) {
        // An empty token or sender id skips both branches, so nothing is registered, stored or
        // published.
        if (StringUtils.isEmpty(gcmEvent.deviceToken) || StringUtils.isEmpty(gcmEvent.senderId)) {
            final String error = "Error during registration with GCM for " + gcmEvent.senderId;
        } else {
            // A sender id matching neither constant falls through both branches; for example,
            // startRegistration with any other id fetches a token but registers it nowhere.
            if (gcmEvent.senderId.equals(GOOGLE_MAIL_SENDER_ID)) {
                //For Mixpanel.
                if (sharedPrefHelper.getAttributionProperties().isEnrolledDistinctId()) {
                    MixpanelAPI.People people = mixpanelAPI.getPeople();
                    // identify runs before setPushRegistrationId so that the push id is attached
                    // to the identified profile.
                    people.identify(sharedPrefHelper.getAttributionProperties().getDistinctId(mixpanelAPI.getDistinctId()));
                    people.setPushRegistrationId(gcmEvent.deviceToken);
                    sharedPrefHelper.setGcmRegistration(gcmEvent.senderId, gcmEvent.deviceToken);
                    if (publish) {
                        publish(gcmEvent);
                    }
                }
            } else if (gcmEvent.senderId.equals(GOOGLE_SENDER_ID)) {
                // Subscribing starts the registration call; its outcome arrives in the two Action1
                // callbacks, possibly after handleRegistration has already returned.
                idDeviceNotificationManagerLazy.get().registerForGcmNotificationOnIdentity(gcmEvent.deviceToken, authId)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                // Only a true result stores the token; after a false one, the
                                // stored value is unchanged, so requestDeviceToken will treat the
                                // same token as new next time.
                                if (aBoolean) {
                                    sharedPrefHelper.setGcmRegistration(gcmEvent.senderId, gcmEvent.deviceToken);
                                }
                                final String message = "Register GCM on AddressBook :  " + aBoolean;
                                // Publishing here does not depend on the result, unlike the
                                // Mixpanel branch, which publishes only when enrolled.
                                if (publish) {
                                    RegistrationIntentService.publishOnService(RegistrationIntentService.this, gcmEvent);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed call is only logged; nothing is stored, so the token
                                // stays eligible for another attempt.
                                CrashlyticsHelper.logException(throwable);
                            }
                        });
            }
        }
    }

    /**
     * The post is moved onto the UI thread, where Otto delivers it synchronously to subscribers
     * between the register and unregister calls.
     */
    private void publish(final GcmEvent event) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                eventBus.register(this);
                eventBus.post(event);
                eventBus.unregister(this);
            }
        });
    }

    /**
     * Returns true only when the token is non-empty and differs from the one stored for this
     * sender id; for example, stored "abc" and received "abc" gives false with no registration,
     * while received "abd" starts registration. True means registration began, not that it
     * succeeded.
     */
    private boolean requestDeviceToken(String senderId, String refreshToken) {
        final GcmEvent event = new GcmEvent(senderId);
        try {
            event.deviceToken = refreshToken;
            final String message = "GCM token for " + event.senderId + " : " + event.deviceToken;
            final String lastRefreshToken = sharedPrefHelper.getGcmRegistration(senderId);

            if (!StringUtils.isEmpty(event.deviceToken) && !event.deviceToken.equals(lastRefreshToken)) {
                // The auth id is null here because initial requests carry none.
                handleRegistration(event, true, null);
                return true;
            }
        } catch (Exception cause) {
            final String error = "Failed to complete token request " + event.senderId;
            CrashlyticsHelper.logException(new IllegalStateException(error, cause));
        }

        return false;
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time, which is what lets the
     * blocking Tasks.await below be used.
     */
    @Override
    public void onHandleIntent(@NonNull Intent intent) {
        ((TKApplication) getApplicationContext())
                .getApplicationGraph().inject(this);

        // Any status other than success drops the intent with nothing logged.
        if (!GooglePlayServiceUtil.checkAvailability(this)) {
            return;
        }
        try {
            if (intent == null || StringUtils.isEmpty(intent.getAction())) {
                return;
            }

            String action = intent.getAction();
            // Both extras are read for every action but are used only by the refresh branch;
            // intents from startRegistration leave them null.
            String token = intent.getStringExtra(TOKEN);
            String authId = intent.getStringExtra(OAUTH_ID);
            final String message = "token......" + token;

            if (action.equals(REFRESH_GCM_TOKEN_ACTION)) {
                onTokenRefreshed(token, authId);
            } else if (action.equals(INITIAL_REQUEST_GCM_TOKEN_ACTION)) {
                String senderId = intent.getStringExtra(SENDER_ID);
                final String message1 = "GCM registration for " + senderId;
                // This action carries no token: it is asked of the instance id on this worker thread.
                requestDeviceToken(senderId, Tasks.await(FirebaseInstanceId.getInstance().getInstanceId()).getToken());
            } else {
                final String message1 = "Invalid action received: " + action;
                final String exception = "Invalid action received " + action;
                // Unknown actions are reported to the crash log and otherwise ignored.
                CrashlyticsHelper.logException(new IllegalArgumentException(exception));
            }
        } catch (Exception cause) {
            // Any exception, including an execution failure or interruption thrown by Tasks.await,
            // is logged and the intent ends; no retry is scheduled here.
            CrashlyticsHelper.logException(cause);
        }
    }
}
