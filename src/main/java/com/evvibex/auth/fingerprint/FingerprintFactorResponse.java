/*
 * Specializes FactorManagerResponse to the fingerprint outcome kinds below, and create builds a
 * response by setting only the inherited type field.
 */
package com.evvibex.auth.fingerprint;

import com.evvibex.auth.FactorManagerResponse;

public class FingerprintFactorResponse extends FactorManagerResponse<FingerprintFactorResponse.Type> {
    public enum Type {
        NONE,
        ERROR,
        SUCCESS,
        CANCELED,
        HW_LAUNCHED,
        NO_FP_ENROLLED,
        NO_FP_AVAILABLE,
        FP_REMOVED
    }

    public static FingerprintFactorResponse create(Type type) {
        FingerprintFactorResponse response = new FingerprintFactorResponse();
        response.type = type;
        return response;
    }
}
