/*
 * Holds the outcome of an account migration as one of four integer states, built only through the
 * three static factories. A failed result carries an error string, a rolled result an OAuth
 * transaction id, and a rocked result the RockResponse and the token scheme that produced it.
 */
package com.evvibex.api.v0.modules;

import com.evvibex.api.v0.crypto.schemes.AuthenticationTokenScheme;
import com.evvibex.api.v0.models.remote.RockResponse;

public class MigrationResult {

    /**
     * State codes returned by getState. failed() and wasRocked() test against these values, and
     * the two rocked states match the two PBOX token scheme versions.
     */
    public static final int MIGRATION_FAILED = 3;
    public static final int MIGRATION_ROLLED = 4;
    public static final int MIGRATION_ROCK_V0 = 2;
    public static final int MIGRATION_ROCK_V1 = 1;


    protected int state;
    private RockResponse response;
    private AuthenticationTokenScheme scheme;
    private String error;
    private String oauthTransactionId;

    /**
     * Private, so every instance comes from a factory and has its state set.
     */
    private MigrationResult() {}

    public static MigrationResult createError(String error) {
        MigrationResult migrationResult = new MigrationResult();
        migrationResult.state = MIGRATION_FAILED;
        migrationResult.error = error;

        return migrationResult;
    }

    /**
     * Picks the state from the scheme: version 0 gives MIGRATION_ROCK_V0 (2), and version 1 gives
     * MIGRATION_ROCK_V1 (1).
     */
    public static MigrationResult createRockedResult(
            RockResponse response,
            AuthenticationTokenScheme scheme) {
        MigrationResult migrationResult = new MigrationResult();
        migrationResult.scheme = scheme;
        if (scheme == AuthenticationTokenScheme.AUTH_TOKEN_SCHEME_PBOX_VERSION_0) {
            migrationResult.state = MIGRATION_ROCK_V0;
            migrationResult.response = response;
        } else if (scheme == AuthenticationTokenScheme.AUTH_TOKEN_SCHEME_PBOX_VERSION_1) {
            migrationResult.state = MIGRATION_ROCK_V1;
            migrationResult.response = response;
        } else {
            // Any other scheme, null included, yields a failed result with no response and a null
            // error, though the scheme is still kept.
            migrationResult.state = MIGRATION_FAILED;
        }
        return migrationResult;
    }

    public static MigrationResult createRolledResult(String oauthTransactionId) {
        MigrationResult migrationResult = new MigrationResult();
        migrationResult.state = MIGRATION_ROLLED;
        migrationResult.oauthTransactionId = oauthTransactionId;
        return migrationResult;
    }

    public boolean failed() {
        return state == MIGRATION_FAILED;
    }

    public String getError() {
        return error;
    }

    public String getOauthTransactionId() {
        return oauthTransactionId;
    }

    public RockResponse getResponse() {
        return response;
    }

    public AuthenticationTokenScheme getScheme() {
        return scheme;
    }

    public int getState() {
        return state;
    }

    /**
     * The comparison ignores case, so an error of "tkm100" also counts as blocked; a null error
     * returns false.
     */
    public boolean isMigrationBlocked() {
        return "TKM100".equalsIgnoreCase(error);
    }

    @Override
    public String toString() {
        return new StringBuffer().append("{")
                .append("state:").append(state)
                .append(", response:").append(response)
                .append(", scheme:").append(scheme)
                .append(", error:").append(error)
                .append(", oauthTransactionId: ").append(oauthTransactionId)
                .append("}")
                .toString();
    }

    /**
     * True for either rocked state, whichever of the two schemes was used.
     */
    public boolean wasRocked() {
        return state == MIGRATION_ROCK_V1 || state == MIGRATION_ROCK_V0;
    }
}
