/*
 * Abstract bus contract for a face preview screen: streams of preview frames and validation
 * results, plus the current operation, retry limit, pose flag, face initialization and a success
 * callback, all left to subclasses.
 */
package com.evvibex.auth.face;

import com.evvibex.auth.UIActionDispatcher;
import com.evvibex.auth.UIBus;
import com.evvibex.intel.model.Operation;
import com.evvibex.intel.model.YapFaceFrame;

import rx.Observable;
import rx.Single;

public abstract class BasicFacePreviewUIBus<UAD extends UIActionDispatcher> extends UIBus<UAD> {
    public abstract Observable<YapFaceFrame> facePreviewFramePublisher();

    public abstract Observable<FaceFactorManagerResponse> faceValidationResultPublisher();

    public abstract Operation getCurrentOperation();

    public abstract boolean hasMaxRetryReached();

    public abstract Single<Boolean> initFace();

    public abstract boolean isPoseActive();

    public abstract void onSuccess();
}
