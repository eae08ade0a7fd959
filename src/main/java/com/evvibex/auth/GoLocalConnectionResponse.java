/*
 * An AuthenticationResponse whose class alone marks a request to switch to the local connection.
 * FactorManager.handleLocalConnectionDecision wraps a response with copy() and publishes it, and
 * the orchestrator, when local mode is enabled, checks for this type to change mode instead of
 * processing the response. Otherwise it holds plain fields and returns them unchanged.
 */
package com.evvibex.auth;

import com.evvibex.intel.network.request.GenericOobDevice;
import com.evvibex.intel.network.response.AuthenticationResponse;
import com.evvibex.intel.network.response.GenericNexStepData;

import java.util.List;

import unnamed.AuthenticationFactor;

public class GoLocalConnectionResponse implements AuthenticationResponse {

    protected boolean success;
    protected String errorDescription;

    protected AuthenticationFactor nextFactor;
    protected GenericNexStepData nextStepData;

    protected String errorCode;
    protected List<? extends GenericOobDevice> oobDevices;

    protected String email;

    protected String idToken;
    protected String authTransactionId;
    protected String cloudKey;
    /**
     * Leaves success false and every reference null until copy() or setNextFactor fills them in.
     */
    public GoLocalConnectionResponse() {
    }

    /**
     * Reads every value through the source's accessors, so the copy reports the same success flag,
     * error code, next factor, devices and tokens as the source; only its runtime type differs.
     */
    public static GoLocalConnectionResponse copy(AuthenticationResponse response) {
        GoLocalConnectionResponse gl = new GoLocalConnectionResponse();
        gl.success = response.succeeded();
        gl.authTransactionId = response.getAuthTransactionId();
        gl.cloudKey = response.getCloudKey();
        gl.email = response.getEmail();
        gl.errorCode = response.getErrorCode();
        gl.idToken = response.getIdToken();

        gl.nextFactor = response.getNextFactor();
        gl.nextStepData = response.getNextStepData();
        gl.oobDevices = response.getOobDevices();
        gl.errorDescription = response.getErrorDescription();

        return gl;
    }

    @Override
    public String getAuthTransactionId() {
        return this.authTransactionId;
    }

    @Override
    public String getCloudKey() {
        return this.cloudKey;
    }

    @Override
    public String getEmail() {
        return this.email;
    }

    @Override
    public String getErrorCode() {
        return this.errorCode;
    }

    @Override
    public String getErrorDescription() {
        return this.errorDescription;
    }

    @Override
    public String getIdToken() {
        return this.idToken;
    }

    @Override
    public AuthenticationFactor getNextFactor() {
        return this.nextFactor;
    }

    /**
     * The only setter; processNextStep uses it to replace a null next factor with ERROR.
     */
    @Override
    public void setNextFactor(AuthenticationFactor nextFactor) {
        this.nextFactor = nextFactor;
    }

    @Override
    public GenericNexStepData getNextStepData() {
        return this.nextStepData;
    }

    @Override
    public List<? extends GenericOobDevice> getOobDevices() {
        return this.oobDevices;
    }

    @Override
    public boolean succeeded() {
        return this.success;
    }
}
