/*
 * Records analytics events through Mixpanel from a background `IntentService`. Static helpers pack
 * each event into an `Intent` using a `StatRequest` class and start the service. `onHandleIntent`
 * finds the matching request by the intent's action in a static map and runs it with this service
 * as the callback. The callback then calls instance methods that enrich properties through
 * `MetricComposer` and track them. `onCreate` injects the dependencies before anything else reads
 * them, and login-step timing depends on the recorder calls made in the initiated and attempted
 * step methods.
 */
package com.evvibex.intel.analytics;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.evvibex.api.v0.crypto.CommonCryptoUtils;
import com.evvibex.api.v0.models.local.documents.LocalDocument;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.autofiller.model.ExtraInstantLogInInformation;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.manager.storage.DeviceDataSource;
import com.evvibex.intel.model.SoftwareDeviceToken;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HexCodec;

public class StatService extends IntentService {
    static final int JOB_ID = 1265;
    private static final String TAG = "StatService";
    /**
     * Maps an action string to its handler. It is filled once in the static initializer and only
     * read afterwards, and if two requests report the same action, the later `put` replaces the
     * earlier one.
     */
    private static HashMap<String, StatRequest> requests = new HashMap<>();

    static {
        // Each request is stored under its own `getAction()` value, so an intent whose action is
        // not registered here is dropped in `onHandleIntent`.
        initRequest(new SimpleSignalRequest());
        initRequest(new AttemptedLoginRequest());
        initRequest(new AttemptedLoginStepRequest());
        initRequest(new AuthSignalRequest());
        initRequest(new OverlayRequest());
        initRequest(new ImAliveSignalRequest());
        initRequest(new InitiatedLoginStepRequest());
        initRequest(new InitiatedSessionRequest());
        initRequest(new InstallationPropertiesRequest());
        initRequest(new UpdateGlobalPropertiesRequest());
    }

    @Inject
    Lazy<MetricComposer> metricComposerLazy;
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    DeviceDataSource deviceDataSource;
    @Inject
    MixpanelAPI mixpanelAPI;

    public StatService() {
        super(TAG);
    }

    /**
     * Like the other `post*` helpers, it does nothing when `context` is null. The request class
     * writes the action and extras into the intent, and `startService` queues it for
     * `onHandleIntent` on the worker thread.
     */
    public static void postInstallProperties(Context context, HashMap<String, Object> propertyMap) {
        if (context != null) {
            Intent intent = new Intent(context, StatService.class);
            InstallationPropertiesRequest.build(intent, propertyMap);
            context.startService(intent);
        }
    }

    public static void updateGlobalProperties(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, StatService.class);
            UpdateGlobalPropertiesRequest.build(intent);
            context.startService(intent);
        }
    }

    public static void postSimpleSignal(Context context, String name) {
        if (context != null) {
            Intent intent = new Intent(context, StatService.class);
            SimpleSignalRequest.build(intent, name, null);
            context.startService(intent);
        }
    }

    public static void postSimpleSignal(Context context, String name, Parcelable parcelable) {
        if (context != null) {
            Intent intent = new Intent(context, StatService.class);
            SimpleSignalRequest.build(intent, name, parcelable);
            context.startService(intent);
        }
    }

    /**
     * `item` must not be null. A document whose global kind is null produces no event, so only
     * documents with a kind are counted.
     */
    public static void newDocumentSignal(Context context, LocalDocument item) {
        if (context != null) {
            String kind = item.getGlobalKind();
            if (kind != null) {
                postSimpleSignal(context, "Created new document", new Props("document_kind", kind));
            }
        }
    }

    public static void deleteDocumentSignal(Context context, LocalDocument item) {
        if (context != null) {
            String kind = item.getGlobalKind();
            if (kind != null) {
                postSimpleSignal(context, "Deleted document", new Props("document_kind", kind));
            }
        }
    }

    public static void updateDocumentSignal(Context context, LocalDocument item) {
        if (context != null) {
            String kind = item.getGlobalKind();
            if (kind != null) {
                postSimpleSignal(context, "Edited document", new Props("document_kind", kind));
            }
        }
    }

    private static void initRequest(StatService.StatRequest request) {
        requests.put(request.getAction(), request);
    }

    public static void postInitiatedLogin(Context context, String appId) {
        if (context != null) {
            Intent intent = new Intent(context, StatService.class);
            InitiatedSessionRequest.build(intent, appId);
            context.startService(intent);
        }
    }

    public static void postInitiatedLoginStep(Context context, String factorType) {
        if (context != null) {
            Intent intent = new Intent(context, StatService.class);
            InitiatedLoginStepRequest.build(intent, factorType);
            context.startService(intent);
        }
    }

    public static void postAttemptedLogin(Context context, String exitReason, boolean isLoginSuccessful) {
        if (context != null) {
            Intent intent = new Intent(context, StatService.class);
            AttemptedLoginRequest.buildAttemptedLogin(intent, exitReason, isLoginSuccessful);
            context.startService(intent);
        }
    }

    public static void postAttemptedLoginFailed(Context context, String exitReason) {
        if (context != null) {
            Intent intent = new Intent(context, StatService.class);
            AttemptedLoginRequest.buildAttemptedLoginFailed(intent, exitReason);
            context.startService(intent);
        }
    }

    public static void postAttemptedLoginStepFailed(Context context, String factorType, String errorCode, String errorMessage) {
        if (context != null) {
            Intent intent = new Intent(context, StatService.class);
            AttemptedLoginStepRequest.buildAttemptedLoginStepFailed(intent, factorType, errorCode, errorMessage);
            context.startService(intent);
        }
    }

    public static void postAttemptedLoginStepSuccess(Context context, String factorType) {
        if (context != null) {
            Intent intent = new Intent(context, StatService.class);
            AttemptedLoginStepRequest.buildAttemptedLoginStepSuccess(intent, factorType);
            context.startService(intent);
        }
    }
    public static void postAuthSignal(Context context, String type, Props properties) {
        if (context != null) {
            Intent intent = new Intent(context, StatService.class);
            AuthSignalRequest.buildAuthSignal(intent, type, properties);
            context.startService(intent);
        }
    }

    /**
     * Unlike the other helpers, this one builds the intent without starting the service. It
     * returns null when `context` is null, so the caller must check the result and start it.
     */
    public static Intent postViewedOverlay(Context context, ExtraInstantLogInInformation.Type overlayType, String url, String domainName, String username, int changePasswordRequested) {
        Intent intent = null;
        if (context != null) {
            Intent intentLocal = new Intent(context, StatService.class);
            OverlayRequest.buildViewed(intentLocal, overlayType, url, domainName, username, changePasswordRequested);
            intent = intentLocal;
        }
        return intent;
    }

    public static Intent postClickedOnOverlay(Context context, ExtraInstantLogInInformation.Type overlayType, String url, String domainName, String username, int changePasswordRequested, String action, int currentPasswordLength) {
        Intent intent = null;
        if (context != null) {
            Intent intentLocal = new Intent(context, StatService.class);
            OverlayRequest.buildClicked(intentLocal, overlayType, url, domainName, username, changePasswordRequested, action, currentPasswordLength);
            intent = intentLocal;
        }

        return intent;
    }

    public static void postImAliveSignal(Context context, boolean flush) {
        if (context != null) {
            Intent intent = new Intent(context, StatService.class);
            ImAliveSignalRequest.build(intent, flush);
            context.startService(intent);
        }
    }

    /**
     * The asset id is hashed with SHA-1 over its string form and hex-encoded, and a null id is
     * hashed as the empty string. `asset` and `asset.getSettings()` are dereferenced directly.
     */
    public static void postMultipleAssetCreatedEvent(Context context, Asset asset, String bulkDocId, String loginType) {
        if (context != null) {
            Props props;
            String encodedId =
                    new String(
                            HexCodec.encode(
                                    CommonCryptoUtils.getSHA1DigestFromString(
                                            asset.getId() == null ? "" : asset.getId().toString())));
            postSimpleSignal(context, "Created new password",
                    props = new Props(
                            "website_url", asset.getUrl(),
                            "asset_title", asset.getName(),
                            "type", loginType,
                            "domain", StringUtils.extractBaseDomain(asset.getUrl()),
                            "is_asset_favorited", false,
                            "is_partner_asset", asset.getSettings().isCustomPartnerAsset(),
                            "asset_id_hash", encodedId,
                            "bulk_id", bulkDocId));
        }
    }

    /**
     * `encodedId` is null when the asset or its id is null. `website_url` here comes from
     * `getDomain()`, while the created event uses `getUrl()`.
     */
    public static void postMultipleAssetUpdatedEvent(final Context context, final Asset asset, String bulkDocId, String loginType) {
        if (context != null) {
            String encodedId =
                    asset != null && asset.getId() != null ?
                            new String(
                                    HexCodec.encode(
                                            CommonCryptoUtils.getSHA1DigestFromString(
                                                    asset.getId() == null ? "" : asset.getId().toString()))) :
                            null;
            postSimpleSignal(context, "Edited password",
                    new Props("website_url", asset.getDomain(),
                            "type", loginType,
                            "asset_title", asset.getName(),
                            "is_asset_favorited", false,
                            "asset_id_hash", encodedId,
                            "bulk_id", bulkDocId));
        }
    }

    /**
     * Runs on the worker thread after an `InstallationPropertiesRequest`. The stored version code
     * is read before `updateAttributionProperties`, which returns the previous distinct id that
     * the switch event reports as its `from` value.
     */
    public void postInstallProperties(HashMap<String, Object> propertyMap) {
        int lastVersionCode = sharedPreferencesHelper.getAttributionProperties().getLastVersionCode();
        String oldDistinctId = metricComposerLazy.get().updateAttributionProperties(propertyMap);

        // The new `distinct_id` is stored through Mixpanel before the switch event is tracked, so
        // that event already carries the new identity.
        if (propertyMap.containsKey("distinct_id")) {
            sharedPreferencesHelper.getAttributionProperties().updateDistinctIdGlobal(mixpanelAPI, (String) propertyMap.get("distinct_id"));
            sendMetric("Switching distinct_id", new Props(
                    "from_distinct_id", oldDistinctId,
                    "from_distinct_id_is_user_account", true,
                    "to_distinct_id", propertyMap.get("distinct_id"),
                    "switch_type", "appsflyer_sync"));
        }

        sendMetric("AppsFlyer data received", new Props("is_successful", Boolean.TRUE));
        // A fixed version code is written only when the stored code is 0; any other stored value
        // is left as it is.
        if (lastVersionCode == 0) {
            sharedPreferencesHelper.getAttributionProperties().setLastVersionCode(319761);
        }
        // This static flag is set last, after both events have been tracked.
        MetricComposer.appsFlyerCallbackComplete = true;
    }

    public void updateGlobalProperties() {
        JSONObject newGlobalProps = metricComposerLazy.get().retrieveMixpanelGlobalProperties(getApplicationContext());

        // Mixpanel attaches registered super properties to every event tracked afterwards, so
        // refreshing them here affects all later `sendMetric` calls.
        mixpanelAPI.registerSuperProperties(newGlobalProps);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((TKApplication) getApplicationContext()).getApplicationGraph().inject(this);
        updateGlobalProperties();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            StatRequest request = requests.get(intent.getAction());
            if (request != null) {
                try {
                    request.execute(intent, this);
                } catch (Exception ignored) { }
                new StringBuilder().append("send stat action ").append(request.getAction());
            } else {
                new StringBuilder().append("TYPE_ERROR - not action found for ").append(intent.getAction());
            }
        }
    }

    /**
     * The type is compared with the constant ignoring case. A match records `standard_login` and
     * anything else, including null, records `relying_party`. `initAuthProcess` runs before the
     * event is sent, and that event reads `login_session_id` and `authentication_type` from the
     * same recorder.
     */
    public void recordInitiatedLogin(String type) {
        String authType = "YOUR_CLIENT_ID".equalsIgnoreCase(type)
                ? "standard_login"
                : "relying_party";
        metricComposerLazy.get().authenticationSessionMetricRecorder.initAuthProcess(authType);
        CrashlyticsHelper.log("Initiated login");
        sendAuthenticationEvent("Initiated login", null);
    }

    /**
     * `error_code` is added only when it is non-null and non-empty, so a successful login sends
     * just the two base properties.
     */
    public void sendAttemptedLogin(boolean loginSuccessful, String exitReason, String errorCode) {
        Props props = new Props(
                "login_successful", loginSuccessful,
                "exit_reason", exitReason);
        if (!StringUtils.isEmpty(errorCode)) {
            props.put("error_code", errorCode);
        }
        sendAuthAttemptSequenceMetric(new AuthSequenceMetric("Attempted login", props));
    }

    public void sendAttemptedLoginStep(String factorType, boolean loginSuccessful, String errorCode, String errorMessage) {
        // `setFactorTiming` has to run before the getters below so that the `perf_*` values
        // describe the step that is ending now. It relies on the begin times set in
        // `sendInitiatedLoginStep`.
        metricComposerLazy.get().authenticationSessionMetricRecorder.setFactorTiming();
        Props props = new Props(
                "factor_type", factorType,
                "login_successful", loginSuccessful,
                "perf_begin_pre", metricComposerLazy.get().authenticationSessionMetricRecorder.getPreFactorBeginTime(),
                "perf_timing_pre", metricComposerLazy.get().authenticationSessionMetricRecorder.getPreFactorTiming(),
                "perf_begin", metricComposerLazy.get().authenticationSessionMetricRecorder.getFactorBeginTime(),
                "perf_timing", metricComposerLazy.get().authenticationSessionMetricRecorder.getFactorTiming());
        if (!StringUtils.isEmpty(errorCode)) {
            props.put("error_code", errorCode);
        }
        if (!StringUtils.isEmpty(errorMessage)) {
            props.put("error_message", errorMessage);
        }
        sendAuthAttemptSequenceMetric(new AuthSequenceMetric("Attempted login step", props));
        // For example, factor "otp", a failed attempt and error code "E1" log "otp login failed,
        // error: E1". With an empty code the suffix is dropped.
        CrashlyticsHelper.log(String.format("%s login %s%s",
                factorType,
                loginSuccessful ? "success" : "failed",
                StringUtils.isEmpty(errorCode) ? "" : ", error: " + errorCode));
    }

    /**
     * If the recorder reports a missed paired event for this metric, that event is tracked before
     * this one, so the two arrive in sequence.
     */
    public void sendAuthAttemptSequenceMetric(AuthSequenceMetric metric) {
        // Send a missed paired event first, if there is one
        AuthSequenceMetric pairedMetric =
                metricComposerLazy.get().authenticationSessionMetricRecorder.getMissedPairedEvent(metric);
        if (pairedMetric != null) {
            sendAuthenticationEvent(pairedMetric.getEvent(), pairedMetric.getProperties());
        }
        sendAuthenticationEvent(metric.getEvent(), metric.getProperties());
    }

    /**
     * Adds session fields to the caller's `JSONObject` in place. `login_session_id` is always put,
     * and `authentication_type` only when it is non-null. A `JSONException` is logged and the
     * event is still sent.
     */
    public void sendAuthenticationEvent(String event, JSONObject properties) {
        if (properties == null) {
            properties = new JSONObject();
        }
        try {
            properties.put("login_session_id", metricComposerLazy.get().authenticationSessionMetricRecorder.getLoginSessionId());
            if(metricComposerLazy.get().authenticationSessionMetricRecorder.getAuthenticationType() != null) {
                properties.put("authentication_type", metricComposerLazy.get().authenticationSessionMetricRecorder.getAuthenticationType());
            }
        } catch (JSONException e) {
            CrashlyticsHelper.logException(e);
        }
        sendMetric(event, properties);
    }

    public void sendImAliveSignal(boolean canFlush) {
        try {
            // Builds the user-info properties, adds state-specific ones and, when a stored device
            // has a non-empty id, adds the hex SHA-1 of that id as `device_id_hash`.
            JSONObject jsonObject = metricComposerLazy.get().buildUserInfoJSON();
            metricComposerLazy.get().injectStateSpecificProperties(jsonObject, this);
            new StringBuilder()
                    .append("MetricComposer.sendImAliveSignal() called with props: ")
                    .append(jsonObject);
            SoftwareDeviceToken device = deviceDataSource.getSoftwareDeviceTokenFromStorage();
            if (device != null && !StringUtils.isEmpty(device.getTkDeviceId())) {
                String encodedId = new String(HexCodec.encode(CommonCryptoUtils.getSHA1DigestFromString(device.getTkDeviceId())));
                jsonObject.put("device_id_hash", encodedId);
            }
            if (canFlush) {
                // Mixpanel's `flush` sends queued events right away instead of waiting for its own
                // batching.
                mixpanelAPI.flush();
            }
            /* Check when we can send im alive event next time */
            if (sharedPreferencesHelper.getImAliveNextScheduledTime() < 0) {
                // First schedule: a random offset within one day
                final long nextDayAlive = System.currentTimeMillis() + new Random().nextLong() % 86400000;
                sharedPreferencesHelper.setImAliveNextScheduledTime(nextDayAlive);
                new StringBuilder()
                        .append("i'm alive signal sent; FIRST scheduled time stored: ")
                        .append(new SimpleDateFormat().format(new Date(sharedPreferencesHelper.getImAliveNextScheduledTime())));
            } else {
                final long now = System.currentTimeMillis();
                // Each later call moves the schedule forward by one day from the previous slot,
                // which keeps the same time of day.
                long newScheduledTime = sharedPreferencesHelper.getImAliveNextScheduledTime() + 86400000; // 86,400,000 millis in 24 hours
                // If that slot is already past, the schedule restarts one day from now. For
                // example, with a stored T and now at T plus 3 days, T plus 1 day is before now,
                // so now plus 1 day is stored.
                if (newScheduledTime < now) {
                    newScheduledTime = now + 86400000;
                }
                sharedPreferencesHelper.setImAliveNextScheduledTime(newScheduledTime);
                new StringBuilder()
                        .append("i'm alive signal sent; next scheduled time stored: ")
                        .append(new SimpleDateFormat().format(new Date(sharedPreferencesHelper.getImAliveNextScheduledTime())));
            }
        } catch (Exception ignore) { }
    }

    public void sendInitiatedLoginStep(String factorType) {
        // Records the pre-factor timing and the factor begin time. `sendAttemptedLoginStep` later
        // reads both when it reports the step result.
        metricComposerLazy.get().authenticationSessionMetricRecorder.setPreFactorTiming();
        metricComposerLazy.get().authenticationSessionMetricRecorder.setFactorBeginTime();
        Props props = new Props("factor_type", factorType);
        CrashlyticsHelper.log(factorType);
        sendAuthAttemptSequenceMetric(new AuthSequenceMetric("Initiated login step", props));
    }

    /**
     * A null `properties` is replaced with an empty object. State-specific properties are added
     * and query strings cleared before `track`. Any exception, for example from the composer, is
     * logged to Crashlytics and not thrown.
     */
    public void sendMetric(String event, JSONObject properties) {
        try {
            if (properties == null) {
                properties = new JSONObject();
            }
            metricComposerLazy.get().injectStateSpecificProperties(properties, this);
            metricComposerLazy.get().clearQueryStrings(properties);
            mixpanelAPI.track(event, properties);
        } catch (Exception e) {
            CrashlyticsHelper.setString("errorMsg", "Unable to send simple signal");
            CrashlyticsHelper.logException(e);
        }
    }

    public void sendRPMetric(String event, Props properties) {
        // Relying-party properties are derived from `properties` by the composer and then pass
        // through the same path as every other `sendMetric` event.
        sendMetric(event, metricComposerLazy.get().retrieveRelyingPartyProperties(properties, this));
    }

    /**
     * Each implementation's `getAction()` is its key in `requests`, so it must be unique.
     * `execute` receives the running service and calls its instance methods to send the event.
     */
    public interface StatRequest {
        String getAction();

        void execute(Intent intent, StatService callback);
    }
}
