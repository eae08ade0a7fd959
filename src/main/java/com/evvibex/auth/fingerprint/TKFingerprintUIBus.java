/*
 * Turns the fingerprint screen's events into UI results published through the dispatcher. It reads
 * the current operation and the relays from the dispatcher's factor manager. Every user action
 * that leaves the screen publishes its result before calling deactivateUI.
 */
package com.evvibex.auth.fingerprint;

import com.jakewharton.rxrelay.PublishRelay;
import com.evvibex.auth.AuthUIResultType;
import com.evvibex.auth.UIResult;
import com.evvibex.intel.model.Operation;

/**
 * UIBus for TKFingerprintAuthentication
 */
public class TKFingerprintUIBus extends BasicFingerprintUIBus<TKFingerprintUIDispatcher> {

    @Override
    public com.evvibex.intel.model.Operation getCurrentOperation ()
    {
        return dispatcher.provideFactorManager().getCurrentOperation();
    }

    @Override
    public PublishRelay<FingerprintFeedback> getFingerprintFeedback ()
    {
        // Assumes the factor manager is a FingerprintAuthenticationManager; any other type throws
        // ClassCastException.
        return ((FingerprintAuthenticationManager) dispatcher.provideFactorManager())
                .provideFingerprintFeedback();
    }

    /**
     * The fragment calls this on each resume. So after onFingerprintBackgrounded has cancelled the
     * request, the next resume gets the relay from restartFlow instead of the old publisher.
     */
    @Override
    public PublishRelay<FingerprintFactorResponse> getFingerprintResultPublisher ()
    {
        // if it was cancelled
        // start the flow again
        if (dispatcher.provideFactorManager().isCanceled())
            return ((FingerprintAuthenticationManager)dispatcher.provideFactorManager())
                    .restartFlow();
        else
            return dispatcher.provideFactorManagerResponsePublisher();
    }

    @Override
    public boolean onBackPressed ()
    {
        // OPERATION_MATCH records the master-password choice and publishes USE_MASTER_PASSWORD,
        // OPERATION_2ND_FACTOR_MATCH publishes USE_ANOTHER_FACTOR, and any other operation
        // publishes nothing. The UI is deactivated in every case, and true marks the back press as
        // handled.
        switch (getCurrentOperation())
        {
            case OPERATION_MATCH:
                dispatcher.trackUseMasterPassword(false);
                dispatcher.provideUIResultPublisher()
                        .call(UIResult.create(AuthUIResultType.USE_MASTER_PASSWORD));
                break;
            case OPERATION_2ND_FACTOR_MATCH:
                dispatcher.provideUIResultPublisher()
                        .call(UIResult.create(AuthUIResultType.USE_ANOTHER_FACTOR));
                break;
        }
        dispatcher.deactivateUI();
        return true;
    }

    @Override
    public void onChangeUserClicked ()
    {
        dispatcher.provideUIResultPublisher().call(UIResult.create(
                AuthUIResultType.CHANGE_USER));
        dispatcher.deactivateUI();
    }

    @Override
    public void onFingerprintBackgrounded ()
    {
        // Called from the fragment's onPause, after its subscriptions are cleared.
        dispatcher
                .provideFactorManager().cancelIfActive();
    }

    @Override
    public void onFingerprintError ()
    {
        // The fragment calls this for ERROR results and for error codes other than 3, and all of
        // them are published as FINGERPRINT_TIMEOUT_FAILED.
        dispatcher.provideUIResultPublisher().call(UIResult.create(
                AuthUIResultType.FINGERPRINT_TIMEOUT_FAILED));
    }

    @Override
    public void onFingerprintRemoved ()
    {
        // The fragment also uses this for the NO_FP_AVAILABLE and NO_FP_ENROLLED results.
        dispatcher.provideUIResultPublisher().call(UIResult.create(
                AuthUIResultType.FINGERPRINT_REMOVED));
    }

    @Override
    public void onUseAnotherFactorClicked ()
    {
        // The master-password tracking call happens only in a first-factor match.
        if (getCurrentOperation() == Operation.OPERATION_MATCH) {
            dispatcher.trackUseMasterPassword(false);
        }
        dispatcher.provideUIResultPublisher().call(UIResult.create(
                AuthUIResultType.USE_ANOTHER_FACTOR));
        dispatcher.deactivateUI();
    }

    @Override
    public void onUseStandardSignInClicked ()
    {
        // Tracked in every operation, unlike in onUseAnotherFactorClicked.
        dispatcher.trackUseMasterPassword(false);
        dispatcher.provideUIResultPublisher().call(UIResult.create(
                AuthUIResultType.USE_MASTER_PASSWORD));
        dispatcher.deactivateUI();
    }
}
