package com.evvibex.intel.model;

/**
 * Enum that define the current faceOperation executed.
 */
public enum Operation {
    /**
     * Declaration order fixes each constant's ordinal().
     */
    OPERATION_ENROLLMENT,
    OPERATION_MATCH,
    OPERATION_2ND_FACTOR_MATCH,
    NONE;
}
