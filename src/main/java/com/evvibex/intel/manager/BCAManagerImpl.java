/*
 * Implements BCAManager on the BCA client library by creating its objects lazily as a chain and
 * caching each one in a field once set. initialize starts the client, getFactorManager keeps the
 * FactorManager, and getFaceProvider and getDeviceIDProvider take their providers from it. The
 * face path runs initFaceProvider to configure the front camera, then getPreviewFrameEmitter or
 * getProcessFrameEmitter to stream frames, then startCamera and stopCamera to drive capture.
 * releaseFaceProvider or releaseBca tears down and clears the cached fields. Many failures are
 * turned into values, such as a Frame or result carrying a BcaError, instead of stream errors.
 */
package com.evvibex.intel.manager;

import android.content.Context;

import com.intel.bca.client.lib.BcaClient;
import com.intel.bca.client.lib.BcaError;
import com.intel.bca.client.lib.BcaException;
import com.intel.bca.client.lib.BcaFactor;
import com.intel.bca.client.lib.BcaInitListener;
import com.intel.bca.client.lib.DeviceIDProvider;
import com.intel.bca.client.lib.FaceFrame;
import com.intel.bca.client.lib.FaceFrameReceiver;
import com.intel.bca.client.lib.FaceProvider;
import com.intel.bca.client.lib.FactorManager;
import com.intel.bca.client.lib.Token;
import com.jakewharton.rxrelay.PublishRelay;
import com.evvibex.intel.exception.BCAInitFailedException;
import com.evvibex.intel.model.BcaFaceProviderInitResult;
import com.evvibex.intel.model.BcaFeedBack;
import com.evvibex.intel.model.Frame;
import com.evvibex.intel.model.Operation;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.util.FrameUtils;
import com.evvibex.utils.StringUtils;

import java.util.concurrent.TimeUnit;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Emitter;
import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Singleton scope means the cached providers and the relay are shared by every user of this
 * instance.
 */
@Singleton
public class BCAManagerImpl implements BCAManager {

    /**
     * The only video device ID that initFaceProvider accepts; it is compared ignoring case.
     */
    private static final String FRONT_CAMERA_ID = "front-camera";
    /**
     * Error code put into an error Frame when the failure is not a BcaException.
     */
    static final int BCA_START_OTP_ERROR = -1;
    /**
     * Error code put into OtpResult when setupDeviceIdProviderToken fails with an exception that
     * is not a BcaException.
     */
    private static final int BCA_START_DEVICE_OTP_ERROR = 0;
    /**
     * Delay in milliseconds before getBlurTimer fires, so 3000 means three seconds.
     */
    private static final long ENABLE_BLUR_TIMEOUT = 3000;
    /**
     * Set only after the client reports a successful init. Cleared only in releaseBca.
     */
    protected FactorManager factorManager;
    /**
     * Set by getFaceProvider and cleared by releaseFaceProvider, so the next getFaceProvider call
     * fetches a new provider. startCamera and setUpPreviewFrameReceiver dereference it directly.
     */
    protected FaceProvider faceProvider;
    /**
     * Set by getDeviceIDProvider; released and cleared in releaseBca.
     */
    protected DeviceIDProvider deviceIDProvider;
    /**
     * Each setUpPreviewFrameReceiver run publishes here whether a processed-frame receiver is
     * registered. A relay never signals an error or completion, so subscribers stay attached
     * across runs, but anyone who subscribes late misses earlier values.
     */
    protected PublishRelay<Boolean> emitterStatePublisher = PublishRelay.create();

    @Inject
    public BCAManagerImpl() {
    }

    /**
     * Reuses or creates the device-ID provider, then provisions a software device ID with the
     * client token and emits the token that comes back. A token that StringUtils.isEmpty rejects
     * fails before the provider is called. Provider exceptions become the Single's error instead
     * of being thrown.
     */
    @Override
    public Single<Token> associateWithSoftwareDeviceToken(Context context, final String clientToken) {
        return getDeviceIDProvider(context)
                .flatMap(new Func1<DeviceIDProvider, Single<Token>>() {
                    @Override
                    public Single<Token> call(DeviceIDProvider deviceIDProvider) {
                        if (StringUtils.isEmpty(clientToken)) {
                            return Single.error(new Exception("Client token is null/empty"));
                        }
                        try {
                            Token bundleToken = deviceIDProvider.provisionSWDeviceIDGetToken(clientToken);
                            return Single.just(bundleToken);
                        } catch (Throwable throwable) {
                            CrashlyticsHelper.log("Error getting Provision Token");
                            return Single.error(throwable);
                        }
                    }
                });
    }

    @Override
    public Observable<Boolean> bcaFaceFrameEmitterStateProvider() {
        return emitterStatePublisher;
    }

    /**
     * LATEST backpressure means a slow consumer receives only the newest pending frame and older
     * ones are dropped. A stream error is replaced by one last Frame carrying a BcaError, after
     * which the stream completes. That BcaError has the exception's code for a BcaException and
     * BCA_START_OTP_ERROR for anything else.
     */
    public Observable<Frame> buildBcaProcessFrameEmitter(final BCAFrameEmitter bcaFrameEmitter) {
        return Observable.create(bcaFrameEmitter, Emitter.BackpressureMode.LATEST)
                .doOnNext(new Action1<Frame>() {
                    @Override
                    public void call(Frame ignored) {
                    }
                })
                .onErrorReturn(new Func1<Throwable, Frame>() {
                    @Override
                    public Frame call(Throwable throwable) {
                        if (throwable instanceof BcaException)
                            return new Frame().withBcaError(new BcaError(((BcaException) throwable).getErrorCode()));
                        else
                            return new Frame().withBcaError(new BcaError(BCA_START_OTP_ERROR));
                    }
                });
    }

    @Override
    public Observable<Boolean> getBlurTimer(final boolean emitterDeffer) {
        return Observable
                .timer(ENABLE_BLUR_TIMEOUT, TimeUnit.MILLISECONDS)
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        // A missing provider is skipped, and exceptions are logged rather than
                        // rethrown, so the completion still reaches subscribers.
                        try {
                            if (faceProvider != null)
                                faceProvider.attributes.setPreviewObfuscationState(true);
                        } catch (Exception e) {
                            CrashlyticsHelper.log("Error Occur during getBlurTimer");
                            CrashlyticsHelper.logException(e);
                        }
                    }
                })
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long tick) {
                        return emitterDeffer;
                    }
                })
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        return false;
                    }
                })
                .startWith(false);
    }

    /**
     * Returns the cached provider when there is one. Otherwise it goes through getFactorManager,
     * which may first initialize the client, and stores the default device-ID provider. The null
     * check happens when this method is called, but the field is set only once the returned Single
     * is subscribed and succeeds.
     */
    public Single<DeviceIDProvider> getDeviceIDProvider(final Context context) {
        if (deviceIDProvider != null) {
            return Single.just(deviceIDProvider);
        }
        return getFactorManager(context)
                .flatMap(new Func1<FactorManager, Single<DeviceIDProvider>>() {
                    @Override
                    public Single<DeviceIDProvider> call(FactorManager factorManager) {
                        try {
                            deviceIDProvider = factorManager.getDefaultDeviceIDProvider();
                            return Single.just(deviceIDProvider);
                        } catch (Throwable throwable) {
                            new StringBuilder().append("Error getting DeviceIDProvider: ").append(throwable);
                            return Single.error(throwable);
                        }
                    }
                });
    }

    /**
     * Same pattern as getDeviceIDProvider, applied to the default face provider.
     */
    public Single<FaceProvider> getFaceProvider(final Context context) {
        if (faceProvider != null) {
            return Single.just(faceProvider);
        }
        return getFactorManager(context)
                .flatMap(new Func1<FactorManager, Single<FaceProvider>>() {
                    @Override
                    public Single<FaceProvider> call(FactorManager factorManager) {
                        try {
                            faceProvider = factorManager.getDefaultFaceProvider();
                            return Single.just(faceProvider);
                        } catch (Throwable throwable) {
                            new StringBuilder().append("Error getting FaceProvider: ").append(throwable);
                            return Single.error(throwable);
                        }
                    }
                });
    }

    /**
     * When there is no cached manager, this runs initialize and, on a true result, stores
     * FactorManager.getFactorManager(). A false result becomes BCAInitFailedException, and an
     * exception from getFactorManager becomes the error.
     */
    public Single<FactorManager> getFactorManager(final Context context) {
        if (factorManager != null) {
            return Single.just(factorManager);
        }
        return initialize(context)
                .flatMap(new Func1<Boolean, Single<FactorManager>>() {
                    @Override
                    public Single<FactorManager> call(Boolean initialized) {
                        if (initialized) {
                            try {
                                factorManager = FactorManager.getFactorManager();
                                return Single.just(factorManager);
                            } catch (Throwable throwable) {
                                return Single.error(throwable);
                            }

                        }

                        return Single.error(new BCAInitFailedException());
                    }
                });
    }

    /**
     * setUpPreviewFrameReceiver is deferred until subscription, and it receives the subscriber so
     * preview callbacks deliver frames straight to it. Nothing shown here completes the stream. An
     * error, such as a failed listener setup, is logged and replaced by one Frame holding a
     * BcaError, after which the stream ends.
     */
    @Override
    public Observable<Frame> getPreviewFrameEmitter(final Operation operation, final BcaFactor.FaceLivenessType livenessType) {
        return Observable.create(new Observable.OnSubscribe<Frame>() {
            @Override
            public void call(Subscriber<? super Frame> subscriber) {
                setUpPreviewFrameReceiver(operation, subscriber, livenessType);
            }
        }).onErrorReturn(new Func1<Throwable, Frame>() {
            @Override
            public Frame call(Throwable throwable) {
                CrashlyticsHelper.log("Error Occur during face operation");
                CrashlyticsHelper.logException(throwable);
                if (throwable instanceof BcaException)
                    return new Frame().withBcaError(new BcaError(((BcaException) throwable).getErrorCode()));
                else
                    return new Frame().withBcaError(new BcaError(BCA_START_OTP_ERROR));
            }
        });
    }

    /**
     * Gets or creates the face provider and registers a fresh BCAFrameEmitter as its
     * processed-frame receiver. It then streams that emitter's frames, and each subscription
     * builds its own emitter.
     */
    @Override
    public Observable<Frame> getProcessFrameEmitter(Context context) {
        return getFaceProvider(context)
                .toObservable()
                .flatMap(new Func1<FaceProvider, Observable<Frame>>() {
                    @Override
                    public Observable<Frame> call(FaceProvider faceProvider) {
                        BCAFrameEmitter frameEmitter = new BCAFrameEmitter();
                        // Registration happens before subscription; frames that arrive before
                        // Observable.create calls call() are dropped in emit().
                        frameEmitter.setupFaceFrameReceiver(BCAManagerImpl.this, faceProvider);
                        // Subscription work runs on the computation scheduler. Delivery moves to a
                        // new thread with a buffer of one, which together with LATEST backpressure
                        // keeps the consumer on recent frames.
                        return buildBcaProcessFrameEmitter(frameEmitter)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(Schedulers.newThread(), 1);
                    }
                })
                .onErrorReturn(new Func1<Throwable, Frame>() {
                    // Failures in obtaining the provider end the stream with one error Frame,
                    // mapped the same way as in buildBcaProcessFrameEmitter.
                    @Override
                    public Frame call(Throwable throwable) {
                        if (throwable instanceof BcaException)
                            return new Frame().withBcaError(new BcaError(((BcaException) throwable).getErrorCode()));
                        else
                            return new Frame().withBcaError(new BcaError(BCA_START_OTP_ERROR));
                    }
                });
    }

    /**
     * Configures the face provider for the front camera and reports the outcome as a result value.
     * The returned Single does not error, because every failure is converted after the provider is
     * released.
     */
    @Override
    public Single<BcaFaceProviderInitResult> initFaceProvider(final Context context, final Operation operation, final BcaFactor.FaceLivenessType livenessType, final BcaFactor.FacePreviewType facePreviewType) {
        return getFaceProvider(context)
                .flatMap(new Func1<FaceProvider, Single<BcaFaceProviderInitResult>>() {
                    @Override
                    public Single<BcaFaceProviderInitResult> call(FaceProvider fp) {
                        try {
                            // If either callback is set, only the preview listener is cleared; the
                            // processed-frame receiver is left in place.
                            if (fp.attributes.getProcessedFrameReceiver() != null || fp.attributes.getPreviewListener() != null) {
                                fp.attributes.setPreviewListener(null);
                            }
                            List<String> deviceIds = fp.getVideoDeviceIds();
                            // Only the first device whose ID matches FRONT_CAMERA_ID is
                            // configured, and the method returns right after it.
                            for (String deviceId : deviceIds) {
                                if (deviceId.equalsIgnoreCase(FRONT_CAMERA_ID)) {
                                    new StringBuilder().append("FaceProvider, front camera found. [").append(deviceId).append("]");
                                    fp.attributes.setCameraControlState(true);
                                    fp.attributes.setFrameProcessingState(true);
                                    fp.attributes.setAttestationState(true);
                                    fp.attributes.setVideoDeviceId(FRONT_CAMERA_ID);
                                    fp.attributes.setPeriod(0);
                                    fp.attributes.setImageEncoding(BcaFactor.FaceImageEncoding.JPEG);
                                    fp.attributes.setFacePositioningGuide(BcaFactor.FacePositioningGuide.FACE_POS_GUIDE_NONE);
                                    fp.attributes.setFaceIndicatorColor(BcaFactor.FaceIndicatorColor.FACE_INDICATOR_COLOR_NONE);
                                    fp.attributes.setPreviewObfuscationState(operation != Operation.OPERATION_ENROLLMENT);
                                    fp.attributes.setLivenessType(livenessType);
                                    fp.attributes.setPreviewType(facePreviewType);
                                    return Single.just(new BcaFaceProviderInitResult().withSuccess());
                                }
                            }
                            // Reached when no front camera matches, including when the device list
                            // is empty. The BcaException with code 0x1600 flows into the error
                            // handler below.
                            return Single.error(new BcaException(0x1600));
                        } catch (Throwable throwable) {
                            CrashlyticsHelper.log("Error while initializing face provider");
                            return Single.error(throwable);
                        }
                    }
                })
                .onErrorReturn(new Func1<Throwable, BcaFaceProviderInitResult>() {
                    // Any failure releases the face provider, so the next attempt fetches a fresh
                    // one; errors during that release are ignored. A BcaException gives a result
                    // with its code and a message from BcaFeedBack. Any other failure gives a
                    // default BcaFaceProviderInitResult.
                    @Override
                    public BcaFaceProviderInitResult call(Throwable throwable) {
                        CrashlyticsHelper.logException(throwable);
                        try {
                            releaseFaceProvider();
                        } catch (Exception ignored) {
                        }
                        if (throwable instanceof BcaException)
                            return new BcaFaceProviderInitResult().withBcaError(((BcaException) throwable).getErrorCode(), BcaFeedBack.getErrorMessageFromBcaError(context, new BcaError(((BcaException) throwable).getErrorCode())));
                        else
                            return new BcaFaceProviderInitResult();
                    }
                });
    }

    /**
     * Calls initBca on each subscription and succeeds with the flag passed to onBcaInit. A
     * synchronous exception from initBca becomes the Single's error. getFactorManager calls this
     * again every time no FactorManager is cached.
     */
    public Single<Boolean> initialize(final Context context) {
        return Single.create(new Single.OnSubscribe<Boolean>() {
            @Override
            public void call(final SingleSubscriber<? super Boolean> subscriber) {
                try {
                    BcaClient.initBca(context, new BcaInitListener() {
                        @Override
                        public void onBcaInit(boolean b) {
                            new StringBuilder().append("BCA initiation result: ").append(b);
                            // The Single succeeds even with false; getFactorManager is what turns
                            // false into a failure.
                            subscriber.onSuccess(b);
                        }
                    });
                } catch (Throwable throwable) {
                    CrashlyticsHelper.log("BCA initialization problem");
                    new StringBuilder().append("BCA init failed :").append(throwable);
                    subscriber.onError(throwable);
                }
            }
        });
    }

    /**
     * Releases the face provider, then the device-ID provider, then the factor manager, and
     * finally de-initializes the client. A failed face-provider release is logged and does not
     * stop the rest. Because the fields are cleared, the next provider request starts again from
     * initialize.
     */
    @Override
    public void releaseBca(Context context) {
        try {
            releaseFaceProvider();
        } catch (Exception e) {
            CrashlyticsHelper.log("Unable to release face provider");
            CrashlyticsHelper.logException(e);
        }
        if (deviceIDProvider != null) {
            deviceIDProvider.release();
            deviceIDProvider = null;
        }
        if (factorManager != null) {
            factorManager.release();
            factorManager = null;
        }
        BcaClient.deInitBca(context);
    }

    /**
     * Detaches both callbacks before releasing the provider and clearing the field. Nothing
     * happens when no provider is cached. If release throws, the field keeps its old value.
     */
    @Override
    public void releaseFaceProvider() throws BcaException {
        if (faceProvider != null) {
            faceProvider.attributes.setPreviewListener(null);
            faceProvider.attributes.setProcessedFrameReceiver(null);
            faceProvider.release();
            faceProvider = null;
        }
    }

    /**
     * Installs a preview listener that forwards each preview frame or BCA error to the subscriber
     * as a Frame. It then publishes on the relay whether a processed-frame receiver is present.
     * Exceptions in the setup, including those from an unset faceProvider, go to the subscriber's
     * onError.
     */
    @Override
    public void setUpPreviewFrameReceiver(final Operation operation, final Subscriber<? super Frame> faceFrameSubscriber, final BcaFactor.FaceLivenessType livenessType) {
        new StringBuilder().append("Start previewing frame for operation: ").append(operation.name());
        try {
            if (operation == Operation.OPERATION_ENROLLMENT) {
                faceProvider.attributes.setPreviewObfuscationState(false);
            }
            faceProvider.attributes.setPreviewListener(new FaceFrameReceiver() {
                @Override
                public void onError(BcaError bcaError) {
                    new StringBuilder().append("An error occur: ").append(bcaError.getErrorMessage());
                    faceFrameSubscriber.onNext(new Frame().withBcaError(bcaError));
                }

                @Override
                public void onReceivedFrame(FaceFrame faceFrame) {
                    Frame frame = null;
                    // Non-enrollment frames are built with the liveness type and marked for
                    // landmark drawing. Enrollment frames use the plain conversion.
                    if (operation != Operation.OPERATION_ENROLLMENT) {
                        frame = FrameUtils.createFrame(faceFrame, livenessType);
                        frame.setShouldDrawLandmarks(true);
                    } else {
                        frame = FrameUtils.createFrame(faceFrame);
                    }

                    faceFrameSubscriber.onNext(frame);
                }
            });
            emitterStatePublisher.call(faceProvider.attributes.getProcessedFrameReceiver() != null);
        } catch (Exception e) {
            CrashlyticsHelper.log("Error previewing frames");
            CrashlyticsHelper.logException(e);
            faceFrameSubscriber.onError(e);
        }
    }

    /**
     * Stores the token on the device-ID provider and makes that provider the factor manager's
     * attestation provider, reporting the outcome as an OtpResult. Errors inside the map become
     * failed results. Errors from obtaining the provider still reach the Single's error path.
     */
    @Override
    public Single<OtpResult> setupDeviceIdProviderToken(final Context context, final Token token) {
        return getDeviceIDProvider(context)
                .map(new Func1<DeviceIDProvider, OtpResult>() {
                    @Override
                    public OtpResult call(DeviceIDProvider deviceIDProvider) {
                        try {
                            deviceIDProvider.attributes.setToken(token);
                            factorManager.setAttestationProvider(deviceIDProvider);
                            return new OtpResult(Boolean.TRUE);
                        } catch (BcaException e) {
                            CrashlyticsHelper.log("BCA exception setupDeviceIdProviderToken " + e.getErrorCode()  + " " + e.getErrorMsg());
                            CrashlyticsHelper.logException(e);
                            // Failure tears everything down through releaseBca before returning. A
                            // BcaException keeps its own code and message; other exceptions get
                            // BCA_START_DEVICE_OTP_ERROR and their message.
                            releaseBca(context);
                            return new OtpResult(e.getErrorCode(), e.getErrorMsg());
                        } catch (Exception e) {
                            CrashlyticsHelper.log("Exception setupDeviceIdProviderToken ");
                            CrashlyticsHelper.logException(e);
                            releaseBca(context);
                            return new OtpResult(BCA_START_DEVICE_OTP_ERROR, e.getMessage());
                        }
                    }
                });
    }

    /**
     * Asks the device-ID provider for a new token using the resync token, and stores that token on
     * the provider before emitting it. Every failure, including failure to obtain the provider, is
     * logged and becomes a null Token, so callers must check for null instead of handling an
     * error.
     */
    @Override
    public Single<Token> softwareDeviceIdResync(final Context context, final String bcaResyncToken) {
        return getDeviceIDProvider(context)
                .flatMap(new Func1<DeviceIDProvider, Single<Token>>() {
                    @Override
                    public Single<Token> call(DeviceIDProvider deviceIDProvider) {
                        Token bundleToken;
                        try {
                            bundleToken = deviceIDProvider.softwareDeviceIdResync(bcaResyncToken);
                            deviceIDProvider.attributes.setToken(bundleToken);
                            new StringBuilder().append("softwareDeviceIdResync - new token: ").append(bundleToken);
                            return Single.just(bundleToken);
                        } catch (Exception e) {
                            CrashlyticsHelper.log("software Device Id Resync Error");
                            new StringBuilder().append("software Device Id Resync Error. Error Message: ").append(e);
                            return Single.error(e);
                        }
                    }
                })
                .onErrorReturn(new Func1<Throwable, Token>() {
                    @Override
                    public Token call(Throwable throwable) {
                        CrashlyticsHelper.logException(throwable);
                        return null;
                    }
                });
    }

    /**
     * Starts preview, then processed-frame capture. Enrollment asks for FACE_CONFIDENCE_HIGH,
     * while other operations use the overload without a confidence level.
     */
    @Override
    public void startCamera(Operation operation) throws BcaException {
        faceProvider.startPreview();
        if (operation != Operation.OPERATION_ENROLLMENT) {
            faceProvider.startProcessedFrameCapture();
        } else {
            faceProvider.startProcessedFrameCapture(BcaFactor.FaceConfidence.FACE_CONFIDENCE_HIGH);
        }
    }

    /**
     * Stops preview, then processed-frame capture, and does nothing without a provider.
     * BCAFrameEmitter calls this when receiver registration fails.
     */
    @Override
    public void stopCamera() throws BcaException {
        if (faceProvider != null) {
            faceProvider.stopPreview();
            faceProvider.stopProcessedFrameCapture();
        }
    }

    /**
     * Outcome of setupDeviceIdProviderToken: either success with both error fields null, or
     * failure with a code and a message.
     */
    public static class OtpResult {
        private Integer errorCode;
        private String errorMessage;
        private Boolean success;

        /**
         * This constructor always marks the result as failed, whatever the code is.
         */
        public OtpResult(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.success = Boolean.FALSE;
        }

        public OtpResult(Boolean success) {
            this.errorCode = null;
            this.errorMessage = null;
            this.success = success;
        }

        /**
         * Joins the message and the code. For example, message "timeout" with code 5 gives
         * "timeout, code 5", code 5 alone gives "code 5", and neither gives null.
         */
        public String getErrorDescription() {
            StringBuilder sb = new StringBuilder();
            if (this.errorMessage != null) {
                sb.append(this.errorMessage);
                if (this.errorCode != null) {
                    sb.append(", code " + this.errorCode);
                }
            } else if (this.errorCode != null) {
                sb.append("code " + this.errorCode);
            }

            return sb.length() == 0 ? null : sb.toString();
        }

        /**
         * A result built with a null success counts as not succeeded.
         */
        public boolean succeeded() {
            return this.success != null && this.success;
        }
    }


}
