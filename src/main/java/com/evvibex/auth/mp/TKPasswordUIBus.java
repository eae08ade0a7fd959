/*
 * A thin facade for the password UI. Each method forwards to the inherited dispatcher, either to
 * the dispatcher itself or to the factor manager it provides. startSignIn is the route by which
 * the form's credentials reach authenticate, and getFactorManagerResponsePublisher exposes that
 * manager's result relay.
 */
package com.evvibex.auth.mp;

import com.jakewharton.rxrelay.PublishRelay;

public class TKPasswordUIBus extends BasicPasswordUIBus<TKPasswordUIDispatcher> {

    @Override
    public PublishRelay<PasswordFactorManagerResponse> getFactorManagerResponsePublisher() {
        return dispatcher.provideFactorManagerResponsePublisher();
    }

    @Override
    public void startSignIn(String email, String password) {
        // Sign-in is started on whichever factor manager the dispatcher provides when this runs,
        // not on one fixed when the bus was built.
        dispatcher.provideFactorManager().authenticate(email, password);
    }

    public boolean hasUserLoggedInOnce() {
        return dispatcher.hasUserLoggedInOnce();
    }

    public boolean isUserCachedInAdvancedMode(){
        return dispatcher.isUserCachedInAdvancedMode();
    }

    @Override
    public String getDistinctId() {
        return dispatcher.provideFactorManager().getDistinctId();
    }

    public boolean userIsCached() {
        return dispatcher.userIsCached();
    }

    public void trackViewedScreen() {
        dispatcher.trackViewedScreen();
    }

    public void refreshRemoteUser( String email ) {
        dispatcher.refreshRemoteUser(email);
    }

    public void trackAttemptedLogin(boolean couldOpenFinalResource, String authenticatedVia) {
        dispatcher.trackAttemptedLogin(couldOpenFinalResource, authenticatedVia);
    }
}
