/*
 * Forwards fingerprint screen events to the fingerprint dispatcher. A back press, a removed
 * fingerprint and a fingerprint error all publish a cancel action as the UI result, which the
 * orchestrator turns into a failure. Backgrounding only cancels an active scan. The feedback and
 * result relays come from the dispatcher's factor manager cast to
 * FingerprintAuthenticationManager. The dispatcher must be set, through the dispatcher's
 * setupUiBus, before any method runs.
 */
package com.evvibex.reset.mp.auth;

import com.jakewharton.rxrelay.PublishRelay;
import com.evvibex.auth.UIResult;
import com.evvibex.auth.fingerprint.BasicFingerprintUIBus;
import com.evvibex.auth.fingerprint.FingerprintAuthenticationManager;
import com.evvibex.auth.fingerprint.FingerprintFactorResponse;
import com.evvibex.auth.fingerprint.FingerprintFeedback;

/**
 * Receives events from activities and fragments, and delegates appropriate work (e.g., fingerprint authentication)
 */
public class MasterPasswordResetFPUiBus extends BasicFingerprintUIBus<MasterPasswordResetFingerPrintUiDispatcher> {

    public MasterPasswordResetFPUiBus() {
        super();
    }

    @Override
    public boolean onBackPressed() {
        dispatcher.provideUIResultPublisher().call(UIResult.create(new MasterPasswordResetVerificationCancelAction()));
        // Returning true consumes the back press, so the cancel result replaces normal back
        // navigation.
        return true;
    }

    @Override
    public void onFingerprintRemoved() {
        dispatcher.provideUIResultPublisher().call(UIResult.create(new MasterPasswordResetVerificationCancelAction()));
    }

    @Override
    public void onFingerprintError() {
        dispatcher.provideUIResultPublisher().call(UIResult.create(new MasterPasswordResetVerificationCancelAction()));
    }

    @Override
    public void onFingerprintBackgrounded() {
        // Unlike the other events, no cancel result is published, so the flow can resume after the
        // app returns.
        dispatcher.provideFactorManager().cancelIfActive();
    }

    @Override
    public PublishRelay<FingerprintFeedback> getFingerprintFeedback() {
        // The cast throws ClassCastException if the dispatcher holds a factor manager of another
        // type.
        return ((FingerprintAuthenticationManager) dispatcher.provideFactorManager()).provideFingerprintFeedback();
    }

    @Override
    public PublishRelay<FingerprintFactorResponse> getFingerprintResultPublisher() {
        return ((FingerprintAuthenticationManager) dispatcher.provideFactorManager()).provideFactorManagerResponsePublisher();
    }
}
