package com.evvibex.intel.event;

import unnamed.UserAction;

/**
 * Event for communicating the type of action for an OOB notification.
 */
public class OobResultEvent {

    private UserAction action;

    /**
     * Constructor.
     * @param action the OOB action.
     */
    public OobResultEvent(UserAction action) {
        this.action = action;
    }

    public UserAction getAction() {
        return action;
    }

    /**
     * Replaces the action after construction; null is not rejected.
     */
    public void setAction(UserAction action) {
        this.action = action;
    }


}
