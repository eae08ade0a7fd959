/*
 * Reads a validation reply holding an error code, a message and extra data, and turns it into an
 * EmailStatus. Error codes are matched against two known values, ignoring case. The profile
 * version in data separates the two already-used outcomes.
 */
package com.evvibex.api.v0.models.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PmValidationResponse {
    private static final String ERROR_EXISTING_EMAIL = "existing_email";
    private static final String ERROR_INVALID_EMAIL = "invalid_email";
    private static final int VALUE_PB_PROFILE = 0;

    @Expose
    @SerializedName("data")
    public Extra data;

    @Expose
    @SerializedName("error_code")
    public String errorCode;

    @Expose
    @SerializedName("message")
    public String message;

    public boolean doesEmailExist() {
        return ERROR_EXISTING_EMAIL.equalsIgnoreCase(errorCode);
    }

    /**
     * Checks run in this order. No error code gives UNUSED, and invalid_email gives INVALID.
     * existing_email gives ALREADY_USED_PB when profile_version is 0 and ALREADY_USED otherwise.
     * Any other code stays OTHER, and ERROR is never returned here.
     */
    public EmailStatus getEmailStatus() {
        EmailStatus status = EmailStatus.OTHER;
        if (errorCode == null) {
            status = EmailStatus.UNUSED;
        } else if (isEmailInvalid()) {
            status = EmailStatus.INVALID;
        } else if (doesEmailExist()) {
            status = isPbProfile() ? EmailStatus.ALREADY_USED_PB : EmailStatus.ALREADY_USED;
        }
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public boolean isEmailInvalid() {
        return ERROR_INVALID_EMAIL.equalsIgnoreCase(errorCode);
    }

    /**
     * False when data or its profile version is missing, so an existing email without data counts
     * as ALREADY_USED.
     */
    public boolean isPbProfile() {
        return data != null
                && data.profileVersion != null
                && data.profileVersion.intValue() == 0;
    }

    public static final class Extra {
        @Expose
        @SerializedName("profile_version")
        public Integer profileVersion;
    }
}
