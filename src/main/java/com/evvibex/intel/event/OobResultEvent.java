package com.evvibex.intel.event;

import unnamed.OobAction;

/**
 * Event for communicating the type of action for an OOB notification.
 */
public class OobResultEvent {

    private OobAction action;

    /**
     * Constructor.
     * @param action the OOB action.
     */
    public OobResultEvent(OobAction action) {
        this.action = action;
    }

    public OobAction getAction() {
        return action;
    }

    /**
     * Replaces the action after construction; null is not rejected.
     */
    public void setAction(OobAction action) {
        this.action = action;
    }


}
