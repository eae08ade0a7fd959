/*
 * Statuses of an email check, several of them picked by PmValidationResponse.getEmailStatus.
 */
package com.evvibex.api.v0.models.remote;

public enum EmailStatus {
    UNUSED,
    ALREADY_USED,
    ALREADY_USED_PB,
    INVALID,
    ERROR,
    OTHER
}
