/*
 * Wraps one of four face commands in the shared state change action; create returns a new action
 * on every call, with the type as its only data.
 */
package com.evvibex.auth.face;

import com.evvibex.auth.StateChangeAction;

/**
 * Commands consumed by BasicFaceUIDispatcher, one call on the face manager each.
 */
public class FaceFactorStateChangeAction extends StateChangeAction<FaceFactorStateChangeAction.Type> {
    public enum Type {
        RESET_FACE_MATCH_STATE,
        RESET_FACE_OPERATION,
        STOP_OPERATION,
        RESTART_FACE_OPERATION
    }

    public static FaceFactorStateChangeAction create(Type type) {
        FaceFactorStateChangeAction stateChangeAction = new FaceFactorStateChangeAction();
        stateChangeAction.type = type;
        return stateChangeAction;
    }
}
