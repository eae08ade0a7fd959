/*
 * Holds just three constants with no fields, so each carries only its name and order.
 */
package com.evvibex.auth.face;

/**
 * State of the face capture a manager runs: READY to start, ACTIVE while the camera streams,
 * STOPPED after a stop until it is reset to READY.
 */
public enum FaceOperationState {
    READY,
    ACTIVE,
    STOPPED
}
