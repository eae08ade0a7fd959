/*
 * Forwards face preview screen events to the face dispatcher. Preview frames, validation results
 * and face initialisation come from the factor manager, cast to FaceAuthenticationManager where
 * needed. User actions become STOP_OPERATION or RESET_FACE_OPERATION state-change actions on the
 * dispatcher's publisher. Only getCurrentOperation checks for a missing dispatcher; the other
 * methods need setDispatcher to have run first.
 */
package com.evvibex.reset.mp.auth;

import com.evvibex.auth.UIResult;
import com.evvibex.auth.face.BasicFacePreviewUIBus;
import com.evvibex.auth.face.FaceAuthenticationManager;
import com.evvibex.auth.face.FaceFactorManagerResponse;
import com.evvibex.auth.face.FaceFactorStateChangeAction;
import com.evvibex.auth.face.FacePreviewState;
import com.evvibex.intel.model.Operation;
import com.evvibex.intel.model.YapFaceFrame;

import rx.Observable;
import rx.Single;

/**
 * Receives events from activities and fragments, and delegates appropriate work (e.g., face authentication)
 */
public class MasterPasswordResetFaceUiBus extends BasicFacePreviewUIBus<MasterPasswordResetFaceUiDispatcher> {

    public MasterPasswordResetFaceUiBus() {
        super();
    }

    @Override
    public Observable<YapFaceFrame> facePreviewFramePublisher() {
        return ((FaceAuthenticationManager) dispatcher.provideFactorManager()).facePreviewFramePublisher(true);
    }

    @Override
    public boolean isPoseActive() {
        // Pose is always reported as active for this flow.
        return true;
    }

    @Override
    public Operation getCurrentOperation() {
        // Falls back to Operation.NONE when no dispatcher or factor manager is set, so this is the
        // one query that is callable before setup.
        return dispatcher != null && dispatcher.provideFactorManager() != null ?
                dispatcher.provideFactorManager().getCurrentOperation() : Operation.NONE;
    }

    @Override
    public Observable<FaceFactorManagerResponse> faceValidationResultPublisher() {
        return dispatcher.provideFactorManagerResponsePublisher();
    }

    @Override
    public Single<Boolean> initFace() {
        return ((FaceAuthenticationManager) dispatcher.provideFactorManager()).initFace();
    }

    @Override
    public void onSuccess() {
        // Deactivating through the dispatcher also releases the camera.
        dispatcher.deactivateUI();
    }

    @Override
    public boolean hasMaxRetryReached() {
        return dispatcher.provideFactorManager().hasMaxRetryReached();
    }

    public void onCancelClicked() {
        // The running face operation is stopped first, then the cancel result is published, then
        // the UI is deactivated, which releases the camera.
        dispatcher.provideStateChangeActionPublisher().call(FaceFactorStateChangeAction.create(FaceFactorStateChangeAction.Type.STOP_OPERATION));
        dispatcher.provideUIResultPublisher().call(UIResult.create(new MasterPasswordResetVerificationCancelAction()));
        dispatcher.deactivateUI();
    }

    public void onTryAgainClicked(FacePreviewState operationState) {
        // Pressing try again while the operation is still IN_PROGRESS is tracked as a cancel
        // rather than a plain failed attempt.
        boolean isCancel = operationState == FacePreviewState.IN_PROGRESS;
        // A failed login is tracked only during a second-factor face match; trackTryAgain below
        // runs for every operation.
        if (getCurrentOperation() == Operation.OPERATION_2ND_FACTOR_MATCH) {
            dispatcher.provideFactorManager().trackAttemptedLoginFailed(isCancel);
        }
        dispatcher.provideFactorManager().trackTryAgain();
        dispatcher.provideStateChangeActionPublisher().call(FaceFactorStateChangeAction.create(FaceFactorStateChangeAction.Type.RESET_FACE_OPERATION));
    }

    public void onBackgrounded(FacePreviewState operationState) {
        // Only an operation still IN_PROGRESS is stopped; backgrounding in any other state does
        // nothing.
        if (operationState == FacePreviewState.IN_PROGRESS) {
            dispatcher.provideStateChangeActionPublisher().call(FaceFactorStateChangeAction.create(FaceFactorStateChangeAction.Type.STOP_OPERATION));
        }
    }
}
