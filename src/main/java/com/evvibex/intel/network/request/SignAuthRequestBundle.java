/*
 * Pairs a request of any AuthIdApiRequest subtype with its authentication data and the user's
 * email, so the three travel together. Values are fixed at construction and exposed only through
 * getters, and the type parameter keeps the request's concrete class for callers.
 */
package com.evvibex.intel.network.request;

import com.evvibex.intel.model.AuthenticationData;

public class SignAuthRequestBundle<T extends AuthIdApiRequest> {
    protected T request;
    protected AuthenticationData authenticationData;
    protected String email;

    public SignAuthRequestBundle(T request, AuthenticationData authenticationData, String email) {
        this.request = request;
        this.authenticationData = authenticationData;
        this.email = email;
    }

    public AuthenticationData getAuthenticationData() {
        return authenticationData;
    }

    public String getEmail() {
        return email;
    }

    public T getRequest() {
        return request;
    }
}
