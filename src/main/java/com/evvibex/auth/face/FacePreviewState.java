/*
 * Five constants and no members; because the name is what gets saved, renaming a constant changes
 * what saved state holds.
 */
package com.evvibex.auth.face;

/**
 * States of a face preview screen: NONE before a capture, IN_PROGRESS while frames run, then
 * SUCCESS, FAILED (try again allowed) or END (retry limit spent). The name travels in saved state.
 */
public enum FacePreviewState {
    NONE,
    IN_PROGRESS,
    SUCCESS,
    FAILED,
    END
}
