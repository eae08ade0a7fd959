/*
 * Declares the face-biometrics operations offered above the BCA manager. These are face enrollment
 * and authentication that return network responses, setting up the face provider for an operation,
 * and streaming YapFaceFrame values with an option to blur. It also covers starting, stopping and
 * releasing the camera. startCamera takes a PausableTimer and reports through an Observable of
 * Boolean, while stopCamera returns its boolean directly.
 */
package com.evvibex.intel.manager;

import com.intel.bca.client.lib.BcaFactor;
import com.evvibex.intel.model.AuthenticationData;
import com.evvibex.intel.model.BcaFaceProviderInitResult;
import com.evvibex.intel.model.Operation;
import com.evvibex.intel.model.YapFaceFrame;
import com.evvibex.intel.network.response.FaceEnrollResponse;
import com.evvibex.intel.network.response.IdApiAuthenticationResponse;
import com.evvibex.intel.util.PausableTimer;

import rx.Observable;
import rx.Single;

public interface BasicFaceBcaProvider {
    Observable<FaceEnrollResponse> enrollFace(String userId, String faceId, String faceDescription,
                                              String deviceId, String sessionId, boolean isDevelopMode,
                                              String enrollApiBaseEndPoint);

    Observable<IdApiAuthenticationResponse> authenticateWithFace(AuthenticationData authenticationData);

    Single<BcaFaceProviderInitResult> initFaceOperation(Operation faceOperation, BcaFactor.FaceLivenessType livenessType);

    Observable<YapFaceFrame> faceFrameProvider(
            Operation faceOperation,
            BcaFactor.FaceLivenessType livenessType,
            boolean showBlur);

    void releaseCamera();

    Observable<Boolean> startCamera(Operation faceOperation, PausableTimer pausableTimer);

    boolean stopCamera();
}
