/*
 * Runs the out-of-band login step. It sends an email, a device push or an email-device
 * notification through the ID API, then polls the login state until the server reports success, a
 * final error, or the repeat budget runs out. Results travel on two relays: responsePublisher
 * carries the final authentication response to whoever called startFlow, and
 * factorManagerResultPublisher tells the UI about success or time-out. currentType is set by each
 * send method or by withType and chooses which analytics names the tracking methods post.
 * loginStateSubscription keeps at most one poll loop running.
 */
package com.evvibex.auth.oob;

import android.os.Handler;
import android.os.Looper;

import com.jakewharton.rxrelay.PublishRelay;
import com.evvibex.auth.FactorManager;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.manager.IDAPIManager;
import com.evvibex.intel.model.AuthenticationData;
import com.evvibex.intel.network.request.GenericOobDevice;
import com.evvibex.intel.network.response.AuthenticationResponse;
import com.evvibex.intel.network.response.LoginStateResponse;
import com.evvibex.intel.network.response.MprResponse;
import com.evvibex.intel.network.response.SimpleAuthenticationResponse;
import com.evvibex.intel.network.response.YapResponse;
import com.evvibex.intel.tools.CrashlyticsHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.AuthenticationFactor;
import unnamed.OobDeviceType;

public class OOBAuthenticationManager extends FactorManager<OOBFactorManagerResponse> {
    /**
     * delay holds each round's reply and completion for this long, so the next login-state request
     * starts roughly 1.5 s after the previous reply.
     */
    private static final long DELAY_UPDATES_MILLIS = 1500;

    private StatHelper statHelper;
    private IDAPIManager idapiManager;
    /**
     * Starts at OOB_DEVICE_SELECTION, which the success and failure trackers post nothing for and
     * which trackInitiatedLoginStep tracks as a device step.
     */
    private OobDeviceType currentType = OobDeviceType.OOB_DEVICE_SELECTION;
    private AuthenticationData authenticationData;

    /**
     * Last device targeted by sendOOBDeviceVerification; time-out responses carry it, and the
     * email sends leave it unchanged.
     */
    private String currentTargetDeviceId = "";
    /**
     * Non-null and still subscribed only while a poll loop runs; checkLoginState reads it to
     * refuse a second loop, and cancelCheckLoginState clears it.
     */
    private Subscription loginStateSubscription;
    /**
     * The same instance is returned by every startFlow call for the life of this manager.
     */
    private PublishRelay<AuthenticationResponse> responsePublisher = PublishRelay.create();

    /**
     * UI-facing channel for OOB_SUCCESS and OOB_TIME_OUT responses.
     */
    private PublishRelay<OOBFactorManagerResponse> factorManagerResultPublisher = PublishRelay.create();

    /**
     * A simple counter used to track retry attempts.
     */
    private int currentRetryCount = 0;

    /**
     * Key under which OOBFactorStateChangeAction stores and reads its secret string extra; it is
     * static, so every instance shares it.
     */
    public static String secret;

    /**
     * Extras key that OOBFactorManagerResponse and OOBFactorStateChangeAction both use for the
     * device id.
     */
    public static final int DEVICE_ID = 1;

    /**
     * Only EMAIL and OOB_DEVICE post a failure event; any other type falls through and posts
     * nothing.
     */
    public void trackLoginStepFinishedFailed(String errorCode, String errorDescription) {
        switch (currentType) {
            case EMAIL:
                statHelper.postAttemptedLoginStepFailed("oob_email", errorCode, errorDescription);
                break;
            case OOB_DEVICE:
                statHelper.postAttemptedLoginStepFailed("oob_push", errorCode, errorDescription);
                break;
        }
    }
    /**
     * Shorthand that posts an empty description.
     */
    public void trackLoginStepFinishedFailed(String errorCode) {
        trackLoginStepFinishedFailed(errorCode, "");
    }

    public OOBAuthenticationManager(IDAPIManager idapiManager,
                                    AuthenticationData authenticationData,
                                    StatHelper statHelper) {
        this.idapiManager = idapiManager;
        this.authenticationData = authenticationData;
        this.statHelper = statHelper;
    }

    /**
     * Uses the same type mapping as the failure tracker, so other types post nothing.
     */
    private void trackLoginStepFinishedSuccess() {
        switch (currentType) {
            case EMAIL:
                statHelper.postAttemptedLoginStepSuccess("oob_email");
                break;
            case OOB_DEVICE:
                statHelper.postAttemptedLoginStepSuccess("oob_push");
                break;
        }
    }

    /**
     * Unsubscribing also keeps doOnCompleted from firing, so a cancelled loop publishes no
     * time-out. Passing true resets the repeat budget: the UI cancel path passes false, and a
     * final server answer passes true.
     */
    public void cancelCheckLoginState(boolean resetRetryCount) {
        if (loginStateSubscription != null && !loginStateSubscription.isUnsubscribed()) {
            loginStateSubscription.unsubscribe();
            loginStateSubscription = null;
        }

        if (resetRetryCount) {
            currentRetryCount = 0;
        }

    }

    /**
     * Posts a single OOB_TIME_OUT on the main looper after getFactorTimeOut milliseconds. The
     * device id is read when the runnable runs, so it reflects the latest target rather than the
     * one at scheduling time.
     */
    public void checkFactorTimeOut() {
        int factorTimeOut = authenticationData.getFactorTimeOut();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                factorManagerResultPublisher.call(
                        OOBFactorManagerResponse
                                .create(OOBFactorManagerResponse.Type.OOB_TIME_OUT)
                                .withDeviceId(currentTargetDeviceId)
                );
            }
        }, factorTimeOut);
    }


    public void checkLoginState() {
        // The guard makes repeated calls harmless: a send method's success and an
        // OOB_CHECK_LOGIN_STATE action may both call in, yet only one loop starts.
        if (loginStateSubscription == null ||
                loginStateSubscription.isUnsubscribed()) {
            trackInitiatedLoginStep();
            // Each round fetches the login state once, waits DELAY_UPDATES_MILLIS, then
            // resubscribes. With currentRetryCount at 0 that is up to 400 requests, at least about
            // 400 × 1.5 s = 600 s of polling before completion.
            loginStateSubscription = idapiManager
                    .getLoginState(authenticationData)
                    .delay(DELAY_UPDATES_MILLIS, TimeUnit.MILLISECONDS)
                    .repeat(400 - currentRetryCount)
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            // Reached only after every round finishes without a final answer; both
                            // final branches below unsubscribe first, so no time-out follows them.
                            factorManagerResultPublisher.call(OOBFactorManagerResponse.
                                    create(OOBFactorManagerResponse.Type.OOB_TIME_OUT)
                                    .withDeviceId(currentTargetDeviceId));
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<LoginStateResponse>() {
                        @Override
                        public void call(LoginStateResponse loginStateResponse) {
                            loginStateResponse.getNextFactor();
                            // On success the full response goes to startFlow's subscriber, the UI
                            // gets OOB_SUCCESS, the step is logged, and then the loop stops with
                            // its budget reset.
                            if (loginStateResponse.succeeded()) {
                                publishSuccessResult(loginStateResponse);
                                factorManagerResultPublisher
                                        .call(OOBFactorManagerResponse
                                                .create(OOBFactorManagerResponse.Type.OOB_SUCCESS));

                                trackLoginStepFinishedSuccess();

                                cancelCheckLoginState(true);

                            } else {

                                // E3013 is ignored so that polling goes on
                                if (!"E3013".equals(loginStateResponse.getErrorCode())) {

                                    loginStateResponse.getErrorCode();

                                    // Any other error is final: it is logged with the server's
                                    // code and text, passed to checkForServerError with the
                                    // current authentication data, and the loop stops with a reset
                                    // budget.
                                    trackLoginStepFinishedFailed(loginStateResponse.getErrorCode(), loginStateResponse.getErrorDescription());
                                    checkForServerError(loginStateResponse, authenticationData);

                                    cancelCheckLoginState(true);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            // Any throwable ends the loop through onError, so no time-out follows,
                            // and the subscription then counts as unsubscribed, letting a later
                            // checkLoginState start a new loop. The error response carries the
                            // fixed code TK105 and goes through publishErrorResult, which clears
                            // the OAuth id.
                            trackLoginStepFinishedFailed("TK105");
                            publishErrorResult(new LoginStateResponse("TK105"));
                            CrashlyticsHelper.logException(e);
                        }
                    });
        }
    }

    /**
     * Wraps an MprResponse as an AuthenticationResponse for checkForServerError. Code,
     * description, id token and success all delegate to the wrapped response, while the next
     * factor is always ERROR.
     */
    public AuthenticationResponse createFailedToSendEmailResponse(final MprResponse mprResponse) {
        return new SimpleAuthenticationResponse() {
            @Override
            public String getErrorCode() {
                return mprResponse.getErrorCode();
            }

            @Override
            public String getErrorDescription() {
                return mprResponse.getErrorDescription();
            }

            @Override
            public String getIdToken() {
                return mprResponse.getIdToken();
            }

            @Override
            public AuthenticationFactor getNextFactor() {
                return AuthenticationFactor.ERROR;
            }

            @Override
            public boolean succeeded() {
                return mprResponse.succeeded();
            }
        };
    }

    /**
     * The same adapter, for a YapResponse from one of the send calls.
     */
    public AuthenticationResponse createFailedToSendOOBResponse(final YapResponse oobResponse) {
        return new SimpleAuthenticationResponse() {
            @Override
            public String getErrorCode() {
                return oobResponse.getErrorCode();
            }

            @Override
            public String getErrorDescription() {
                return oobResponse.getErrorDescription();
            }

            @Override
            public String getIdToken() {
                return oobResponse.getIdToken();
            }

            @Override
            public AuthenticationFactor getNextFactor() {
                return AuthenticationFactor.ERROR;
            }

            @Override
            public boolean succeeded() {
                return oobResponse.succeeded();
            }
        };
    }

    public String getCurrentEmail() {
        return authenticationData.getEmail();
    }

    public AuthenticationFactor getCurrentFactor() {
        return authenticationData.getCurrentFactor();
    }

    public OobDeviceType getCurrentType() {
        return currentType;
    }

    public List<? extends GenericOobDevice> getDevices() {
        return authenticationData.getDevices();
    }

    @Override
    public PublishRelay<OOBFactorManagerResponse> provideFactorManagerResponsePublisher() {
        factorManagerResultPublisher.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation());
        return factorManagerResultPublisher;
    }

    @Override
    public void publishErrorResult(AuthenticationResponse response) {
        authenticationData.clearOAuthId();
        responsePublisher.call(response);
    }

    @Override public void publishSuccessResult(AuthenticationResponse response) {
        responsePublisher.call(response);
    }

    /**
     * Sends out the notification to the provided device ID
     *
     * @param deviceId to target
     */
    public void sendOOBDeviceVerification(String deviceId) {
        // Type and target are set before the request, so tracking and time-out responses from here
        // on refer to the device path.
        currentType = OobDeviceType.OOB_DEVICE;
        currentTargetDeviceId = deviceId;

        // Results are observed on a new thread, so a success calls checkLoginState off the main
        // thread; the poll loop then moves its own results to the main thread.
        idapiManager.sendOOBNotification(deviceId,
                authenticationData.getEmail(),
                authenticationData.getOauthTransId(),
                authenticationData.getClientId(),
                authenticationData.getAffId())
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.newThread())
                .subscribe(new Action1<YapResponse>() {
                    @Override
                    public void call(YapResponse loginStateResponse) {
                        if (loginStateResponse.succeeded()) {
                            checkLoginState();
                        } else {
                            trackLoginStepFinishedFailed(loginStateResponse.getErrorCode(), loginStateResponse.getErrorDescription());
                            // A failed send starts no polling. The wrapped response goes to
                            // checkForServerError, and nothing is emitted on responsePublisher
                            // here.
                            checkForServerError(createFailedToSendOOBResponse(loginStateResponse), authenticationData);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        trackLoginStepFinishedFailed("TK105");
                        publishErrorResult(new LoginStateResponse("TK105"));
                        CrashlyticsHelper.logException(e);
                    }
                });
    }

    public void sendOOBEmail() {
        // Same flow as the device send, except that no device id is needed and
        // currentTargetDeviceId keeps its previous value.
        currentType = OobDeviceType.EMAIL;
        idapiManager.sendEmailNotification(authenticationData.getEmail(),
                authenticationData.getOauthTransId(),
                authenticationData.getClientId(),
                authenticationData.getAffId())
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.newThread())
                .subscribe(new Action1<YapResponse>() {
                    @Override
                    public void call(YapResponse loginStateResponse) {
                        if (loginStateResponse.succeeded()) {
                            checkLoginState();
                        } else {
                            trackLoginStepFinishedFailed(loginStateResponse.getErrorCode(), loginStateResponse.getErrorDescription());
                            checkForServerError(createFailedToSendOOBResponse(loginStateResponse), authenticationData);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        trackLoginStepFinishedFailed("TK105");
                        publishErrorResult(new LoginStateResponse("TK105"));
                        CrashlyticsHelper.logException(e);
                    }
                });
    }

    public void sendOOBEmailDevice() {
        // Unlike the other sends, success starts no polling here; validateSecretAuth, which uses
        // this same type, is what emits a response.
        currentType = OobDeviceType.EMAIL_DEVICE;
        idapiManager.sendEmailDeviceNotification(authenticationData.getEmail(),
                authenticationData.getOauthTransId(),
                authenticationData.getClientId(),
                authenticationData.getAffId())
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.newThread())
                .subscribe(new Action1<YapResponse>() {
                    @Override
                    public void call(YapResponse yapResponse) {
                        if (!yapResponse.succeeded()) {
                            trackLoginStepFinishedFailed(yapResponse.getErrorCode(), yapResponse.getErrorDescription());
                            checkForServerError(createFailedToSendOOBResponse(yapResponse), authenticationData);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        trackLoginStepFinishedFailed("TK105");
                        publishErrorResult(new LoginStateResponse("TK105"));
                        CrashlyticsHelper.logException(e);
                    }
                });
    }

    @Override public Observable<AuthenticationResponse> startFlow() {
        // Each flow gets a fresh server-error relay and a full repeat budget, but the same
        // responsePublisher instance comes back every time.
        serverErrorPublisher = PublishRelay.create();
        currentRetryCount = 0;
        return responsePublisher;
    }

    public void trackChangeFactor(String from_factor_type, String to_factor_type) {
        statHelper.postAuthSignal("Changed login factor",
                new Props("from_factor_type", from_factor_type,
                        "to_factor_type", to_factor_type));

    }

    public void trackInitiatedLoginStep() {
        // EMAIL maps to the email-verification tracking value; every other type, including
        // EMAIL_DEVICE and OOB_DEVICE_SELECTION, is tracked as an OOB device step.
        if (OOBAuthenticationManager.this.currentType == OobDeviceType.EMAIL) {
            statHelper.postInitiatedLoginStep(AuthenticationFactor.EMAIL_VERIFICATION.getTrackingValue());
        } else {
            statHelper.postInitiatedLoginStep(AuthenticationFactor.OOB_DEVICE.getTrackingValue());
        }
    }

    public void trackViewedScreen(String view_context) {
        statHelper.postSimpleSignal("Viewed screen", new Props("view_context", view_context));
    }

    public void validateSecretAuth(String secret) {
        // Runs under EMAIL_DEVICE, the same type that sendOOBEmailDevice sets.
        currentType = OobDeviceType.EMAIL_DEVICE;
        idapiManager.validateSecretAuth(authenticationData, secret)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MprResponse>() {
                    @Override
                    public void call(MprResponse mprResponse) {
                        // Success emits the MprResponse directly as the final response. Failure
                        // logs it, runs the server-error check on an adapter whose next factor is
                        // ERROR, then emits the raw response through publishErrorResult, which
                        // clears the OAuth id.
                        if (mprResponse.succeeded()) {
                            publishSuccessResult(mprResponse);
                        } else {
                            trackLoginStepFinishedFailed(mprResponse.getErrorCode(), mprResponse.getErrorDescription());
                            checkForServerError(createFailedToSendEmailResponse(mprResponse), authenticationData);
                            publishErrorResult(mprResponse);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        trackLoginStepFinishedFailed("TK105");
                        publishErrorResult(new LoginStateResponse("TK105"));

                        CrashlyticsHelper.logException(error);
                    }
                });
    }

    /**
     * Fluent setter for the type used by tracking before any send method runs; a later send
     * overwrites it.
     */
    public OOBAuthenticationManager withType(OobDeviceType type) {
        this.currentType = type;
        return this;
    }


}
