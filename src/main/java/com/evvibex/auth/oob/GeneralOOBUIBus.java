/*
 * Facade the OOB screens call. Each command is wrapped in an OOBFactorStateChangeAction and pushed
 * onto the dispatcher's action relay, which BasicOOBUIDispatcher turns into manager calls. Queries
 * and tracking go straight to the dispatcher's factor manager. The bus also owns a relay that
 * tells listeners to return to the factor selection screen.
 */
package com.evvibex.auth.oob;

import com.jakewharton.rxrelay.PublishRelay;
import com.evvibex.auth.AuthUIResultType;
import com.evvibex.auth.UIBus;
import com.evvibex.auth.UIResult;
import com.evvibex.intel.event.MoveToSelectionEvent;

import rx.Observable;

import unnamed.OobDeviceType;

public class GeneralOOBUIBus extends UIBus<BasicOOBUIDispatcher<AuthUIResultType>> {

    /**
     * Read through getBackToSelectionPublisher, which exposes it only as an Observable, so outside
     * code cannot emit on it.
     */
    PublishRelay<MoveToSelectionEvent> backToSelectionPublisher = PublishRelay.create();

    public void cancelCheckLoginState() {
        dispatcher.provideStateChangeActionPublisher().call(OOBFactorStateChangeAction.create(OOBFactorStateChangeAction.Type
                .OOB_CANCEL_CHECK_LOGIN_STATE));
    }

    /**
     * Stops polling first, then reports FALLBACK_SELECTION_CANCELED as the UI result; the retry
     * count is kept because the cancel action passes false down to the manager.
     */
    public void cancelOOB() {
        dispatcher.provideStateChangeActionPublisher().call(OOBFactorStateChangeAction.create(OOBFactorStateChangeAction.Type
                .OOB_CANCEL_CHECK_LOGIN_STATE));

        dispatcher.provideUIResultPublisher().call(UIResult.create(AuthUIResultType.FALLBACK_SELECTION_CANCELED));
    }

    public void checkLoginState() {
        dispatcher.provideStateChangeActionPublisher().call(OOBFactorStateChangeAction.create(OOBFactorStateChangeAction.Type
                .OOB_CHECK_LOGIN_STATE));
    }

    public Observable<MoveToSelectionEvent> getBackToSelectionPublisher() {
        return backToSelectionPublisher;
    }

    public OobDeviceType getCurrentOOBType() {
        return dispatcher.provideFactorManager().getCurrentType();
    }

    public Observable<OOBFactorManagerResponse> getFactorManagerResponsePublisher() {
        return dispatcher.provideFactorManagerResponsePublisher();
    }

    public void goBackToSelection() {
        backToSelectionPublisher.call(new MoveToSelectionEvent());
    }

    public void sendEmailVerification() {
        dispatcher.provideStateChangeActionPublisher().call(OOBFactorStateChangeAction.create(OOBFactorStateChangeAction.Type
                .OOB_START_EMAIL));
    }

    /**
     * The id rides on the action as an extra and is read back by getDeviceId in the dispatcher's
     * switch.
     */
    public void sendOOBDeviceVerification(String deviceId) {
        dispatcher.provideStateChangeActionPublisher().call(OOBFactorStateChangeAction.create(OOBFactorStateChangeAction.Type
                .OOB_START_DEVICE)
                .withDeviceId(deviceId));
    }

    public void trackChangeFactor(String from_factor_type, String to_factor_type) {
        dispatcher.provideFactorManager().trackChangeFactor(from_factor_type, to_factor_type);
    }

    public void trackOOBCanceled(String errorCode) {
        dispatcher.provideFactorManager().trackLoginStepFinishedFailed(errorCode);

    }

    /**
     * Logs the running attempt as failed before logging a new initiated step, so each resend is
     * counted as a fresh attempt.
     */
    public void trackResendOOB() {
        dispatcher.provideFactorManager().trackLoginStepFinishedFailed("TK129");
        dispatcher.provideFactorManager().trackInitiatedLoginStep();
    }

    public void trackViewedScreen(String view_context) {
        dispatcher.provideFactorManager().trackViewedScreen(view_context);
    }

}
