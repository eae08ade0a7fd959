package com.evvibex.api;

/**
 * Response types for communication with the API.
 */
public enum CommunicationResponse {
    /**
     * Server side kill-switch has been triggered.
     */
    KILL_SWITCH_TRIGGERED,
    /**
     * Auth failure.
     */
    UNAUTHORIZED_ACCESS,
    /**
     * Declaration order defines ordinal(); inserting a constant shifts later values.
     */
    LOCAL_DATA_OUT_OF_SYNC,
    NEED_CRYPTO_NORMALIZATION
}
