/*
 * Carries the outcome of a session authentication: a failure holds only an error code, while a
 * success holds an access mode plus credentials and identifiers copied from an
 * AuthenticationResult when one is given. The fields have no setters, so only the two factories
 * assign them, and toString avoids printing the cloud key, ID token and password.
 */
package com.evvibex.auth;

import androidx.annotation.Nullable;

import com.evvibex.intel.event.SessionAccessMode;
import com.evvibex.utils.StringUtils;

public class SessionAuthenticatedResult {

    private String oauthTransId;
    private String cloudKey;
    private String email;
    private String idToken;
    private String password;
    private String errorCode;
    private boolean success;
    private SessionAccessMode sessionAccessMode;

    /**
     * Leaves sessionAccessMode null, unlike RegistrationResult.createFailure, which sets
     * INVALID_ACCESS.
     */
    public static SessionAuthenticatedResult createFailResult(String errorCode) {
        SessionAuthenticatedResult sessionAuthenticatedResult = new SessionAuthenticatedResult();
        sessionAuthenticatedResult.success = false;
        sessionAuthenticatedResult.errorCode = errorCode;
        return sessionAuthenticatedResult;
    }

    public static SessionAuthenticatedResult createSuccessResult(@Nullable AuthenticationResult result, SessionAccessMode accessMode) {
        SessionAuthenticatedResult sessionAuthenticatedResult = new SessionAuthenticatedResult();
        sessionAuthenticatedResult.success = true;
        sessionAuthenticatedResult.sessionAccessMode = accessMode;

        // A null result still yields a successful object, but with a null transaction ID, email,
        // password, cloud key and ID token.
        if (result != null) {
            sessionAuthenticatedResult.oauthTransId = result.getOAuthTransId();
            sessionAuthenticatedResult.email = result.getEmail();
            sessionAuthenticatedResult.password = result.getPassword();
            sessionAuthenticatedResult.cloudKey = result.getCloudKey();
            sessionAuthenticatedResult.idToken = result.getIdToken();
        }

        return sessionAuthenticatedResult;
    }

    public String getAuthTransactionId() {
        return oauthTransId;
    }

    public String getCloudKey() {
        return cloudKey;
    }

    public String getEmail() {
        return email;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getIdToken() {
        return this.idToken;
    }

    public String getPassword() {
        return password;
    }

    public SessionAccessMode getSessionAccessMode() {
        return sessionAccessMode;
    }

    public boolean isSuccess() {
        return this.success;
    }

    @Override
    public String toString() {
        // Secret fields print as true or false from StringUtils.isEmpty, so a present password
        // shows as false; the email and transaction ID appear in full.
        return "SessionAuthenticatedResult{" +
                "oauthTransId='" + oauthTransId + '\'' +
                "cloudKey='" + StringUtils.isEmpty(cloudKey) + '\'' +
                "idToken='" + StringUtils.isEmpty(idToken) + '\'' +
                "email='" + email + '\'' +
                "password='" + StringUtils.isEmpty(password) + '\'' +
                ", success=" + success +
                ", sessionAccessMode=" + sessionAccessMode +
                '}';
    }
}
