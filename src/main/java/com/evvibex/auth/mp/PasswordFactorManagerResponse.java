/*
 * Defines the result types a password factor manager publishes on its response relay. create
 * builds an instance with only the inherited type field set.
 */
package com.evvibex.auth.mp;

import com.evvibex.auth.FactorManagerResponse;

public class PasswordFactorManagerResponse extends FactorManagerResponse<PasswordFactorManagerResponse.Type> {

    public enum Type {
        NONE,
        MP_FAILED_INVALID_PASSWORD,
        MP_FAILED_OFFLINE_UNKNOWN_USERNAME,
        MP_FAILED_ONLINE_INVALID_USERNAME,
        MP_UNKNOWN_ERROR,
        MP_FAILED_SERVER,
        CANCELED,
        MP_CONNECTIVITY_PROBLEM
    }

    public static PasswordFactorManagerResponse create(Type type) {
        PasswordFactorManagerResponse factorManagerResponse = new PasswordFactorManagerResponse();
        factorManagerResponse.type = type;
        return factorManagerResponse;
    }
}
