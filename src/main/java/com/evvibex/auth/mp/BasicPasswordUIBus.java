/*
 * Adds to the UI bus what a password sign-in screen needs: a distinct id, a relay of
 * password-factor responses and a way to start sign-in from an email and master password.
 * Subclasses supply everything except the affiliate id.
 */
package com.evvibex.auth.mp;

import com.jakewharton.rxrelay.PublishRelay;
import com.evvibex.auth.UIActionDispatcher;
import com.evvibex.auth.UIBus;

public abstract class BasicPasswordUIBus<UAD extends UIActionDispatcher> extends UIBus<UAD> {
    private String affiliateId;

    public abstract String getDistinctId();

    public String getAffiliateId() {
        return affiliateId;
    }

    public abstract PublishRelay<PasswordFactorManagerResponse> getFactorManagerResponsePublisher();

    public abstract void startSignIn(String emailAddress, String masterPassword);
}
