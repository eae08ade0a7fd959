/*
 * Declares the face and device-ID operations of the BCA client library as RxJava types. Single is
 * used for one-shot results such as tokens, face-provider setup and OTP setup. Observable is used
 * for frame streams, the emitter-state flag and the blur timer. The camera and release methods are
 * plain calls that may throw BcaException. BCAManagerImpl implements it, and its nested OtpResult
 * appears in setupDeviceIdProviderToken's signature.
 */
package com.evvibex.intel.manager;

import android.content.Context;

import com.intel.bca.client.lib.BcaException;
import com.intel.bca.client.lib.BcaFactor;
import com.intel.bca.client.lib.Token;
import com.evvibex.intel.model.BcaFaceProviderInitResult;
import com.evvibex.intel.model.Frame;
import com.evvibex.intel.model.Operation;

import rx.Observable;
import rx.Single;
import rx.Subscriber;

public interface BCAManager {

    Single<Token> associateWithSoftwareDeviceToken(Context context, String token);

    Observable<Boolean> bcaFaceFrameEmitterStateProvider();

    Observable<Frame> getProcessFrameEmitter(Context context);

    Observable<Frame> getPreviewFrameEmitter(Operation operation, BcaFactor.FaceLivenessType livenessType);

    Observable<Boolean> getBlurTimer(boolean blurEnabled);

    Single<BcaFaceProviderInitResult> initFaceProvider(Context context, Operation operation, BcaFactor.FaceLivenessType livenessType, BcaFactor.FacePreviewType previewType);

    void releaseBca(Context context);

    void releaseFaceProvider() throws BcaException;

    void setUpPreviewFrameReceiver(Operation operation, Subscriber<? super Frame> faceFrameSubscriber, BcaFactor.FaceLivenessType livenessType);

    Single<BCAManagerImpl.OtpResult> setupDeviceIdProviderToken(Context context, Token token);

    Single<Token> softwareDeviceIdResync(Context context, String accessToken);

    /**
     * In BCAManagerImpl this uses the cached face provider directly, so a provider must already be
     * obtained, for example through initFaceProvider.
     */
    void startCamera(Operation operation) throws BcaException;

    void stopCamera() throws BcaException;
}
