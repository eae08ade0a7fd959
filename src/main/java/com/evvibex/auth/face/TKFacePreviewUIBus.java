/*
 * Turns face-preview screen events into signals on the inherited dispatcher. It sends stop,
 * restart and reset actions to the face operation through the state-change publisher. It tells the
 * caller which sign-in path comes next through the UI result publisher. It records attempts and
 * fetches frames and validation results through the factor manager. Cancel and try-again pick
 * their outcome from the current operation together with the preview state. Every path that
 * publishes a UI result also calls deactivateUI.
 */
package com.evvibex.auth.face;

import com.evvibex.auth.AuthUIResultType;
import com.evvibex.auth.UIResult;
import com.evvibex.auth.face.evvibex.TKFaceUIDispatcher;
import com.evvibex.intel.model.Operation;
import com.evvibex.intel.model.YapFaceFrame;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Single;

@Singleton
public class TKFacePreviewUIBus extends BasicFacePreviewUIBus<TKFaceUIDispatcher> {

    @Inject
    public TKFacePreviewUIBus(){}

    public void back () {
        // The running operation is stopped first, then a new face operation is requested on the
        // same publisher.
        dispatcher.provideStateChangeActionPublisher().call(FaceFactorStateChangeAction.create(FaceFactorStateChangeAction.Type.STOP_OPERATION));
        dispatcher.provideStateChangeActionPublisher().call(FaceFactorStateChangeAction.create(FaceFactorStateChangeAction.Type.RESTART_FACE_OPERATION));
    }

    @Override
    public Observable<YapFaceFrame> facePreviewFramePublisher () {

        // The factor manager is cast to FaceAuthenticationManager, so a manager of any other type
        // throws ClassCastException here.
        return ((FaceAuthenticationManager) dispatcher.provideFactorManager()).facePreviewFramePublisher(false);
    }

    @Override
    public Observable<FaceFactorManagerResponse> faceValidationResultPublisher () {
        return dispatcher.provideFactorManagerResponsePublisher();
    }

    @Override
    public Operation getCurrentOperation () {
        // Falls back to Operation.NONE when the dispatcher or factor manager is missing. With
        // NONE, the switches in onCancelClicked and onTryAgainClicked take their default branch
        // and publish no result.
        return dispatcher != null && dispatcher.provideFactorManager() != null ? dispatcher.provideFactorManager().getCurrentOperation() : Operation.NONE;
    }

    @Override
    public boolean hasMaxRetryReached () {
        // Assumes the dispatcher and its factor manager are already set.
        return dispatcher.provideFactorManager().hasMaxRetryReached();
    }

    @Override
    public Single<Boolean> initFace () {
        return ((FaceAuthenticationManager) dispatcher.provideFactorManager()).initFace();
    }

    @Override
    public boolean isPoseActive() {
        return dispatcher.provideFactorManager().isPoseActive();
    }

    public void onBackgrounded (FacePreviewState facePreviewState) {

        // Only an in-progress operation is stopped on backgrounding; in any other state nothing is
        // sent.
        if (facePreviewState == FacePreviewState.IN_PROGRESS) {
            dispatcher.provideStateChangeActionPublisher().call(FaceFactorStateChangeAction.create(FaceFactorStateChangeAction.Type.STOP_OPERATION));
        }
    }

    public void onCancelClicked(boolean spoofDetected, FacePreviewState facePreviewState) {

        boolean isProgressInProgress = facePreviewState == FacePreviewState.IN_PROGRESS;
        // Exactly one tracking call is made here. A spoof wins first, then a second-factor match;
        // everything else, including OPERATION_MATCH and NONE, is tracked as a master-password
        // choice.
        if(spoofDetected){

            dispatcher.provideFactorManager().trackSpoofDetected(isProgressInProgress);

        } else if(getCurrentOperation() == Operation.OPERATION_2ND_FACTOR_MATCH){

            dispatcher.provideFactorManager().trackAttemptedLoginFailed(isProgressInProgress);
        } else {

            dispatcher.provideFactorManager().trackUseMasterPassword(isProgressInProgress);
        }

        // While in progress, the operation is stopped before the result goes out, and the spoof
        // flag does not change the result. Example: IN_PROGRESS with OPERATION_MATCH publishes
        // USE_MASTER_PASSWORD even when a spoof was detected.
        if (isProgressInProgress) {
            switch (getCurrentOperation()) {
                case OPERATION_2ND_FACTOR_MATCH:

                    dispatcher.provideStateChangeActionPublisher().call(FaceFactorStateChangeAction.create(FaceFactorStateChangeAction.Type.STOP_OPERATION));
                    dispatcher.provideUIResultPublisher().call(UIResult.create(AuthUIResultType.USE_ANOTHER_FACTOR));
                    break;
                case OPERATION_MATCH:

                    dispatcher.provideStateChangeActionPublisher().call(FaceFactorStateChangeAction.create(FaceFactorStateChangeAction.Type.STOP_OPERATION));
                    dispatcher.provideUIResultPublisher().call(UIResult.create(AuthUIResultType.USE_MASTER_PASSWORD));

                    break;
                default:
                    break;
            }

        } else {
            // Outside progress, a spoof yields SPOOF_DETECTED unless the state is END, where the
            // normal fallback result is published instead.
            switch (getCurrentOperation()) {
                case OPERATION_2ND_FACTOR_MATCH:
                    if (!spoofDetected || facePreviewState == FacePreviewState.END) {
                        dispatcher.provideUIResultPublisher().call(UIResult.create(AuthUIResultType.USE_ANOTHER_FACTOR));
                    } else {
                        dispatcher.provideUIResultPublisher().call(UIResult.create(AuthUIResultType.SPOOF_DETECTED));
                    }
                    break;
                case OPERATION_MATCH:
                    if (!spoofDetected || facePreviewState == FacePreviewState.END) {
                        // This is a second master-password tracking call, made with true. Example:
                        // OPERATION_MATCH, no spoof, not in progress tracks false at the earlier
                        // call and then true here.
                        dispatcher.provideFactorManager().trackUseMasterPassword(true);

                        dispatcher.provideUIResultPublisher().call(UIResult.create(AuthUIResultType.USE_MASTER_PASSWORD));

                    } else {
                        dispatcher.provideUIResultPublisher().call(UIResult.create(AuthUIResultType.SPOOF_DETECTED));
                    }
                    break;
                default:

                    break;
            }

        }

        // Runs on every path, including operations that published nothing.
        dispatcher.deactivateUI();
    }

    @Override
    public void onSuccess() {

        // Publishes no result; it only deactivates the UI.
        dispatcher.deactivateUI();
    }

    public void onTryAgainClicked(FacePreviewState facePreviewState) {

        // At END, try-again does not retry but hands off to another factor or to the master
        // password, as cancel does.
        if (facePreviewState == FacePreviewState.END) {

            switch (getCurrentOperation()) {
                case OPERATION_2ND_FACTOR_MATCH:
                    dispatcher.provideUIResultPublisher().call(UIResult.create(AuthUIResultType.USE_ANOTHER_FACTOR));
                    dispatcher.deactivateUI();
                    break;
                case OPERATION_MATCH:
                    dispatcher.provideFactorManager().trackUseMasterPassword(false);
                    dispatcher.provideUIResultPublisher().call(UIResult.create(AuthUIResultType.USE_MASTER_PASSWORD));
                    dispatcher.deactivateUI();
                    break;
                // Any other operation at END publishes nothing and leaves the UI active.
                default:
                    break;
            }

        } else {


            // In any state other than END, the face operation is reset for a new attempt and the
            // UI stays active. The in-progress flag only feeds the failed-attempt tracking for a
            // second-factor match.
            boolean isInProgress = facePreviewState == FacePreviewState.IN_PROGRESS;
            if(getCurrentOperation() == Operation.OPERATION_2ND_FACTOR_MATCH) {

                dispatcher.provideFactorManager().trackAttemptedLoginFailed(isInProgress);
            }

            // Counted on every retry, whatever the operation.
            dispatcher.provideFactorManager().trackTryAgain();


            dispatcher.provideStateChangeActionPublisher().call(FaceFactorStateChangeAction.create(FaceFactorStateChangeAction.Type.RESET_FACE_OPERATION));
        }

    }
}
