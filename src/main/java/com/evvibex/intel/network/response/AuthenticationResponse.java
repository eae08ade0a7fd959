package com.evvibex.intel.network.response;

import com.evvibex.intel.network.request.GenericOobDevice;

import java.util.List;

import unnamed.AuthenticationFactor;

/**
 * Shared view of an authentication step's outcome: the next factor to present, its step data and
 * OOB devices, the tokens and keys issued, and the error details. This lets callers handle the
 * differently shaped implementing responses through one type.
 */
public interface AuthenticationResponse {
    String getAuthTransactionId();

    String getCloudKey();

    String getEmail();

    String getErrorCode();

    String getErrorDescription();

    String getIdToken();

    AuthenticationFactor getNextFactor();

    GenericNexStepData getNextStepData();

    List<? extends GenericOobDevice> getOobDevices();

    void setNextFactor(AuthenticationFactor nextFactor);

    boolean succeeded();
}
