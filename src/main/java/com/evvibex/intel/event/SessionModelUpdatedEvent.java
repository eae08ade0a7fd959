package com.evvibex.intel.event;

/**
 * Empty marker event telling that the SessionModel has changed.
 */
public class SessionModelUpdatedEvent {

    /**
     * Stateless; the output is only the simple class name.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
