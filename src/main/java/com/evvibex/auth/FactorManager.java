package com.evvibex.auth;

import com.jakewharton.rxrelay.PublishRelay;
import com.evvibex.intel.model.AuthenticationData;
import com.evvibex.intel.network.response.AuthenticationResponse;
import com.evvibex.intel.network.response.YapResponse;

import rx.Observable;

/**
 * Provides a standard interface for all various factor providers to follow. An authenticator is
 * reponsible for making sure the right api call is made and checking if it's successful, etc.
 */
public abstract class FactorManager<FMR extends FactorManagerResponse> {

    /**
     * Never assigned here. A subclass must set it before checkForServerError or
     * provideServerErrorUIRequestPublisher is used, or callers get null.
     */
    protected PublishRelay<ServerErrorUIRequest> serverErrorPublisher;

    /**
     * Provide a subscription that will be called to start the respective authentication factor.
     */
    public abstract Observable<AuthenticationResponse> startFlow();

    public abstract void publishSuccessResult(AuthenticationResponse response);

    public abstract void publishErrorResult(AuthenticationResponse response);

    public abstract PublishRelay<FMR> provideFactorManagerResponsePublisher();

    public Observable<ServerErrorUIRequest> provideServerErrorUIRequestPublisher() {
        return serverErrorPublisher;
    }

    public void checkForServerError(AuthenticationResponse authResponse, AuthenticationData authenticationData) {
        // Exactly one path runs: a server error requests the server error UI and is not published
        // as an error result.
        if (YapResponse.isServerError(authResponse.getErrorCode())) {
            //request the server error UI
            serverErrorPublisher.call(new ServerErrorUIRequest(authenticationData, authResponse));
        } else {
            publishErrorResult(authResponse);
        }
    }

    public void handleLocalConnectionDecision(AuthenticationResponse authenticationResponse, boolean local) {
        // The local copy is a GoLocalConnectionResponse, which the orchestrator turns into a
        // switch to LOCAL_CONNECTION when local mode is enabled. Otherwise both paths publish the
        // same data.
        if (local) {
            GoLocalConnectionResponse goLocal = GoLocalConnectionResponse.copy
                    (authenticationResponse);
            publishErrorResult(goLocal);
        } else {
            publishErrorResult(authenticationResponse);
        }
    }

}
