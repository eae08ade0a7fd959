package com.evvibex.intel.event;

/**
 * Empty marker event to move to the selection fragment.
 */
public class MoveToSelectionEvent {

    /**
     * No fields, so every instance is interchangeable.
     */
    public MoveToSelectionEvent() {
    }


}
