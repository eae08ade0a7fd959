/*
 * Pairs the authentication data and server response that UIActionDispatcher.handleServerError
 * needs to show the offline sign-in dialogs. That handler reads the protected fields directly from
 * the same package and passes the response unchanged to the factor manager's decision call.
 */
package com.evvibex.auth;

import com.evvibex.intel.model.AuthenticationData;
import com.evvibex.intel.network.response.AuthenticationResponse;

public class ServerErrorUIRequest {
    protected AuthenticationData authenticationData;
    protected AuthenticationResponse authenticationResponse;

    public ServerErrorUIRequest(AuthenticationData authenticationData, AuthenticationResponse authenticationResponse) {
        this.authenticationData = authenticationData;
        this.authenticationResponse = authenticationResponse;
    }

    public AuthenticationData getAuthenticationData() {
        return authenticationData;
    }

    public AuthenticationResponse getAuthenticationResponse() {
        return authenticationResponse;
    }
}
