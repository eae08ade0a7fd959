/*
 * Ties a PasswordAuthenticationManager to the UI. setup stores the manager and builds the UI bus
 * from the parent graph. Every other public method either does nothing or forwards straight to
 * that manager, returning its result unchanged where there is one.
 */
package com.evvibex.auth.mp;

import com.evvibex.auth.UIActionDispatcher;
import com.evvibex.auth.VoidChangeAction;

import dagger.ObjectGraph;

/**
 * Connects the component that knows how to authenticate with an EMAIL and
 * PASSWORD with the ones that display UI.
 */
public abstract class BasicPasswordUIDispatcher<URT> extends UIActionDispatcher<URT,
        VoidChangeAction,
        PasswordFactorManagerResponse,
        PasswordAuthenticationManager> {

    @Override
    public void setup(final PasswordAuthenticationManager authenticationManager, final ObjectGraph parentGraph) {
        // Every delegating method below dereferences factorManager, so setup must run before any
        // of them.
        factorManager = authenticationManager;

        // The bus is built from the parent graph only after the manager is in place.
        setupUiBus(parentGraph);
    }

    @Override
    public void initDispatcher() {
        // NO-OP
    }

    public void cancelAuthentication() {
        factorManager.cancelAuthentication();
    }

    public String getEmail() {
        return factorManager.getEmail();
    }

    public String getRpLogo() {
        return factorManager.getRpLogo();
    }

    public String getRpName() {
        return factorManager.getRpName();
    }

    public boolean hasUserLoggedInOnce() {
        return factorManager.hasUserLoggedInOnce();
    }

    public boolean isUserCachedInAdvancedMode() {
        return factorManager.isUserCachedInAdvancedMode();
    }

    public void refreshRemoteUser(final String email) {
        factorManager.refreshRemoteUser(email);
    }

    public void trackAttemptedLogin(final boolean isSuccessful, final String errorCode) {
        factorManager.trackAttemptedLogin(isSuccessful, errorCode);
    }

    public void trackViewedScreen() {
        factorManager.trackViewedScreen();
    }

    public boolean userIsCached() {
        return factorManager.userIsCached();
    }
}
