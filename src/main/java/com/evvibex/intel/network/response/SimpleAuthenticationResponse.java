/*
 * Gives subclasses a base AuthenticationResponse in which each optional value reads as null and
 * setNextFactor does nothing, so a subclass must supply only the next factor and the success
 * check. Callers of getOobDevices must handle null here, unlike MprResponse, which returns an
 * empty list.
 */
package com.evvibex.intel.network.response;

import com.evvibex.intel.network.request.GenericOobDevice;

import java.util.List;

import unnamed.AuthenticationFactor;

public abstract class SimpleAuthenticationResponse implements AuthenticationResponse {

    @Override
    public YapNextStepData getNextStepData() {
        return null;
    }

    @Override
    public String getAuthTransactionId() {
        return null;
    }

    @Override
    public String getCloudKey() {
        return null;
    }

    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public String getErrorCode() {
        return null;
    }

    @Override
    public String getErrorDescription() {
        return null;
    }

    @Override
    public String getIdToken() {
        return null;
    }

    @Override
    public abstract AuthenticationFactor getNextFactor();

    @Override
    public List<? extends GenericOobDevice> getOobDevices() {
        return null;
    }

    /**
     * Ignores the argument, so getNextFactor keeps reporting whatever the subclass computes.
     */
    @Override
    public void setNextFactor(AuthenticationFactor nextFactor) {

    }

    @Override
    public abstract boolean succeeded();

}
