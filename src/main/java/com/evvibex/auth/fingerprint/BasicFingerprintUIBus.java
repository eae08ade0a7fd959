/*
 * Base for fingerprint UI buses: subclasses supply the result and feedback relays, the background,
 * removal and error callbacks, and back handling.
 */
package com.evvibex.auth.fingerprint;

import com.jakewharton.rxrelay.PublishRelay;
import com.evvibex.auth.UIActionDispatcher;
import com.evvibex.auth.UIBus;
import com.evvibex.intel.model.Operation;

public abstract class BasicFingerprintUIBus<UAD extends UIActionDispatcher> extends
    UIBus<UAD> {

    public abstract PublishRelay<FingerprintFactorResponse> getFingerprintResultPublisher();

    public abstract PublishRelay<FingerprintFeedback> getFingerprintFeedback();

    public abstract void onFingerprintBackgrounded();

    public abstract void onFingerprintRemoved();

    public abstract void onFingerprintError();

    /**
     * The three click hooks do nothing unless a subclass overrides them.
     */
    public void onUseStandardSignInClicked() {};
    public void onChangeUserClicked() {};
    public void onUseAnotherFactorClicked() {};
    public abstract boolean onBackPressed();
    /**
     * Reports Operation.NONE unless a subclass overrides it.
     */
    public Operation getCurrentOperation() { return Operation.NONE; }
}
