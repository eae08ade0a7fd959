/*
 * Drives one face enrolment at a time through shared state: operationState, attemptCount and four
 * subscriptions. A caller starts the flow with startFaceEnrollFlow, prepares the provider with
 * initFace, and then subscribes to facePreviewFramePublisher. From READY, that call starts a
 * timer, the enrolment request, the camera and the frame stream, all feeding faceFrameRelay. The
 * enrolment answer arrives in onEnrollResponse, which sends a final outcome on faceUIResultRelay
 * or a retryable error as a frame. Every error path and every outcome goes through
 * stopFaceOperation, which tears down the live subscriptions, counts failed attempts and sets
 * STOPPED.
 */
package com.evvibex.auth.face;

import com.jakewharton.rxrelay.PublishRelay;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.event.FaceEnrollmentAttemptEvent;
import com.evvibex.intel.manager.BasicFaceBcaProvider;
import com.evvibex.intel.model.BcaFaceProviderInitResult;
import com.evvibex.intel.model.Operation;
import com.evvibex.intel.model.YapFaceFrame;
import com.evvibex.intel.network.response.FaceEnrollResponse;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.util.PausableTimerObservable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.securepreferences.SecurePreferences;
import unnamed.FingerprintSecurityLevel;

/**
 * Runs face enrolment for the signed-in user: the same capture states as
 * FaceAuthenticationManager, but the camera runs for OPERATION_ENROLLMENT and the one processed
 * frame goes to the enrolment endpoint instead of a match.
 */
@Singleton
public class FaceEnrollManager {
    /**
     * The app's own client id, as its other account requests send it.
     */
    private static final String CLIENT_ID = "YOUR_CLIENT_ID";

    @Inject
    protected BasicFaceBcaProvider faceBcaProvider;
    @Inject
    protected AccountState accountState;
    @Inject
    protected SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    protected StatHelper statHelper;
    @Inject
    protected IDVault idVault;
    @Inject
    protected SecurePreferences securePreferences;

    /**
     * Moves from READY to ACTIVE in facePreviewFramePublisher and to STOPPED in stopFaceOperation.
     * It returns to READY only through resetFaceOperation or resetFaceState.
     */
    protected FaceOperationState operationState = FaceOperationState.READY;
    /**
     * IN_PAGE is used until startFaceEnrollFlow sets a source. The value is sent with every
     * tracked event and picks the re-enrol flag of the request.
     */
    protected FaceEnrollmentAttemptEvent.Source enrollSource = FaceEnrollmentAttemptEvent.Source.IN_PAGE;
    /**
     * Starts at 1, while resetFaceState sets it to 0. The number of failures before
     * hasMaxRetryReached depends on which of the two came last.
     */
    protected int attemptCount = 1;
    protected Subscription faceSubscription;
    protected Subscription faceOperationTimer;
    protected Subscription startCameraSubscription;
    protected Subscription enrollSubscription;
    /**
     * The same instance supplies the 20-second timer and is passed to startCamera.
     */
    protected PausableTimerObservable pausableTimerObservable = new PausableTimerObservable();
    /**
     * A relay never sends an error or a completion, so every failure reaches subscribers as a
     * YapFaceFrame that carries an error code.
     */
    protected PublishRelay<YapFaceFrame> faceFrameRelay = PublishRelay.create();
    /**
     * Carries only final outcomes: success, redirect or failure.
     */
    protected PublishRelay<FaceFactorManagerResponse> faceUIResultRelay = PublishRelay.create();

    @Inject
    public FaceEnrollManager() {
    }

    /**
     * The stored source is kept by its property value; this returns the constant name of it, or
     * IN_PAGE's when none is stored.
     */
    public String provideCachedEnrollSource() {
        return FaceEnrollmentAttemptEvent.Source.quietValueOf(sharedPreferencesHelper.getFaceEnrollmentSource()).name();
    }

    /**
     * Remembers where the enrolment was started from and starts from zero attempts and READY.
     */
    public void startFaceEnrollFlow(FaceEnrollmentAttemptEvent.Source source) {
        enrollSource = source;
        // Stores the source's property value, which provideCachedEnrollSource turns back into a
        // constant name.
        sharedPreferencesHelper.storeFaceEnrollmentSource(source.getProp());
        resetFaceState();
    }

    public boolean hasMaxRetryReached() {
        // stopFaceOperation(false) counts up only while this is false. After resetFaceState, four
        // failures take the count 0, 1, 2, 3, 4, and it stays at 4.
        return attemptCount > 3;
    }

    public void changeOperationState(FaceOperationState state) {
        operationState = state;
    }

    public void resetFaceOperation() {
        // Unlike resetFaceState, this keeps attemptCount, so a retry after a failure still counts
        // toward the limit.
        changeOperationState(FaceOperationState.READY);
    }

    public void resetFaceState() {
        attemptCount = 0;
        changeOperationState(FaceOperationState.READY);
    }

    public PublishRelay<FaceFactorManagerResponse> provideFactorManagerResponsePublisher() {
        return faceUIResultRelay;
    }

    /**
     * Same setup as a match, for the enrolment operation, given 15 seconds; any error becomes
     * false.
     */
    public Single<Boolean> initFace() {
        // A slow setup ends as a TimeoutException after 15 seconds, which onErrorReturn then turns
        // into a failed result.
        return faceBcaProvider.initFaceOperation(Operation.OPERATION_ENROLLMENT, sharedPreferencesHelper.getDefaultLivenessType())
                .timeout(15, TimeUnit.SECONDS)
                .onErrorReturn(new Func1<Throwable, BcaFaceProviderInitResult>() {
                    @Override
                    public BcaFaceProviderInitResult call(Throwable e) {
                        // The error's message is kept on the result, but the map below passes on
                        // only whether it succeeded.
                        return new BcaFaceProviderInitResult().withErrorMessage(e.getMessage());
                    }
                }).map(new Func1<BcaFaceProviderInitResult, Boolean>() {
                    @Override
                    public Boolean call(BcaFaceProviderInitResult bcaFaceProviderInitResult) {
                        return bcaFaceProviderInitResult.isSuccess();
                    }
                });
    }

    /**
     * From READY: sends the next processed frame to the enrolment endpoint, then starts the
     * camera and the preview, with 20 seconds for the whole capture. While ACTIVE callers get the
     * running stream; once STOPPED one error frame, until the state is reset.
     */
    public Observable<YapFaceFrame> facePreviewFramePublisher() {
        switch (operationState) {
            case READY: {
                // If the timer fires first, the error is tracked, the operation is stopped (one
                // failed attempt), and a TKA114 frame is sent to the preview.
                faceOperationTimer = pausableTimerObservable.setTimerInMillis(20000L)
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                trackErrorEnrolFactor("TKA114");
                                stopFaceOperation(false);
                                faceFrameRelay.call(new YapFaceFrame("TKA114"));
                            }
                        });

                // The processed-frame receiver has to be in place before the preview starts,
                // since the camera is started only once the preview sees it.
                enrollSubscription = faceBcaProvider.enrollFace(accountState.getCustomerEmail(), CLIENT_ID,
                        sharedPreferencesHelper.getAttributionProperties().getAffiliateId(),
                        sharedPreferencesHelper.getAttributionProperties().getDistinctId(),
                        accountState.getJwt(), enrollSource == FaceEnrollmentAttemptEvent.Source.RE_ENROLL, null)
                        .observeOn(Schedulers.io())
                        .subscribe(new Action1<FaceEnrollResponse>() {
                            @Override
                            public void call(FaceEnrollResponse response) {
                                onEnrollResponse(response);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed request is tracked as TK107 and ends the capture as one
                                // failed attempt.
                                trackErrorEnrolFactor("TK107");
                                stopFaceOperation(false);
                                faceFrameRelay.call(new YapFaceFrame("TK107"));
                            }
                        });

                // Subscribed here, not on another thread: the readiness signal that starts the
                // camera is sent once, when the preview below is set up, and is lost to a later
                // subscriber.
                startCameraSubscription = faceBcaProvider.startCamera(Operation.OPERATION_ENROLLMENT, pausableTimerObservable)
                        .observeOn(Schedulers.newThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean success) {
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Here the error frame is sent before teardown, and nothing is
                                // tracked.
                                faceFrameRelay.call(new YapFaceFrame("TKA113", throwable.getMessage()));
                                stopFaceOperation(false);
                            }
                        });

                // The third argument comes from the secure preferences flag
                // pref_yap_us_dots_enabled, which reads as false when unset.
                faceSubscription = faceBcaProvider.faceFrameProvider(Operation.OPERATION_ENROLLMENT,
                        sharedPreferencesHelper.getDefaultLivenessType(),
                        securePreferences.getBoolean("pref_yap_us_dots_enabled", false))
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.computation())
                        .subscribe(new Action1<YapFaceFrame>() {
                            @Override
                            public void call(YapFaceFrame faceFrame) {
                                // An error frame stops the operation but is still forwarded, so
                                // the preview sees the error code.
                                if (faceFrame.hasFaceError()) {
                                    trackErrorEnrolFactor(faceFrame.getErrorCode());
                                    stopFaceOperation(false);
                                }
                                faceFrameRelay.call(faceFrame);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                trackErrorEnrolFactor("TK107");
                                stopFaceOperation(false);
                                // stopFaceOperation stops the camera and sets STOPPED only while
                                // faceSubscription still reports itself subscribed. When it did
                                // not, this branch does both.
                                if (operationState != FaceOperationState.STOPPED) {
                                    faceSubscription = null;
                                    faceBcaProvider.stopCamera();
                                    changeOperationState(FaceOperationState.STOPPED);
                                }
                                faceFrameRelay.call(new YapFaceFrame("TK107"));
                            }
                        });

                // Set only after all four subscriptions exist. A second call while ACTIVE returns
                // the same relay without starting anything new.
                changeOperationState(FaceOperationState.ACTIVE);
                break;
            }
            case ACTIVE: {
                break;
            }
            case STOPPED: {
                // A caller after a stop gets one TKA115 frame from a new observable, not the
                // relay, until the state is reset.
                return Observable.just(new YapFaceFrame("TKA115"));
            }
        }

        // A PublishRelay replays nothing, so a subscriber sees only frames sent after it
        // subscribes.
        return faceFrameRelay.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    /**
     * A success is told to the UI as FACE_REDIRECT when it was started from the settings while the
     * level is the master password alone (the UI then asks to validate the face level), otherwise
     * as FACE_SUCCESS. A frame error (TKA113) counts as a failed attempt and goes to the preview; any
     * other failure is final.
     */
    protected void onEnrollResponse(FaceEnrollResponse response) {
        if (response.succeeded()) {
            // true leaves attemptCount unchanged. The dashboard is reloaded before the UI is told.
            stopFaceOperation(true);
            idVault.reloadDashboard(true);
            if (FaceEnrollmentAttemptEvent.Source.isSettingAction(enrollSource.getProp())
                    && accountState.getDashboardInformation().getSecurityLevel() == FingerprintSecurityLevel.BASIC_MP) {
                faceUIResultRelay.call(FaceFactorManagerResponse.create(FaceFactorManagerResponse.Type.FACE_REDIRECT));
            } else {
                faceUIResultRelay.call(FaceFactorManagerResponse.create(FaceFactorManagerResponse.Type.FACE_SUCCESS));
            }
        } else if ("TKA113".equals(response.getErrorCode())) {
            trackErrorEnrolFactor(response.getErrorCode());
            stopFaceOperation(false);
            faceFrameRelay.call(new YapFaceFrame("TKA113", response.getErrorDescription()));
        } else {
            trackErrorEnrolFactor(response.getErrorCode());
            // Any other error is final, so it is stopped with true and does not add to
            // attemptCount.
            stopFaceOperation(true);
            faceUIResultRelay.call(FaceFactorManagerResponse.create(FaceFactorManagerResponse.Type.FACE_FAILED));
        }
    }

    /**
     * After a face is enrolled, a device at the master-password-only basic level moves to the face
     * basic level.
     */
    public void requestBasicSecurityChange() {
        // Any other level is left unchanged.
        if (accountState.getDashboardInformation().getSecurityLevel() == FingerprintSecurityLevel.BASIC_MP) {
            idVault.updateSecurityLevel(FingerprintSecurityLevel.BASIC_FACE);
        }
    }

    public void stopFaceOperation(boolean isSuccess) {
        // Each subscription is unsubscribed and nulled only when it is still live, so a repeated
        // call does no further teardown. Each call with false still counts one more attempt, up to
        // the limit.
        if (faceOperationTimer != null && !faceOperationTimer.isUnsubscribed()) {
            faceOperationTimer.unsubscribe();
            faceOperationTimer = null;
        }
        if (!isSuccess && !hasMaxRetryReached()) {
            attemptCount++;
        }
        if (startCameraSubscription != null && !startCameraSubscription.isUnsubscribed()) {
            startCameraSubscription.unsubscribe();
            startCameraSubscription = null;
        }
        if (enrollSubscription != null && !enrollSubscription.isUnsubscribed()) {
            enrollSubscription.unsubscribe();
            enrollSubscription = null;
        }
        if (faceSubscription != null && !faceSubscription.isUnsubscribed()) {
            faceSubscription.unsubscribe();
            faceSubscription = null;
            // The camera and the STOPPED state are tied to the frame stream. A stop that finds
            // that stream already gone leaves operationState as it was.
            faceBcaProvider.stopCamera();
            changeOperationState(FaceOperationState.STOPPED);
        }
    }

    public void trackErrorEnrolFactor(String errorCode) {
        // Props takes alternating keys and values: three pairs here, the last one being the
        // enrolment source.
        Props props = new Props("factor_type", "facial_recognition", "error_code", errorCode, "source", enrollSource.getProp());
        statHelper.postAuthSignal("Enroll factor failed", props);
    }

    public void trackViewedScreen() {
        // Uses the same source as the error events, so both kinds of event can be grouped by it.
        Props props = new Props("view_context", "face_enrollment", "source", enrollSource.getProp());
        statHelper.postAuthSignal("Viewed enrollment screen", props);
    }
}
