/*
 * Carries the outcome of a sign-in, created only through createFailure and createSuccess because
 * the constructor is private. A failure fills the error code; a success fills the cloud key,
 * token, email, password, transaction id, fingerprint flag, affiliate and distinct ids. After
 * creation only the affiliate id, cohort, password and migration flag can change, through setters.
 */
package com.evvibex.auth;

import java.util.Map;

/**
 * Final result from the authenticationOrchestrator
 */
public class AuthenticationResult {

    private String cloudKey;
    private String authTransactionId;
    private boolean success;
    private boolean fingerprintFailed;
    /**
     * createSuccess never assigns errorCode, so a success result keeps this initial value.
     */
    private String errorCode = "";
    private boolean migrationRequired;
    private String email;
    private String idToken;

    /* Authentication Metadata */
    private Map<String, Object> cohort;
    private String affiliateId;
    private String distinctId;

    /**
     * Not serialized with the result.
     */
    private transient String password;

    /**
     * Preset authentication results
     */

    public static AuthenticationResult createFailure(String error) {
        // A failure leaves the key, token, email, password, transaction id and metadata null, so
        // only the error code carries information.
        AuthenticationResult result = new AuthenticationResult();
        result.success = false;
        result.errorCode = error;
        result.fingerprintFailed = false;
        result.migrationRequired = false;

        return result;
    }

    public static AuthenticationResult createSuccess(String cloudKey, String idToken, String email,
                                                     String password, String authTransactionId,
                                                     boolean fingerprintFailed, String affiliateId,
                                                     String distinctId ) {
        AuthenticationResult result = new AuthenticationResult();
        result.success = true;
        result.idToken = idToken;
        result.cloudKey = cloudKey;
        result.email = email;
        result.authTransactionId = authTransactionId;
        result.password = password;
        result.fingerprintFailed = fingerprintFailed;
        // Both factories start migrationRequired as false; setAsMigrationRequired is the only way
        // to raise it, and nothing lowers it again.
        result.migrationRequired = false;
        // The affiliate id is assigned through its setter, while the other fields are assigned
        // directly; the setter only assigns, so the effect is the same.
        result.setAffiliateId( affiliateId );
        result.distinctId = distinctId;

        return result;
    }

    private AuthenticationResult() {}


    // region Getters

    public boolean didFingerprintFail() {
        return fingerprintFailed;
    }

    public String getAffiliateId() {
        return affiliateId;
    }

    public String getCloudKey() {
        return cloudKey;
    }

    public Map<String, Object> getCohort() {
        return cohort;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public boolean didSucceed() {
        return success;
    }

    public String getEmail() {
        return email;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getOAuthTransId() {
        return authTransactionId;
    }

    /**
     * Returns the password given to createSuccess or later to setPassword, and null for failure
     * results unless setPassword was called.
     */
    public String getPassword() {
        return password;
    }

    public boolean requiresMigration() {
        return migrationRequired;
    }

    // endregion

    // region Setters

    public void setAffiliateId(String affiliateId) {
        this.affiliateId = affiliateId;
    }

    public void setAsMigrationRequired() {
        migrationRequired = true;
    }

    public void setCohort(Map<String, Object> cohort) {
        this.cohort = cohort;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    // endregion
}
