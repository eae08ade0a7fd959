/*
 * Runs one face-authentication flow over a face provider: startFlow picks the operation, resets
 * attempts and waits for the provider's server verdict, while startFaceMatchProcess starts a
 * 20-second timer, the camera and the frame stream for the preview. Three relays carry output:
 * preview frames, UI success or failure responses, and the final authentication response, which
 * startFlow's caller receives on the main thread. FaceOperationState gates startFaceMatchProcess
 * (READY sets everything up, ACTIVE reuses it, STOPPED returns one error frame), and
 * stopFaceOperation is the shared teardown that cancels the timer and subscriptions and counts
 * failures. startFlow must run before any result is published, since it creates the result relay.
 */
package com.evvibex.auth.face;

import com.intel.bca.client.lib.BcaError;
import com.intel.bca.client.lib.BcaFactor;
import com.jakewharton.rxrelay.PublishRelay;
import com.evvibex.auth.FactorManager;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.manager.BasicFaceBcaProvider;
import com.evvibex.intel.model.AuthenticationData;
import com.evvibex.intel.model.BcaFaceProviderInitResult;
import com.evvibex.intel.model.Operation;
import com.evvibex.intel.model.YapFaceFrame;
import com.evvibex.intel.network.response.AuthenticationResponse;
import com.evvibex.intel.network.response.IdApiAuthenticationResponse;
import com.evvibex.intel.network.response.SimpleAuthenticationResponse;
import com.evvibex.intel.util.PausableTimerObservable;
import com.evvibex.utils.StringUtils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.securepreferences.SecurePreferences;
import unnamed.AuthenticationFactor;

public class FaceAuthenticationManager extends FactorManager<FaceFactorManagerResponse> {
    /**
     * Live frame-provider subscription; stopFaceOperation uses its presence to decide whether to
     * move to STOPPED, and unsubscribing it turns the camera off.
     */
    protected Subscription faceSubscription;
    protected FaceOperationState operationState = FaceOperationState.READY;
    /**
     * Timer subscription made in startFaceMatchProcess and cleared by resetFaceTimer on every
     * stop.
     */
    protected Subscription faceOperationTimer;
    protected Operation currentOperation;
    protected StatHelper statHelper;
    protected BasicFaceBcaProvider faceBcaProvider;
    protected AuthenticationData authenticationData;
    protected Subscription startCameraSubscription;
    /**
     * The same instance is handed to both the operation timer and the camera start in
     * startFaceMatchProcess.
     */
    protected PausableTimerObservable pausableTimerObservable;
    protected SecurePreferences securePreferences;
    /**
     * Counts recorded failures; it starts at 1 here, but startFlow resets it to 0, and
     * hasMaxRetryReached turns true once it passes 3.
     */
    protected int attemptCount = 1;
    protected boolean poseActive = false;
    /**
     * Created anew by each startFlow and null until the first one, so publishing a result before
     * startFlow has no relay to push to.
     */
    protected PublishRelay<AuthenticationResponse> faceResultRelay;
    /**
     * Created once per manager and kept across flows, so preview subscribers receive both camera
     * frames and the error frame startFlow may send.
     */
    protected PublishRelay<YapFaceFrame> faceFrameRelay = PublishRelay.create();
    protected PublishRelay<FaceFactorManagerResponse> faceUIResultRelay = PublishRelay.create();


    public FaceAuthenticationManager(
            AuthenticationData authenticationData,
            StatHelper statHelper,
            BasicFaceBcaProvider yapFaceBcaProvider,
            SecurePreferences securePreferences
    ) {
        this.statHelper = statHelper;
        this.faceBcaProvider = yapFaceBcaProvider;
        this.authenticationData = authenticationData;
        pausableTimerObservable = new PausableTimerObservable();
        this.securePreferences = securePreferences;

    }

    /**
     * Stops incrementing once the limit is passed, so the count settles at 4 however many further
     * failures are recorded.
     */
    private void recordFaceFailure() {
        if (!hasMaxRetryReached()) {
            attemptCount++;
        }
    }

    /**
     * Only the assignment takes effect; any state may follow any other.
     */
    public void changeOperationState(FaceOperationState state) {
        operationState.name();
        state.name();
        operationState = state;
    }

    public Observable<YapFaceFrame> facePreviewFramePublisher(boolean isPoseRequested) {
        return startFaceMatchProcess(isPoseRequested);
    }

    public Operation getCurrentOperation() {
        return this.currentOperation;
    }

    public String getEmail() {
        return authenticationData.getEmail();
    }

    public String getRpName() {
        return authenticationData.getRpData().getRpName();
    }

    /**
     * Traced from startFlow: the count is 0 at start, and failures take it to 1, 2, 3, 4, so the
     * fourth recorded failure makes this true.
     */
    public boolean hasMaxRetryReached() {
        return attemptCount > 3;
    }
    
    /**
     * Waits at most 15 seconds for the provider. onErrorReturn turns a timeout into a result
     * holding only the message and any other error into a BCA error with code -1, so the Single
     * emits a Boolean from isSuccess instead of failing on provider errors.
     */
    public Single<Boolean> initFace() {
        return faceBcaProvider.initFaceOperation(currentOperation, authenticationData.getLivenessState())
                .timeout(15, TimeUnit.SECONDS)
                .onErrorReturn(new Func1<Throwable, BcaFaceProviderInitResult>() {
                    @Override
                    public BcaFaceProviderInitResult call(Throwable e) {
                        if (e instanceof TimeoutException) {
                            return new BcaFaceProviderInitResult().withErrorMessage(e.getMessage());
                        }
                        return new BcaFaceProviderInitResult().withBcaError(-1, e.getMessage());
                    }
                }).map(new Func1<BcaFaceProviderInitResult, Boolean>() {
                    @Override
                    public Boolean call(BcaFaceProviderInitResult bcaFaceProviderInitResult) {
                        bcaFaceProviderInitResult.isSuccess();
                        return bcaFaceProviderInitResult.isSuccess();
                    }
                });
    }

    public boolean isPoseActive(){
        return poseActive;
    }

    @Override
    public PublishRelay<FaceFactorManagerResponse> provideFactorManagerResponsePublisher() {
        return faceUIResultRelay;
    }

    /**
     * Error and success results go to the same relay; startFlow's caller tells them apart by the
     * response itself.
     */
    @Override
    public void publishErrorResult(AuthenticationResponse authenticationResponse) {
        faceResultRelay.call(authenticationResponse);
    }

    @Override
    public void publishSuccessResult(AuthenticationResponse authenticationResponse) {
        faceResultRelay.call(authenticationResponse);
    }

    public void releaseCamera() {
        faceBcaProvider.releaseCamera();
    }

    /**
     * Returns to READY without touching the attempt count, so the next startFaceMatchProcess sets
     * up the timer, camera and frames again.
     */
    public void resetFaceOperation() {
        changeOperationState(FaceOperationState.READY);
    }

    /**
     * Clears attempts to 0, below the initial value of 1.
     */
    public void resetFaceState() {
        attemptCount = 0;
        changeOperationState(FaceOperationState.READY);
    }

    /**
     * Does nothing if no timer was started or it has already ended; otherwise it cancels the
     * timer, so its timeout frame is not sent.
     */
    public void resetFaceTimer() {
        if (faceOperationTimer == null || faceOperationTimer.isUnsubscribed()) {
            return;
        }
        faceOperationTimer.unsubscribe();
        faceOperationTimer = null;
    }

    /**
     * Stops as a success, so no attempt is counted, drops the OAuth id for a plain match, and then
     * sends a non-succeeded response naming FACE2D as the next factor through the result relay,
     * whose stream from startFlow also releases the camera.
     */
    public void restartFaceOperation() {
        stopFaceOperation(true);

        if (currentOperation == Operation.OPERATION_MATCH) {
            authenticationData.clearOAuthId();
        }

        publishErrorResult(retryResponse());

    }

    /**
     * Fixed reply: error code TKA112, empty description, next factor FACE2D, not succeeded.
     */
    public AuthenticationResponse retryResponse() {
        AuthenticationResponse response = new SimpleAuthenticationResponse() {

            @Override
            public String getErrorCode() {
                return "TKA112";
            }

            @Override
            public String getErrorDescription() {
                return "";
            }

            @Override
            public AuthenticationFactor getNextFactor() {
                return AuthenticationFactor.FACE2D;
            }

            @Override
            public boolean succeeded() {
                return false;
            }
        };

        return response;
    }

    /**
     * The returned stream depends on operationState. READY builds the session and moves to ACTIVE,
     * and ACTIVE returns the already fed frame relay. STOPPED posts a failure and returns a single
     * error frame without the relay, so resetFaceOperation must run before a new session can
     * start. For READY and ACTIVE the caller gets frames on the main thread.
     */
    public Observable<YapFaceFrame> startFaceMatchProcess(boolean isPoseRequested) {
        switch (operationState) {
            case READY: {
                // If nothing stops the session within 20000 ms, the tick posts a failure, tears
                // down through stopFaceOperation, which counts an attempt, and pushes a TKA114
                // error frame to the preview.
                faceOperationTimer = pausableTimerObservable.setTimerInMillis(20000L)
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                            }
                        })
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                statHelper.postAttemptedLoginStepFailed("facial_recognition", "TKA114");
                                stopFaceOperation(false);
                                faceFrameRelay.call(new YapFaceFrame("TKA114"));
                            }
                        });

                // The same pausable timer is passed to the camera start. If the camera fails to
                // start, the operation stops and an error frame is sent. Subscribed here, not on
                // another thread: the readiness signal that starts the camera is sent once, when
                // the preview below is set up, and is lost to a later subscriber.
                startCameraSubscription = faceBcaProvider.startCamera(currentOperation, pausableTimerObservable)
                        .observeOn(Schedulers.newThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean success) {
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                                // The preview gets a TKA113 frame carrying the throwable's
                                // message; the error is then tracked and counted as a failure
                                // through stopFaceOperation.
                                faceFrameRelay.call(new YapFaceFrame("TKA113", throwable.getMessage()));
                                trackBCAError(throwable.getMessage());
                                stopFaceOperation(false);
                            }
                        });

                // A requested pose overrides the liveness type stored in the authentication data.
                BcaFactor.FaceLivenessType livenessType = (isPoseRequested) ? BcaFactor.FaceLivenessType.FACE_LV_POSE : authenticationData.getLivenessState();
                // Frames are always requested for OPERATION_MATCH, whatever currentOperation is;
                // the dots flag comes from secure preferences and defaults to false.
                faceSubscription = faceBcaProvider.faceFrameProvider(Operation.OPERATION_MATCH, livenessType,
                        securePreferences.getBoolean("pref_yap_us_dots_enabled", false))
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.computation())
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                faceBcaProvider.stopCamera();
                            }
                        }).subscribe(new Action1<YapFaceFrame>() {
                            @Override
                            public void call(YapFaceFrame faceFrame) {
                                // An error frame is recorded and the session stopped before the
                                // frame is forwarded, so the preview still receives the error
                                // frame itself.
                                if (faceFrame.hasFaceError()) {
                                    statHelper.postAttemptedLoginStepFailed("facial_recognition", faceFrame.getErrorCode());
                                    if (faceFrame.hasBcaErrorOccur()) {
                                        trackBCAError(faceFrame.getBCAErrorMessage());
                                    }
                                    stopFaceOperation(false);
                                }

                                faceFrameRelay.call(faceFrame);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A stream error is only posted under TK107; the session is not
                                // stopped and no frame is sent.
                                statHelper.postAttemptedLoginStepFailed("facial_recognition", "TK107");
                            }
                        });

                // Set after the subscriptions are made, so a later call while ACTIVE reuses them.
                changeOperationState(FaceOperationState.ACTIVE);
                break;
            }
            case ACTIVE: {
                break;
            }
           case STOPPED: {
                statHelper.postAttemptedLoginStepFailed("facial_recognition", "TKA115");
                return Observable.just(new YapFaceFrame("TKA115"));
            }
        }

        // Every READY or ACTIVE call returns this same relay, so all preview subscribers see the
        // same frames.
        return faceFrameRelay.doOnNext(new Action1<YapFaceFrame>() {
            @Override
            public void call(YapFaceFrame yapFaceFrame) {
                if (yapFaceFrame != null) {
                    yapFaceFrame.hasFaceError();
                    yapFaceFrame.hasBcaErrorOccur();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<AuthenticationResponse> startFlow() {
        // Fresh relays for each flow, so subscribers to an earlier flow's result stream receive
        // nothing from this one.
        serverErrorPublisher = PublishRelay.create();

        faceResultRelay = PublishRelay.create();

        // An empty OAuth transaction id means a plain match; any id makes it a second-factor
        // match.
        currentOperation = StringUtils.isEmpty(authenticationData.getOauthTransId()) ? Operation.OPERATION_MATCH : Operation.OPERATION_2ND_FACTOR_MATCH;

        poseActive = authenticationData.isPoseActive();

        // Attempts go to 0 and the state to READY, so a new preview session can start.
        resetFaceState();

        // The provider's server verdict is handled here, separately from the preview frame
        // session.
        faceBcaProvider.authenticateWithFace(authenticationData)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action1<IdApiAuthenticationResponse>() {
                    @Override
                    public void call(IdApiAuthenticationResponse idApiAuthenticationResponse) {
                        // Success order: UI success response, stat, final result, then teardown
                        // counted as a success.
                        if (idApiAuthenticationResponse.succeeded()) {

                            idApiAuthenticationResponse.getCloudKey();
                            idApiAuthenticationResponse.getIdToken();
                            idApiAuthenticationResponse.getEmail();
                            idApiAuthenticationResponse.getAuthTransactionId();

                            faceUIResultRelay.call(FaceFactorManagerResponse.create(FaceFactorManagerResponse.Type.FACE_SUCCESS));

                            statHelper.postAttemptedLoginStepSuccess("facial_recognition");

                            publishSuccessResult(idApiAuthenticationResponse);

                            stopFaceOperation(true);
                        } else {

                            checkForServerError(idApiAuthenticationResponse, authenticationData);

                            idApiAuthenticationResponse.getErrorCode();
                            idApiAuthenticationResponse.getErrorDescription();
                            // Failures whose description differs from BcaError's message for 5644
                            // end the face step with a stat, FACE_FAILED to the UI and a teardown
                            // that counts no attempt. A matching description goes to the preview
                            // instead: the teardown counts a failure and a TKA113 frame carries
                            // the description.
                            if (!BcaError.getErrorMessage(5644).equals(idApiAuthenticationResponse.getErrorDescription())) {

                                statHelper.postAttemptedLoginStepFailed("facial_recognition", idApiAuthenticationResponse.getErrorCode(), idApiAuthenticationResponse.getErrorDescription());

                                faceUIResultRelay.call(FaceFactorManagerResponse.create(FaceFactorManagerResponse.Type.FACE_FAILED));

                                stopFaceOperation(true);
                            } else {
                                stopFaceOperation(false);
                                faceFrameRelay.call(new YapFaceFrame("TKA113", idApiAuthenticationResponse.getErrorDescription()));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A stream error ends the step like a server failure, with no stat posted.
                        faceUIResultRelay.call(FaceFactorManagerResponse.create(FaceFactorManagerResponse.Type.FACE_FAILED));

                        stopFaceOperation(true);
                    }
                });

        // doOnNext comes after observeOn, so the camera is released on the main thread for every
        // result, success or error.
        return faceResultRelay
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .doOnNext(new Action1<AuthenticationResponse>() {
                    @Override
                    public void call(AuthenticationResponse authenticationResponse) {
                        faceBcaProvider.releaseCamera();
                    }
                });
    }

    /**
     * Shared teardown for timeouts, errors, results and UI actions. Each call with false counts a
     * failure even when nothing was running, so repeated stops count repeatedly until the limit.
     */
    public void stopFaceOperation(boolean isSuccess) {
        resetFaceTimer();

        if (!isSuccess) {
            recordFaceFailure();
        }

        if (startCameraSubscription != null && !startCameraSubscription.isUnsubscribed()) {
            startCameraSubscription.unsubscribe();
            startCameraSubscription = null;
        }

        // Only a live frame subscription moves the state to STOPPED; stopping with none leaves the
        // state as it was, for example READY after a reset.
        if (faceSubscription != null && !faceSubscription.isUnsubscribed()) {
            faceSubscription.unsubscribe();
            faceSubscription = null;
            changeOperationState(FaceOperationState.STOPPED);
        }
    }

    public void trackAttemptedLoginFailed(boolean isAttempted) {
        if (isAttempted) {
            statHelper.postAttemptedLoginStepFailed("facial_recognition", "TK112");
        }
    }

    /**
     * The message is sent under the key error_code.
     */
    public void trackBCAError(String errorMsg) {
        Props props = new Props("error_code", errorMsg);
        statHelper.postAuthSignal("BCA Feedback Received", props);
    }

    public void trackInitiatedLoginStep() {
        statHelper.postInitiatedLoginStep("facial_recognition");
    }

    public void trackSpoofDetected(boolean isDetected) {
        if (isDetected) {
            statHelper.postAttemptedLoginStepFailed("facial_recognition", "TKA111");
        }
    }

    public void trackTryAgain() {
        statHelper.postInitiatedLoginStep("facial_recognition");
    }

    /**
     * The failure stat depends on the flag, but the factor-change signal from facial_recognition
     * to master_password is posted on every call.
     */
    public void trackUseMasterPassword(boolean isEnabled) {
        if (isEnabled) {
            statHelper.postAttemptedLoginStepFailed("facial_recognition", "TK112");
        }

        String fromFactorType = "facial_recognition";
        String toFactorType = "master_password";

        Props props = new Props("from_factor_type", fromFactorType, "to_factor_type", toFactorType);
        statHelper.postAuthSignal("Changed login factor", props);
    }

    public void trackViewedScreen() {
        Props props = new Props("view_context", "facial_recognition");
        statHelper.postAuthSignal("Viewed login screen", props);
    }

}
