/*
 * Wraps one UpdateAction for listeners; toString prints only the class name and empty braces,
 * leaving out the action.
 */
package com.evvibex.intel.event;

public class UiUpdateEvent {

    public enum UpdateAction {
        GO_HOME,
        DISPLAY_EMAIL_ALREADY_IN_USE
    }

    private UpdateAction action;

    public UiUpdateEvent(UpdateAction action) {
        this.action = action;
    }

    public UpdateAction getAction() {
        return action;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{}";
    }

}
