/*
 * Describes the outcome of a registration attempt, normally built through static factories that
 * set the success flag and a SessionAccessMode together. A success carries either an ID token and
 * cloud key with STANDARD access, or just a caller-chosen mode. A failure carries an error code
 * with INVALID_ACCESS, and the two migration factories carry a cohort map. Key material is set by
 * no factory and is attached afterwards through setKeyMaterial.
 */
package com.evvibex.auth;

import com.evvibex.api.v0.models.local.KeyMaterial;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.event.SessionAccessMode;

import java.util.Map;

public class RegistrationResult {
    private String cloudKey;
    private Map<String, Object> cohort;
    private String errorCode;
    private String idToken;
    private KeyMaterial keyMaterial;
    private SessionAccessMode sessionAccessMode;
    private boolean success;

    public static RegistrationResult createSuccess(String idToken, String cloudKey) {
        RegistrationResult registrationResult = new RegistrationResult();
        registrationResult.success = true;
        registrationResult.sessionAccessMode = SessionAccessMode.STANDARD;
        registrationResult.idToken = idToken;
        registrationResult.cloudKey = cloudKey;
        return registrationResult;
    }

    /**
     * Leaves idToken and cloudKey null, so results built this way return null from getIdToken and
     * getCloudKey.
     */
    public static RegistrationResult createSuccess(SessionAccessMode accessMode) {
        RegistrationResult registrationResult = new RegistrationResult();
        registrationResult.success = true;
        registrationResult.sessionAccessMode = accessMode;
        return registrationResult;
    }

    public static RegistrationResult createFailure(String errorCode) {
        RegistrationResult result = new RegistrationResult();
        result.success = false;
        result.errorCode = errorCode;
        result.sessionAccessMode = SessionAccessMode.INVALID_ACCESS;
        return result;
    }

    /**
     * Both migration factories set success to false and leave errorCode null; they differ only in
     * the access mode, which requiresMigration treats alike.
     */
    public static RegistrationResult createMigrationRequired(Map<String, Object> cohort) {
        RegistrationResult registrationResult = new RegistrationResult();
        registrationResult.success = false;
        registrationResult.sessionAccessMode = SessionAccessMode.REQUIRES_MIGRATION;
        registrationResult.cohort = cohort;
        return registrationResult;
    }

    public static RegistrationResult createMigrationRequiredRocked(Map<String, Object> cohort) {
        RegistrationResult registrationResult = new RegistrationResult();
        registrationResult.success = false;
        registrationResult.sessionAccessMode = SessionAccessMode.REQUIRES_MIGRATION_ROCKED;
        registrationResult.cohort = cohort;
        return registrationResult;
    }

    public String getCloudKey() {return this.cloudKey;}
    /**
     * Wraps the stored cohort in a new Props on each call; for results not built by a migration
     * factory the cohort is null.
     */
    public Props getCohortAsProps() {
        return new Props(this.cohort);
    }
    public String getErrorCode() {
        return this.errorCode;
    }
    public String getIdToken() {
        return this.idToken;
    }
    public KeyMaterial getKeyMaterial() {
        return this.keyMaterial;
    }
    public SessionAccessMode getSessionAccessMode() {return this.sessionAccessMode;}
    /**
     * True only while the mode is one of the two migration modes and success is false. For
     * example, createFailure gives false because its mode is INVALID_ACCESS, and
     * createSuccess(REQUIRES_MIGRATION) gives false because success is true; setSessionAccessMode
     * can change the outcome later.
     */
    public boolean requiresMigration() {
        return !success &&
                (sessionAccessMode == SessionAccessMode.REQUIRES_MIGRATION ||
                        sessionAccessMode == SessionAccessMode.REQUIRES_MIGRATION_ROCKED);
    }
    public void setKeyMaterial(KeyMaterial keyMaterial) {
        this.keyMaterial = keyMaterial;
    }
    public void setSessionAccessMode(SessionAccessMode sessionAccessMode) {this.sessionAccessMode = sessionAccessMode;}
    public boolean succeeded() {
        return this.success;
    }
}
