package com.evvibex.intel.event;

/**
 * Event carrying the state of the UI frame during a face operation.
 */
public class FaceOperationEvent {

    /**
     * Enumeration of different UI frame states.
     */
    public enum UIFrameState {
        READY,

        OPERATING
    }

    ;

    /**
     * Package-visible and not final, so same-package code can change it after construction.
     */
    UIFrameState uiFrameState;

    public FaceOperationEvent(UIFrameState uiFrameState) {
        this.uiFrameState = uiFrameState;
    }

    public UIFrameState getUiFrameState() {
        return this.uiFrameState;
    }


}
