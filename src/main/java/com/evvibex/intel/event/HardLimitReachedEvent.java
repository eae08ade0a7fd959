package com.evvibex.intel.event;

/**
 * This event gets emitted when a hard limit for assets or documents is reached.
 */
public class HardLimitReachedEvent {
    /**
     * Says whether the asset or the document limit was hit.
     */
    public enum Type {
        ASSET, DOCUMENT
    }

    private final Type type;

    public HardLimitReachedEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
