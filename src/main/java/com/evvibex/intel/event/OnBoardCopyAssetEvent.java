/*
 * Carries the onboarding copy result, success or failure, which is fixed when the event is built.
 */
package com.evvibex.intel.event;

/**
 * Posted when the onboarding copy of the selected logins has finished.
 */
public class OnBoardCopyAssetEvent {

    public enum State {
        SUCCESS,
        FAILURE
    }

    private final State state;

    public OnBoardCopyAssetEvent(State state) {
        this.state = state;
    }
}
