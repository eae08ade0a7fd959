/*
 * Carries the result of a master password change to listeners as one of three states, fixed at
 * construction.
 */
package com.evvibex.intel.event;

/**
 * Outcome of a master password change.
 */
public class MasterPasswordChangedEvent {

    public enum State {
        SAME_PWD,
        FAIL,
        SUCCEED
    }

    private final State state;

    public MasterPasswordChangedEvent(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
