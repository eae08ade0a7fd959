/*
 * Handles the welcome screen's buttons. Each one publishes a UI result on the dispatcher, tracks
 * the choice on the factor manager where needed, and then deactivates the UI. The back result
 * depends on the current operation: a second-factor match leads to another factor, and a plain
 * match leads to the master password. onResume resets the face match state. uiBusValid lets
 * callers confirm the dispatcher was injected, since only getEmail guards against a missing
 * dispatcher or factor manager.
 */
package com.evvibex.auth.face;

import com.evvibex.auth.AuthUIResultType;
import com.evvibex.auth.UIResult;
import com.evvibex.auth.face.evvibex.TKFaceUIDispatcher;
import com.evvibex.intel.model.Operation;
import com.evvibex.intel.tools.CrashlyticsHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * ============================================================================================================
 * | TKFaceWelcomeUIBus Class</br></br>
 *
 * This is the class that serves as a communication bridge between the application and the client's UI.</br></br>
 *
 *  <b>*Note:</b> Please use this class for any communication to and from the UI. </br></br>
 *
 * </br>
 * ============================================================================================================
 */
@Singleton
public class TKFaceWelcomeUIBus extends BasicFaceWelcomeUIBus<TKFaceUIDispatcher> {

    @Inject
    public TKFaceWelcomeUIBus(){}

    public void back() {

        // Operations other than the two match types publish nothing but still deactivate the UI
        // below.
        switch (getCurrentOperation()) {
            case OPERATION_2ND_FACTOR_MATCH:
                dispatcher.provideUIResultPublisher().call(UIResult.create(AuthUIResultType.USE_ANOTHER_FACTOR));
                break;
            case OPERATION_MATCH:
                // The choice is tracked before the result is published.
                dispatcher.provideFactorManager().trackUseMasterPassword(false);
                dispatcher.provideUIResultPublisher().call(UIResult.create(AuthUIResultType.USE_MASTER_PASSWORD));
                break;
            default:
                break;
        }

        dispatcher.deactivateUI();
    }

    @Override
    public Operation getCurrentOperation() {
        // No null guard here, so the dispatcher and factor manager must be set before this is
        // called.
        return dispatcher.provideFactorManager().getCurrentOperation();
    }

    @Override
    public String getEmail() {
        // Returns null instead of throwing when the bus is not wired.
        return dispatcher != null && dispatcher.provideFactorManager() != null ? dispatcher.provideFactorManager().getEmail() : null;
    }

    public void onAnotherFactorClick() {
        // Only OPERATION_MATCH records a master-password choice, with false, even though
        // USE_ANOTHER_FACTOR is published for every operation.
        if (getCurrentOperation() == Operation.OPERATION_MATCH) {
            dispatcher.provideFactorManager().trackUseMasterPassword(false);
        }

        dispatcher.provideUIResultPublisher().call(UIResult.create(AuthUIResultType.USE_ANOTHER_FACTOR));
        dispatcher.deactivateUI();
    }

    public void onChangeUserClick() {
        // No tracking call is made for a user change.
        dispatcher.provideUIResultPublisher().call(UIResult.create(AuthUIResultType.CHANGE_USER));
        dispatcher.deactivateUI();
    }

    /**
     * ****************************************************************************
     * </br></br>
     *
     *  Resets the match state when the welcome-back screen resumes
     * ****************************************************************************
     */
    public void onResume () {
        dispatcher.provideStateChangeActionPublisher().call(FaceFactorStateChangeAction.create(FaceFactorStateChangeAction.Type.RESET_FACE_MATCH_STATE));
    }

    public void onStandardSignInClick() {
        // Tracks and publishes the master-password path whatever the current operation is.
        dispatcher.provideFactorManager().trackUseMasterPassword(false);
        dispatcher.provideUIResultPublisher().call(UIResult.create(AuthUIResultType.USE_MASTER_PASSWORD));
        dispatcher.deactivateUI();
    }

    public void trackInitiatedLoginStep() {
        dispatcher.provideFactorManager().trackInitiatedLoginStep();
    }

    public void trackViewedScreen() {
        dispatcher.provideFactorManager().trackViewedScreen();
    }

    public boolean uiBusValid() {

        // A missing dispatcher is logged through CrashlyticsHelper rather than thrown, and the
        // false return lets callers skip work that would dereference it.
        if (dispatcher == null) {
            CrashlyticsHelper.logException(new IllegalStateException("UI bus is not properly setup"));
        }

        return dispatcher != null;
    }
}
