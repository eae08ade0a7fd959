/*
 * Pairs a token's issued and expiration times in seconds, stored as boxed Long values.
 */
package com.evvibex.api.v0.modules.crud;

public class ClaimInfo {

    private final Long expirationTimeInSecs;
    private final Long issuedTimeInSecs;

    public ClaimInfo(Long issuedTimeInSecs, Long expirationTimeInSecs) {
        this.issuedTimeInSecs = issuedTimeInSecs;
        this.expirationTimeInSecs = expirationTimeInSecs;
    }

    /**
     * Unboxes the field, so a null expiration time throws NullPointerException here.
     */
    public long getExpirationTimeInSeconds() {
        return expirationTimeInSecs;
    }

    public long getIssuedTimeInSeconds() {
        return issuedTimeInSecs;
    }
}
