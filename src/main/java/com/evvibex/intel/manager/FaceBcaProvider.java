/*
 * Runs face enrollment and authentication on top of bcaManager and the identity API, turning every
 * failure into a response object with a code instead of a stream error. initFaceOperation binds
 * the software device token, sets up the device id provider token and then initializes the face
 * provider. startCamera waits for the frame emitter to be ready and starts the camera, and
 * faceFrameProvider streams preview frames paired with quality messages. enrollFace sends one
 * processed frame with its attestation, while authenticateWithFace keeps taking frames until a
 * result ends the loop. faceTimerDelegate is shared state: startCamera sets it, stopCamera clears
 * it, and the authentication loop pauses and resumes it.
 */
package com.evvibex.intel.manager;

import android.content.Context;

import com.intel.bca.client.lib.BcaError;
import com.intel.bca.client.lib.BcaException;
import com.intel.bca.client.lib.BcaFactor;
import com.intel.bca.client.lib.Token;
import com.evvibex.intel.model.AuthenticationData;
import com.evvibex.intel.model.BcaFaceProviderInitResult;
import com.evvibex.intel.model.BcaFeedBack;
import com.evvibex.intel.model.Frame;
import com.evvibex.intel.model.Operation;
import com.evvibex.intel.model.SoftwareDeviceToken;
import com.evvibex.intel.model.YapFaceFrame;
import com.evvibex.intel.network.request.FaceEnrollRequest;
import com.evvibex.intel.network.response.FaceEnrollResponse;
import com.evvibex.intel.network.response.IdApiAuthenticationResponse;
import com.evvibex.intel.network.response.YapResponse;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.util.PausableTimer;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Basic BCA implementation for enroll/authentication with face
 */

public class FaceBcaProvider implements BasicFaceBcaProvider {

    /**
     * Only INITIALIZED is tested in this file, through State.isInitialized; NOT_INITIALIZED is 3
     * rather than 0, so the default value of an int field matches none of the three codes.
     */
    protected static final int INITIALIZED = 2;
    protected static final int INITIALIZING = 1;
    protected static final int NOT_INITIALIZED = 3;

    /**
     * The injected fields are null after the no-arg constructor until the inject adapter's
     * injectMembers fills them; stopCamera checks bcaManager for null for that reason.
     */
    @Inject
    protected BCAManager bcaManager;

    @Inject
    protected Context context;

    /**
     * Lazy defers getting the IDAPIManager until the first get() call, which happens only when a
     * frame is sent in authenticateWithFace or enrollFace.
     */
    @Inject
    protected Lazy<IDAPIManager> idapiManagerLazy;

    @Inject
    protected DeviceOTPManager deviceOTPManager;


    /**
     * startCamera sets this field and stopCamera sets it to null. The authentication loop reads it
     * when a request subscribes, so the pause is skipped if no camera was started.
     */
    protected PausableTimer faceTimerDelegate;


    /**
     * This is the first step of initFaceOperation, which passes in the client data token of the
     * software device token.
     */
    public Single<Token> associateSoftwareDeviceToken(String token) {
        return bcaManager.associateWithSoftwareDeviceToken(context, token);
    }

    @Override
    public Observable<IdApiAuthenticationResponse> authenticateWithFace(final AuthenticationData authData) {
        // Both email and clientId must be non-empty. For example, an empty email gives a single
        // TK103 response at once, and no frame emitter is subscribed.
        if (!StringUtils.isEmpty(authData.getEmail()) && !StringUtils.isEmpty(authData.getClientId())) {
            // ask new frame and call idapi to authenticate
            return Observable.create(new Observable.OnSubscribe<IdApiAuthenticationResponse>() {
                // This runs once per subscription, so each subscriber gets its own frame
                // subscriber and its own subscription to the process frame emitter.
                @Override public void call(final Subscriber<? super IdApiAuthenticationResponse> subscriber) {
                      //keep asking for a frame and then call idapi to authenticate until success or error
                      DependantFrameSubscriber frameSubscriber = new DependantFrameSubscriber(subscriber) {
                          @Override public void onNext(Frame frame) {
                                // The base class handles every frame, including a null one, before
                                // the null check returns early.
                                super.onNext(frame);
                              if (frame == null) {
                                  return;
                              }

                              // Errors are checked before spoofing, so a frame that has both
                              // answers TKA113 and not TKA111. In both cases the message comes
                              // from the frame's BCA error, and no request is sent.
                              if (frame.hasErrors()) {
                                  subscriber.onNext(new IdApiAuthenticationResponse("TKA113", BcaFeedBack.getErrorMessageFromBcaError(context, frame.getBcaError())));

                              }else if(frame.isSpoofDetected()){

                                  subscriber.onNext(new IdApiAuthenticationResponse("TKA111", BcaFeedBack.getErrorMessageFromBcaError(context, frame.getBcaError())));

                              } else {
                                  // a frame without errors is used to authenticate against the existing record
                                  final Observable<IdApiAuthenticationResponse> idapiTokenObservable = idapiManagerLazy.get()
                                      .authenticateWithFace(authData, frame)
                                      .doOnSubscribe(new Action0() {
                                          // subscribeOn is applied after doOnSubscribe, so this
                                          // pause runs on an io scheduler thread when the request
                                          // actually starts. It reads the field at that moment,
                                          // not at the time the frame arrived.
                                          @Override public void call() {
                                              // pause the face timer while the request is running
                                              if (faceTimerDelegate != null) {
                                                  faceTimerDelegate.pause();
                                              }
                                          }
                                      }).subscribeOn(Schedulers.io());

                                  // Passing this frame subscriber lets a failed attempt request
                                  // the next frame in the same loop. The timer passed in is the
                                  // field's value at this point. A request error does not retry:
                                  // it emits a response built from the error message, or from an
                                  // empty string when the message is null or empty.
                                  idapiTokenObservable.subscribe(onFaceAuthenticationResponse(subscriber, this, faceTimerDelegate), new Action1<Throwable>() {
                                      @Override public void call(Throwable throwable) {
                                          subscriber.onNext(new IdApiAuthenticationResponse(StringUtils.isEmpty(throwable.getMessage()) ? "" : throwable.getMessage()));
                                      }
                                  });
                              }
                          }
                      };

                      // Subscribing to the process frame emitter starts the loop; each later
                      // attempt comes from requestFrame in onFaceAuthenticationResponse.
                      bcaManager.getProcessFrameEmitter(context)
                            .subscribe(frameSubscriber);
                  }
                }).onErrorReturn(new Func1<Throwable, IdApiAuthenticationResponse>() {
                    // This only catches errors delivered to the outer subscriber through onError.
                    // It maps them to a final response, and the stream then completes: a
                    // BcaException gives TKA113 with a message for its code, and anything else
                    // gives TK107.
                    @Override public IdApiAuthenticationResponse call(Throwable throwable) {
                        //something went wrong, return a error response
                        if (throwable instanceof BcaException) {
                            return new IdApiAuthenticationResponse("TKA113", BcaFeedBack.getErrorMessageFromBcaError(context, new BcaError(((BcaException) throwable).getErrorCode())));
                        } else {
                            return new IdApiAuthenticationResponse("TK107");
                        }
                    }
                });
        } else {
            // Emits a TK103 response without starting the frame loop.
            return Observable.just(new IdApiAuthenticationResponse("TK103"));
        }
    }

    @Override public Observable<FaceEnrollResponse> enrollFace(
          final String email, final String clientID, final String affiliateId, final String distinctId,
          final String idToken, boolean reEnroll, final String enrollmentTicket)
    {
        // Only email and clientID are checked; affiliateId, distinctId, idToken and
        // enrollmentTicket go into the request as given.
        if (StringUtils.isEmpty(email) || StringUtils.isEmpty(clientID)) {
            return Observable.just(new FaceEnrollResponse("TK103"));
        } else {
            // Unlike authentication there is no retry loop: one frame is taken, and toList emits
            // it as a single list once the emitter completes after take(1).
            return bcaManager.getProcessFrameEmitter(context)
               .take(1) //limit to 1 item, so it closes the stream after one is delivered
               .toList() //returned List would have only one element
               .flatMap(new Func1<List<Frame>, Observable<? extends FaceEnrollResponse>>() {
                   @Override public Observable<? extends FaceEnrollResponse> call(List<Frame> frames) {
                       // Only a first frame without errors reaches the enrollment request; the
                       // other branch answers TKA113 with a message from that frame's BCA error.
                       if (frames.size() == 0 || frames.get(0) == null || (frames.size() > 0 && frames.get(0).hasErrors())) {//check that we got a frame without errors
                           return Observable.just(new FaceEnrollResponse("TKA113", BcaFeedBack.getErrorMessageFromBcaError(context, frames.get(0).getBcaError())));
                       } else {
                           // The same byte array is both attested and sent, so the attestation
                           // covers exactly the bytes in the request.
                           byte[] frameData = frames.get(0).getFrameData();
                           String attestation = deviceOTPManager.generateFrameAttestation(frameData);
                       return idapiManagerLazy.get().enrolFace(new FaceEnrollRequest(frameData, attestation, clientID, affiliateId, email, distinctId, reEnroll, enrollmentTicket), idToken);
                       }
                   }}).onErrorReturn(new Func1<Throwable, FaceEnrollResponse>() {
                // This uses the same mapping as authentication: a BcaException gives TKA113 with a
                // message for its code, and any other error gives TK107.
                @Override public FaceEnrollResponse call(Throwable throwable) {
                    //something went wrong
                    if (throwable instanceof BcaException) {
                        return new FaceEnrollResponse("TKA113", BcaFeedBack.getErrorMessageFromBcaError(context, new BcaError(((BcaException) throwable).getErrorCode())));
                    } else {
                        return new FaceEnrollResponse("TK107");
                    }
                }
               });
        }
    }

    @Override
    public Observable<YapFaceFrame> faceFrameProvider(Operation operation, BcaFactor.FaceLivenessType faceLivenessType, boolean showTimer) {
        //get the stream and map the frame to have YapErrorMesage
        Observable<YapFaceFrame> frameObservable;
        // Only enrollment draws landmarks, and only while the blur timer says so; other operations
        // only map preview frames to messages.
        if(operation == Operation.OPERATION_ENROLLMENT){
            // combineLatest emits only after both sources have emitted once, and then again on
            // each new item from either source. A new timer value therefore re-wraps the last
            // frame.
            frameObservable = Observable.combineLatest(bcaManager.getPreviewFrameEmitter(operation, faceLivenessType),
                                                                                   bcaManager.getBlurTimer(showTimer), new Func2<Frame, Boolean, YapFaceFrame>() {
                @Override
                public YapFaceFrame call(Frame frame, Boolean showTimer) {
                    // The lambda parameter showTimer shadows the method argument, so this is the
                    // blur timer's latest value, not the caller's flag. The frame is changed in
                    // place before it is wrapped.
                    frame.setShouldDrawLandmarks(showTimer);
                    return new YapFaceFrame(frame, BcaFeedBack.getErrorMessageFromQuality(context, frame.getQuality()));
                }
            });
        } else {
            frameObservable =bcaManager.getPreviewFrameEmitter(operation, faceLivenessType)
                    .map(new Func1<Frame, YapFaceFrame>() {
                        @Override
                        public YapFaceFrame call(Frame frame) {
                            return new YapFaceFrame(frame, BcaFeedBack.getErrorMessageFromQuality(context, frame.getQuality()));
                        }
                    });
        }

        // The first error ends the preview stream with one substitute frame. BcaException gives
        // TKA113 with a message for its code, other runtime exceptions give TKA113 with a fixed
        // text, and anything else gives TK107.
        return frameObservable.onErrorReturn(new Func1<Throwable, YapFaceFrame>() {
            @Override
            public YapFaceFrame call(Throwable throwable) {
                if (throwable instanceof BcaException) {
                    return new YapFaceFrame("TKA113", BcaFeedBack.getErrorMessageFromBcaError(context, new BcaError(((BcaException) throwable).getErrorCode())));
                } else if(throwable instanceof  RuntimeException) {
                    // errors rethrown while starting the camera
                    return new YapFaceFrame("TKA113", "BCA error while starting camera");
                } else {
                    return new YapFaceFrame("TK107");
                }
            }
      });
    }

    /**
     * A holder for a mutable int state code. equals accepts an Integer, so new
     * State(INITIALIZED).equals(2) is true; for any other object it falls back to Object.equals,
     * so two State objects with the same code are not equal.
     */
    public static class State {
        protected int state;



        public State(int newState) {
            setState(newState);
        }


        @Override public boolean equals(Object o) {
            if (o instanceof Integer) {
                return state == (Integer) o;
            }
            return super.equals(o);
        }

        public int getState() {
            return state;
        }

        public boolean isInitialized() {
            return state == INITIALIZED;
        }


        public void setState(int newState) {
            state = newState;
        }
    }

    @Override
    public Single<BcaFaceProviderInitResult> initFaceOperation(final Operation operation, final BcaFactor.FaceLivenessType faceLivenessType) {

        Single<BcaFaceProviderInitResult> faceProviderInit;
        // Every face operation uses the RGB animation preview type.
        final BcaFactor.FacePreviewType previewType = BcaFactor.FacePreviewType.FACE_PREVIEW_RGB_ANIMATION;

        // The steps run in a strict order because each one needs the result of the one before:
        // software token, then associated BCA token, then OTP setup result, then face provider
        // init.
        faceProviderInit = deviceOTPManager.getSoftwareDeviceToken()
            .flatMap(new Func1<SoftwareDeviceToken, Single<Token>>() {
                @Override
                public Single<Token> call(SoftwareDeviceToken softwareDeviceToken) {
                   if (softwareDeviceToken != null) {
                       return associateSoftwareDeviceToken(softwareDeviceToken.getClientDataToken());
                    } else {
                       return null;
                    }
               }
            })
            .flatMap(new Func1<Token, Single<BCAManagerImpl.OtpResult>>() {
                @Override
                public Single<BCAManagerImpl.OtpResult> call(Token token) {
                    // A null token does not call setup; it yields an OtpResult of -1 with TKA122
                    // for the next step to inspect.
                    if (token != null) {
                        return bcaManager.setupDeviceIdProviderToken(context, token);
                    } else {
                        return Single.just(new BCAManagerImpl.OtpResult(-1, "TKA122"));
                    }
                }
            })
            .flatMap(new Func1<BCAManagerImpl.OtpResult, Single<BcaFaceProviderInitResult>>() {
                @Override
                public Single<BcaFaceProviderInitResult> call(final BCAManagerImpl.OtpResult otpResult) {
                    // A failed OTP result returns an init result that carries only its error
                    // description; this path does not release the camera.
                    if (!otpResult.succeeded()) {
                        otpResult.getErrorDescription();
                      return Single.just(new BcaFaceProviderInitResult().withErrorMessage(otpResult.getErrorDescription()));
                    }
                    // as device bound to token, initialize the face provider
                    return bcaManager.initFaceProvider(context, operation, faceLivenessType, previewType);
                }
            })
            .onErrorReturn(new Func1<Throwable, BcaFaceProviderInitResult>() {
                @Override
                public BcaFaceProviderInitResult call(Throwable throwable) {
                    // Every error from any step is logged and the provider is released before the
                    // result is built. Release failures are swallowed so that the error result is
                    // still returned. A non-BCA error gives an init result with no error set.
                    CrashlyticsHelper.logException(throwable);
                    try {//close the provider
                        releaseCamera();
                    } catch (Exception ex) {
                        //ignored
                    }
                    if (throwable instanceof BcaException) {
                        return new BcaFaceProviderInitResult().withBcaError(((BcaException) throwable).getErrorCode(),
                                                                BcaFeedBack.getErrorMessageFromBcaError(context, new BcaError(((BcaException) throwable).getErrorCode())));
                    } else {
                        return new BcaFaceProviderInitResult();
                    }
                }
            });
        return faceProviderInit;
    }

    /**
     * Only a success or a server error is passed to the subscriber. E3002 and every other
     * non-server failure resume the timer and request another frame, which starts a new attempt.
     * E3002 is tested before isServerError, so it always retries. The timer is the one captured
     * when the request was built, so clearing the field later does not stop this resume.
     */
    public Action1<? super IdApiAuthenticationResponse> onFaceAuthenticationResponse(final Subscriber<? super IdApiAuthenticationResponse> subscriber, final DependantFrameSubscriber frameSubscriber, final PausableTimer faceTimerDelegate) {
        return new Action1<IdApiAuthenticationResponse>() {
            @Override public void call(IdApiAuthenticationResponse idApiAuthenticationResponse) {
                if (idApiAuthenticationResponse.succeeded()) {
                    //we're done if authentication is successful
                    subscriber.onNext(idApiAuthenticationResponse);
                } else if ("E3002".equals(idApiAuthenticationResponse.getErrorCode())) {
                    if (faceTimerDelegate != null) {
                        faceTimerDelegate.resume();
                    }
                    //request another frame and try to authenticate again
                    frameSubscriber.requestFrame();
                } else if (YapResponse.isServerError(idApiAuthenticationResponse.getErrorCode())) {
                    //we can't proceed if there's a server error
                    subscriber.onNext(idApiAuthenticationResponse);
                } else {
                    if (faceTimerDelegate != null) {
                        faceTimerDelegate.resume();
                    }
                    //request another frame and try to authenticate again
                    frameSubscriber.requestFrame();
                }
            }
        };
    }



    /**
     * Only BcaException is swallowed; any other exception reaches the caller, and
     * initFaceOperation guards its call against that.
     */
    @Override public void releaseCamera() {
        try {
            bcaManager.releaseFaceProvider();
        } catch (BcaException e) {
            //ignore
        }
    }

    @Override
    public Observable<Boolean> startCamera(final Operation operation, final PausableTimer pausableTimer) {
        // The timer is stored when startCamera is called, not when the returned Observable is
        // subscribed.
        faceTimerDelegate = pausableTimer;
        //start the camera once the frame emitter is ready
        return bcaManager.bcaFaceFrameEmitterStateProvider().map(new Func1<Boolean, Boolean>() {
            // Each ready signal resumes the timer and starts the camera. A false signal does
            // nothing, yet still maps to true, so the emitted value never reports readiness.
            @Override public Boolean call(Boolean isReady) {
                if (isReady) {
                    try {
                        pausableTimer.resume();
                        bcaManager.startCamera(operation);
                    } catch (BcaException e) {
                        // error code 4367 is tolerated, any other BCA error is rethrown
                        if (e.getErrorCode() != 4367) {
                            // An exception thrown inside map becomes an error of the returned
                            // Observable. In faceFrameProvider, a RuntimeException is mapped to
                            // the camera-start message.
                            throw new RuntimeException(e);
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Returns false when bcaManager is null or stopCamera throws, and true otherwise. The field is
     * cleared first, which stops later pauses; retry handlers that already captured the timer can
     * still resume it.
     */
    @Override public boolean stopCamera() {
        try {
            faceTimerDelegate = null;
            if(bcaManager == null) {
                new IllegalStateException("Attempted to stopCamera() on null bcaManager instance.");
                return false;
            } else {
                bcaManager.stopCamera();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

}
